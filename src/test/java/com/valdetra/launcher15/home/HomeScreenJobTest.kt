package com.valdetra.launcher15.home

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.MainActivity
import com.valdetra.launcher15.MainIntent
import com.valdetra.launcher15.R
import com.valdetra.launcher15.fragments.HomeMode
import com.valdetra.launcher15.fragments.homemode.PipWindowFragment
import com.valdetra.launcher15.fragments.homemode.WallpaperFragment
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.views.WallpaperView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Home screen, wallpaper mode and home-mode dialog, from the program's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class HomeScreenJobTest {
    private val app get() = ICarLauncher.me
    private val appModel get() = app.viewModelProvider.get(AppViewModel::class.java)
    private val prefs get() = app.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE)
    private fun MainActivity.mode() = supportFragmentManager.findFragmentById(R.id.style_fragment)
    private fun MainActivity.dialogs() = supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
    private fun reconnect() = OverlayManager.getInstance().run {
        val ui = uiManager
        onServiceDisconnected(null)
        onServiceConnected(null, ui)
        LauncherStart.settle()
    }

    /** The digit images of the time now. */
    private fun clock() = SimpleDateFormat("HHmm", Locale.getDefault()).format(Date())
        .map { app.resources.getIdentifier("ic_digit_$it", "drawable", app.packageName) }

    @Test
    fun homeScreenWallpaperModeAndHomeModeDialog() {
        val before = clock()
        val first = LauncherStart.start()
        var home = first.get()

        // Wallpaper mode (nothing stored): three pages, the clock shows the time, the status bar is
        // hidden, the dock shows.
        assertTrue(home.mode() is WallpaperFragment)
        val pager = home.findViewById<ViewPager2>(R.id.main_wallpaper)
        assertEquals(3, pager.adapter!!.itemCount)
        val page = (pager.getChildAt(0) as ViewGroup).getChildAt(0) as WallpaperView
        assertNotNull(page.drawable)
        fun digits() = listOf(R.id.iv_hour_tens, R.id.iv_hour_units, R.id.iv_minute_tens, R.id.iv_minute_units)
            .map { shadowOf(home.findViewById<View>(it).background).createdFromResId }
        assertTrue(digits() in listOf(before, clock()))
        // A time-zone change: the clock shows the new zone's time.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(listOf("GMT+05:30", "GMT-03:00").map(TimeZone::getTimeZone).first { it.getOffset(Date().time) != zone.getOffset(Date().time) })
        val shifted = clock()
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        LauncherStart.settle()
        assertTrue(digits() in listOf(shifted, clock()))
        TimeZone.setDefault(zone)
        assertEquals(0, home.window.insetsController!!.requestedVisibleTypes and WindowInsets.Type.statusBars())
        assertNotNull(OverlayJobs.window<DockBar>())

        // Permissions, one request at a time: storage, then location once storage is answered;
        // location denied asks nothing more; granted asks for background location.
        val storage = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE), storage.requestedPermissions.toList())
        home.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertEquals(asked.requestCode, shadowOf(home).lastRequestedPermission.requestCode)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())

        // Back does nothing.
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        home.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(home.isFinishing)

        // The chosen page is kept; while resumed, an overlay reconnect shows the dock again.
        pager.currentItem = 2
        LauncherStart.settle()
        assertEquals(2, prefs.getInt(WallpaperFragment.KEY_CURRENT_WALLPAPER, -1))
        (OverlayManager.getInstance().adapter as OverlayUiAdapter).showOrHideDock(false)
        reconnect()
        assertNotNull(OverlayJobs.window<DockBar>())

        // onStop hides the dock; after a restart the kept page shows.
        first.pause().stop().destroy()
        assertNull(OverlayJobs.window<DockBar>())
        home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LauncherStart.settle()
        assertEquals(2, home.findViewById<ViewPager2>(R.id.main_wallpaper).currentItem)

        // Home-mode dialog: one per request, the request cleared, the current mode selected.
        appModel.reducer(MainIntent.ShowHomeModeDialog)
        LauncherStart.settle()
        appModel.reducer(MainIntent.ShowHomeModeDialog)
        LauncherStart.settle()
        assertEquals(1, home.dialogs().size)
        assertFalse(appModel.stateFlow.value.showHomeModeDialog)
        var dialog = home.dialogs().single().requireDialog()
        assertTrue(dialog.findViewById<View>(R.id.iv_wallpaper_mode).isSelected)
        // Picking Window and then closing the dialog another way changes nothing.
        dialog.findViewById<View>(R.id.iv_window_mode).performClick()
        assertTrue(dialog.findViewById<View>(R.id.iv_window_mode).isSelected)
        assertFalse(dialog.findViewById<View>(R.id.iv_wallpaper_mode).isSelected)
        dialog.cancel()
        LauncherStart.settle()
        assertEquals(HomeMode.Wallpaper, appModel.stateFlow.value.homeMode)
        assertTrue(home.mode() is WallpaperFragment)

        // Confirming Window sets it and swaps the screen; it is stored, which is what a restart
        // shows (the window-mode tests start from it).
        appModel.reducer(MainIntent.ShowHomeModeDialog)
        LauncherStart.settle()
        dialog = home.dialogs().single().requireDialog()
        dialog.findViewById<View>(R.id.iv_window_mode).performClick()
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        LauncherStart.settle()
        assertTrue(home.dialogs().isEmpty())
        assertTrue(home.mode() is PipWindowFragment)
        assertEquals(HomeMode.WindowPip.name, prefs.getString(AppViewModel.KEY_LAUNCHER_MODE, null))
        // The wallpaper screen is gone, so a reconnect leaves the dock hidden.
        reconnect()
        assertNull(OverlayJobs.window<DockBar>())
    }
}
