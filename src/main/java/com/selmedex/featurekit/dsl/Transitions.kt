package com.selmedex.featurekit.dsl

import android.view.ViewGroup
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

/**
 * Runs action each time this transition ends.
 */
fun Transition.onEnd(action: () -> Unit) {
    addListener(object : TransitionListenerAdapter() {
        override fun onTransitionEnd(transition: Transition) {
            action()
        }
    })
}

/**
 * Animates the changes that change makes below this view with the transitions built in block or
 * transition (callers name either), run together. autoTransition adds an AutoTransition beside
 * them; endTransitions first ends the transitions still running below this view.
 */
fun ViewGroup.beginDelayedTransition(
    autoTransition: Boolean = false,
    endTransitions: Boolean = false,
    block: TransitionScope.() -> Unit = {},
    transition: TransitionScope.() -> Unit = {},
    change: () -> Unit
) {
    if (endTransitions) TransitionManager.endTransitions(this)
    val set = TransitionSet()
    if (autoTransition) set.addTransition(AutoTransition())
    TransitionScope().apply(block).apply(transition).transitions.forEach { set.addTransition(it) }
    TransitionManager.beginDelayedTransition(this, set)
    change()
}
