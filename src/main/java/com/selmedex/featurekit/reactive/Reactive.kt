package com.selmedex.featurekit.reactive

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/**
 * Draws the states of a [StateViewModel] it was set up with. It must be a LifecycleOwner; a
 * fragment renders with its view's lifecycle.
 */
interface Reactive<S> {
    suspend fun render(state: S, diff: StateDiff<S>)
}

internal val Reactive<*>.renderLifecycleOwner: LifecycleOwner
    get() = if (this is Fragment) viewLifecycleOwner else this as LifecycleOwner
