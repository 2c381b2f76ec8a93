package com.selmedex.featurekit.reactive

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A [Reactive] that can also watch single values of a state; render does nothing unless
 * overridden.
 */
interface ReactiveWithEach<S> : Reactive<S> {

    override suspend fun render(state: S, diff: StateDiff<S>) {
    }

    /**
     * Runs action with the selected value while this owner is started, first with the current
     * value and then each time it changes. A value that did not change while the owner was
     * stopped is not delivered again when it starts. The returned job ends with the owner.
     */
    fun <T> onEach(viewModel: StateViewModel<S>, selector: (S) -> T, action: suspend (T) -> Unit): Job {
        val lifecycle = renderLifecycleOwner.lifecycle
        return lifecycle.coroutineScope.launch {
            var delivered = false
            var last: T? = null
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlow.map(selector).collect { value ->
                    if (delivered && value == last) return@collect
                    delivered = true
                    last = value
                    action(value)
                }
            }
        }
    }

    /**
     * The same for this view model. (It returns nothing, so its JVM signature differs from the
     * one above.)
     */
    fun <T> StateViewModel<S>.onEach(selector: (S) -> T, action: suspend (T) -> Unit) {
        onEach(this, selector, action)
    }
}
