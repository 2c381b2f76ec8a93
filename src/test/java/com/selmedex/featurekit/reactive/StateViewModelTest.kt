/*
 * Drives StateViewModel with a counter model and a hand-moved LifecycleRegistry on Robolectric's
 * main looper. It checks that states reach render only while the owner is STARTED, each paired
 * with the previous state. It also checks that onEach fires only when its selected value changes,
 * and the order of the initialize, active and inactive hooks as stateFlow gains and loses
 * collectors.
 */
package com.selmedex.featurekit.reactive

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateViewModelTest {

    private class Add(val n: Int) : Intent

    /**
     * Starts at state 0, and each Add intent raises it by n through update.
     */
    private class CounterViewModel : StateViewModel<Int>(0) {
        // Read by onInitialize: it is not set yet while the base constructor runs.
        private val log = mutableListOf<String>()
        val events: List<String> get() = log

        override fun Intent.handlerIntent() {
            if (this is Add) update { it + n }
        }

        override fun onInitialize() {
            log += "initialize"
        }

        override fun onActive() {
            log += "active"
        }

        override fun onInactive() {
            log += "inactive"
        }
    }

    /**
     * Records every diff that render receives, so tests can check both the new state and the one
     * before it.
     */
    private class Owner : LifecycleOwner, ReactiveWithEach<Int> {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
        val diffs = mutableListOf<StateDiff<Int>>()

        override suspend fun render(state: Int, diff: StateDiff<Int>) {
            diffs += diff
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun stateReachesRenderWhileStarted() {
        val viewModel = CounterViewModel()
        val owner = Owner()
        viewModel.setUp(owner)
        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        viewModel.reducer(Add(2))
        idle()
        // The first render has no previous state, hence StateDiff(0, null); Add(2) then gives 2,
        // with 0 before it.
        assertEquals(listOf(StateDiff(0, null), StateDiff(2, 0)), owner.diffs)

        owner.registry.currentState = Lifecycle.State.CREATED
        // While CREATED, the owner gets no render for this change, so the count stays at two.
        viewModel.reducer(Add(1))
        idle()
        assertEquals(2, owner.diffs.size)

        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        // Back at STARTED, the owner receives the latest state, 3, with 2 as the previous one.
        assertEquals(StateDiff(3, 2), owner.diffs.last())
    }

    @Test
    fun onEachRunsWhenTheSelectedValueChanges() {
        val viewModel = CounterViewModel()
        val owner = Owner()
        val seen = mutableListOf<Boolean>()
        owner.onEach(viewModel, { it >= 2 }) { seen += it }
        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        viewModel.reducer(Add(1))
        idle()
        viewModel.reducer(Add(1))
        idle()
        owner.registry.currentState = Lifecycle.State.CREATED
        idle()
        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        // States 0 and 1 both select false, so the first Add emits nothing, and 2 selects true.
        // Restarting the owner repeats nothing, since the selected value is unchanged.
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun initializeOnceOnFirstCollectorAndActiveWhileCollected() {
        val viewModel = CounterViewModel()
        idle()
        // Constructing the model runs no hook; onInitialize waits for the first collector.
        assertTrue(viewModel.events.isEmpty())

        val scope = CoroutineScope(Dispatchers.Main)
        val first = scope.launch { viewModel.stateFlow.collect {} }
        idle()
        assertEquals(listOf("initialize", "active"), viewModel.events)

        first.cancel()
        idle()
        assertEquals("inactive", viewModel.events.last())

        scope.launch { viewModel.stateFlow.collect {} }
        idle()
        // A second collector brings active again but not initialize.
        assertEquals(listOf("initialize", "active", "inactive", "active"), viewModel.events)
    }
}
