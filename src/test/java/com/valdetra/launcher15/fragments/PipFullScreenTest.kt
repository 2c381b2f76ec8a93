/*
 * A Robolectric test that puts the full-screen window screen into the home container and checks
 * its embedded AppTaskView. Each call to show first makes the status bar and dock visible, then
 * swaps in a new screen, so the test can see that showing it hides both. The test runs twice:
 * before and after the map component is installed, which decides whether anything starts.
 */
package com.valdetra.launcher15.fragments

import android.content.ComponentName
import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.MainActivity
import com.valdetra.launcher15.R
import com.valdetra.launcher15.fragments.cards.AppTaskView
import com.valdetra.launcher15.fragments.homemode.PipFullScreenFragment
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.overlay.fragments.NaviBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The full-screen window screen shown in the home container: the default app embedded over the whole screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class PipFullScreenTest {
    private val maps = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
    private lateinit var home: MainActivity

    /**
     * Pulls recorded starts until nextStartedActivity returns null, so each call drains the queue
     * and sees only starts since the previous call.
     */
    private fun started() = generateSequence { shadowOf(ICarLauncher.me).nextStartedActivity }.mapNotNull { it.component }.toSet()
    /**
     * Reads the window's requested visible types by reflection and masks out the status-bar bit;
     * true while that bar is requested visible.
     */
    private fun statusBar() = ReflectionHelpers.callInstanceMethod<Int>(home.window.insetsController, "getRequestedVisibleTypes") and
        WindowInsets.Type.statusBars() != 0
    private fun dock() = OverlayJobs.window<DockBar>() != null

    /** Shows the screen after the user brought up the status bar and the dock: its window. */
    private fun show(): AppTaskView {
        WindowInsetsControllerCompat(home.window, home.window.decorView).show(WindowInsetsCompat.Type.statusBars())
        // An upward fling on the navi bar's parent view brings the dock; the !! fails if no
        // NaviBar window exists.
        if (!dock()) OverlayJobs.fling(OverlayJobs.window<NaviBar>()!!.findViewById<View>(R.id.navi_bar_root).parent as View, up = true)
        // Both must start visible, or the later false-to-false checks would prove nothing.
        assertEquals(true to true, statusBar() to dock())
        home.supportFragmentManager.beginTransaction().replace(R.id.style_fragment, PipFullScreenFragment.newInstance()).commitNow()
        LauncherStart.settle()
        val screen = home.supportFragmentManager.findFragmentById(R.id.style_fragment)!!
        return screen.childFragmentManager.findFragmentById(R.id.full_pip_container) as AppTaskView
    }

    @Test
    fun fullScreenWindow() {
        home = LauncherStart.start().get()
        // Drains the launch's own starts so the next check sees only the screen's.
        started()
        // The default app is not installed: the window keeps its component and starts nothing.
        var window = show()
        assertEquals(maps, window.mComponent)
        assertEquals(emptySet<ComponentName>(), started())
        assertEquals(false to false, statusBar() to dock())
        val container = home.findViewById<View>(R.id.style_fragment)
        assertEquals(container.width to container.height, window.requireView().width to window.requireView().height)

        OverlayJobs.install(maps, "Maps")
        // A fresh fragment is built, so the now-installed app gets started.
        window = show()
        assertEquals(maps, window.mComponent)
        assertEquals(setOf(maps), started())
        assertEquals(false to false, statusBar() to dock())
    }
}
