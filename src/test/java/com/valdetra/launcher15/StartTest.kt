/*
 * Starts the launcher the way the host does and checks the first-run result. The stored home mode
 * is written to preferences as the default, Wallpaper shows in the style container, and a NaviBar
 * overlay window is added.
 */
package com.valdetra.launcher15

import android.content.Context
import com.valdetra.launcher15.fragments.homemode.WallpaperFragment
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.ui.base.Container
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class StartTest {

    @Test
    fun startShowsStoredHomeModeAndAddsNavigationBar() {
        val home = LauncherStart.start().get()

        // Nothing is stored on a first run, so the stored mode is the default, Wallpaper.
        val prefs = ICarLauncher.me.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE)
        assertEquals("Wallpaper", prefs.getString(AppViewModel.KEY_LAUNCHER_MODE, null))
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.style_fragment) is WallpaperFragment)
        // Being attached means the window manager really added the bar, not only that its view was
        // built.
        assertTrue(LauncherStart.overlayWindows().any {
            it is Container && it.containerFragment is NaviBar && it.isAttachedToWindow
        })
    }
}
