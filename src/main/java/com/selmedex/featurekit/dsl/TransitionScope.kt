/*
 * Collects transitions inside a DSL block. Each builder first applies its config lambda, then
 * passes any end callback to the onEnd extension, and finally appends the transition. The internal
 * list keeps the order in which the transitions were added.
 */
package com.selmedex.featurekit.dsl

import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition

class TransitionScope {
    internal val transitions = mutableListOf<Transition>()

    fun fade(
        onEnd: (() -> Unit)? = null,
        config: Fade.() -> Unit = {}
    ) {
        val f = Fade().apply(config)
        onEnd?.run { f.onEnd(this) }
        transitions.add(f)
    }

    fun slide(
        onEnd: (() -> Unit)? = null,
        config: Slide.() -> Unit = {}
    ) {
        val s = Slide().apply(config)
        onEnd?.run { s.onEnd(this) }
        transitions.add(s)
    }

    fun transition(
        transition: Transition,
        onEnd: (() -> Unit)? = null,
        config: Transition.() -> Unit = {}
    ) {
        // The given instance itself is mutated and added, so passing the same object twice adds it
        // twice.
        transition.apply(config)
        onEnd?.run { transition.onEnd(this) }

        transitions.add(transition)
    }

}
