package com.selmedex.featurekit.reactive

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds one state S, changed only through [update], mostly from the intents given to [reducer].
 *
 * The view model is active while anything collects [stateFlow] (a [Reactive] set up here, an
 * onEach, or a plain collect). The first time it becomes active, [onInitialize] runs, once and
 * never from the constructor, so subclass properties are ready; then [onActive]. [onInactive]
 * runs when the last collector stops.
 */
abstract class StateViewModel<S>(initialState: S) : ViewModel() {

    private val _stateFlow = MutableStateFlow(initialState)
    val stateFlow: StateFlow<S> = _stateFlow.asStateFlow()

    private var initialized = false

    init {
        viewModelScope.launch {
            var active = false
            _stateFlow.subscriptionCount.collect { count ->
                if ((count > 0) == active) return@collect
                active = count > 0
                if (active) {
                    if (!initialized) {
                        initialized = true
                        onInitialize()
                    }
                    onActive()
                } else {
                    onInactive()
                }
            }
        }
    }

    fun reducer(intent: Intent) {
        intent.handlerIntent()
    }

    protected abstract fun Intent.handlerIntent()

    /**
     * Replaces the state with what reducer makes of the current one; an equal state is not sent
     * again.
     */
    protected fun update(reducer: (S) -> S) {
        _stateFlow.update(reducer)
    }

    open fun onInitialize() {
    }

    open fun onActive() {
    }

    open fun onInactive() {
    }

    /**
     * Renders each new state on owner while its lifecycle (a fragment's view lifecycle) is
     * started. The diff's cache is the state rendered before, kept across stops, and null on the
     * first render.
     */
    fun setUp(owner: Reactive<S>) {
        val lifecycle = owner.renderLifecycleOwner.lifecycle
        lifecycle.coroutineScope.launch {
            var cache: S? = null
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { newest ->
                    owner.render(newest, StateDiff(newest, cache))
                    cache = newest
                }
            }
        }
    }
}
