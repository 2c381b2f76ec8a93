package com.valdetra.launcher15.overlay

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.MainIntent
import com.valdetra.launcher15.R
import com.valdetra.launcher15.overlay.OverlayJobs.clip
import com.valdetra.launcher15.overlay.OverlayJobs.drawerItem
import com.valdetra.launcher15.overlay.OverlayJobs.dropOn
import com.valdetra.launcher15.overlay.OverlayJobs.fling
import com.valdetra.launcher15.overlay.OverlayJobs.install
import com.valdetra.launcher15.overlay.OverlayJobs.middle
import com.valdetra.launcher15.overlay.OverlayJobs.window
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.launcher15.views.cell.CellLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The navigation bar window with its head and tail, as the start adds it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NaviBarJobTest {
    private val app get() = ICarLauncher.me
    private val map = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
    private val media = ComponentName("com.valdetra.media", "com.valdetra.media.MainAct")
    private val bt = ComponentName("com.valdetra.bt", "com.valdetra.bt.Main")
    private val zed = ComponentName("com.example.zed", "com.example.zed.Main")

    private fun started() = shadowOf(app).nextStartedActivity
    private fun shortcuts() = app.naviBarData.items().map { it.pkg }
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun shown() = listOf(window<DockBar>() != null, window<AppsAndWidgets>() != null)

    @Test
    fun naviBarShortcutsHeadAndTail() {
        listOf(map to "Map", media to "Media", bt to "Bt", zed to "Zed").forEach { install(it.first, it.second) }
        val home = LauncherStart.start()
        val bar = window<NaviBar>()!!
        val root = bar.findViewById<View>(R.id.navi_bar_root).parent as View
        val hotSeat = bar.findViewById<CellLayout>(R.id.hot_seat)
        val toast = bar.findViewById<TextView>(R.id.tv_toast)
        fun tap(id: Int) { bar.findViewById<View>(id).performClick(); LauncherStart.settle() }

        // First run: the installed apps of navi_bar_icons, then the placeholder; a tap launches.
        assertEquals(listOf(map.packageName, media.packageName), shortcuts())
        assertEquals(3, hotSeat.childCount)
        hotSeat.getChildAt(0).performClick()
        assertEquals(map, started().component)

        // A toast shows for 2 s.
        app.appModel.reducer(MainIntent.Toast("Hello"))
        idle(500)
        assertEquals(View.VISIBLE to "Hello", toast.visibility to toast.text.toString())
        idle(2500)
        assertEquals(View.GONE, toast.visibility)

        // Fling up shows the dock, then the drawer; fling down hides them.
        fling(root, up = true)
        assertEquals(listOf(true, false), shown())
        fling(root, up = true)
        assertEquals(listOf(true, true), shown())
        fling(root, up = false)
        assertEquals(listOf(true, false), shown())
        fling(root, up = false)
        assertEquals(listOf(false, false), shown())

        // Apps toggles the drawer, refused while a camera app is on top or the 360° view shows.
        tap(R.id.btn_apps)
        assertEquals(true, shown()[1])
        tap(R.id.btn_apps)
        assertEquals(false, shown()[1])
        app.mainModel.topApp.value = "com.valdetra.doublecamera"
        tap(R.id.btn_apps)
        assertEquals(false to app.getString(R.string.text_un_available_interface), shown()[1] to toast.text.toString())
        app.mainModel.topApp.value = app.packageName
        app.sendBroadcast(Intent("FOURCAMERA2_BROADCAST_RECV").putExtra("Show", true))
        tap(R.id.btn_apps)
        assertEquals(false, shown()[1])
        app.sendBroadcast(Intent("FOURCAMERA2_BROADCAST_RECV").putExtra("Show", false))
        tap(R.id.btn_apps)
        // Home hides the drawer and sends key 3, which brings up the home screen.
        tap(R.id.btn_home)
        assertEquals(false, shown()[1])
        assertEquals(Intent.CATEGORY_HOME, started().categories.single())

        // Bluetooth, media and map open their apps; a long press on the function button asks for
        // the home-mode dialog.
        listOf(R.id.btn_bt to bt, R.id.btn_media to media, R.id.btn_map to map).forEach { (id, comp) ->
            tap(id)
            assertEquals(comp, started().component)
        }
        bar.findViewById<View>(R.id.btn_func).performLongClick()
        LauncherStart.settle()
        assertNotNull(home.get().supportFragmentManager.findFragmentByTag("HomeModeDialog"))

        // The placeholder enters edit mode 2; there a shortcut moves by drag, and the order is saved.
        hotSeat.getChildAt(2).performClick()
        LauncherStart.settle()
        assertEquals(2 to 2, app.appModel.editMode.value to hotSeat.childCount)
        hotSeat.getChildAt(0).performLongClick()
        assertEquals(true, dropOn(hotSeat, clip(map, source = 2), middle(hotSeat.getChildAt(0)), middle(hotSeat.getChildAt(1))))
        assertEquals(listOf(media, map).map { it.packageName }, shortcuts())
        // An app dragged in from the drawer is added where it is dropped, once only.
        drawerItem("Zed").performLongClick()
        assertEquals(true, dropOn(hotSeat, clip(zed), middle(hotSeat.getChildAt(1))))
        assertFalse(dropOn(hotSeat, clip(zed), middle(hotSeat.getChildAt(1))))
        assertEquals(listOf(media, zed, map).map { it.packageName } to 3, shortcuts() to hotSeat.childCount)
        assertEquals(listOf(0, 1, 2), app.naviBarData.items().map { it.position })
    }
}
