/*
 * Checks, on Robolectric's paused main looper, that a value arriving while the action is busy
 * waits. Of several waiting values, only the last one runs once the action ends.
 */
package com.selmedex.featurekit.language

import android.app.Application
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebounceRetainNewestTest {

    @Test
    fun eachValueRunsAloneAndOnlyTheNewestWaitingOneFollows() {
        val looper = shadowOf(Looper.getMainLooper())
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val shown = mutableListOf<String>()
        val show = scope.debounceRetainNewest<String> {
            shown += it
            delay(2000L)
        }

        show("a")
        // Runs the launch, so "a" is shown and its 2000 ms delay starts before "b" and "c" arrive.
        looper.idle()
        show("b")
        show("c")
        // One millisecond before the delay for "a" ends, "b" and "c" must both still be waiting.
        looper.idleFor(Duration.ofMillis(1999))
        assertEquals(listOf("a"), shown)

        looper.idleFor(Duration.ofMillis(1))
        assertEquals(listOf("a", "c"), shown)
        // A further full delay brings no run for "b", which "c" replaced.
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals(listOf("a", "c"), shown)
        scope.cancel()
    }
}
