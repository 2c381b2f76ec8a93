/*
 * Tests the apps and widgets drawer end to end under Robolectric with native graphics. Fake apps
 * are installed through OverlayJobs.install, the launcher is started, and the drawer is opened
 * through the overlay adapter. Taps, key events, an outside touch and drags then drive it, with a
 * settle after each so windows and lists catch up. All steps share one launcher state, so their
 * order matters: Zed is added to the dock and the navigation bar in edit modes, and the uninstall
 * step later checks that both bars dropped it.
 */
package com.valdetra.launcher15.overlay

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.overlay.OverlayJobs.clip
import com.valdetra.launcher15.overlay.OverlayJobs.drawerCells
import com.valdetra.launcher15.overlay.OverlayJobs.drawerItem
import com.valdetra.launcher15.overlay.OverlayJobs.dropOn
import com.valdetra.launcher15.overlay.OverlayJobs.install
import com.valdetra.launcher15.overlay.OverlayJobs.window
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.launcher15.views.cell.CellLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPackageManager
import org.robolectric.util.ReflectionHelpers

/** The apps and widgets drawer: lists, taps in each mode, closing, uninstall by the trash can. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerJobTest {
    /**
     * Getters rather than stored values, so each use reads the instance that exists after
     * LauncherStart.start().
     */
    private val app get() = ICarLauncher.me
    /**
     * The cast throws if the overlay manager holds any other adapter type.
     */
    private val ui get() = OverlayManager.getInstance().adapter as OverlayUiAdapter
    private val files = ComponentName("com.valdetra.filemanager", "com.valdetra.filemanager.FileManagerActivity")
    private val media = ComponentName("com.valdetra.media", "com.valdetra.media.MainAct")
    private val zed = ComponentName("com.example.zed", "com.example.zed.Main")
    private val amy = ComponentName("com.example.amy", "com.example.amy.Main")
    /**
     * Hid is installed but later put in hideApps, so it must be missing from the drawer list.
     */
    private val hid = ComponentName("com.example.hid", "com.example.hid.Main")

    /**
     * Returns null once the drawer window is detached, which the asserts use as "closed".
     */
    private fun drawer() = window<AppsAndWidgets>()
    /**
     * The settle lets the window attach and the grid bind before cells are read.
     */
    private fun open() { ui.showOrHideAppsAndWidgets(true); LauncherStart.settle() }
    /**
     * Reads labels from the RecyclerView's current children only, so it sees the cells laid out on
     * screen, not the whole adapter.
     */
    private fun names() = drawerCells().map { it.findViewById<TextView>(R.id.app_name).text.toString() }
    /**
     * The !! throws if the drawer is not open.
     */
    private fun tap(id: Int) { drawer()!!.findViewById<View>(id).performClick(); LauncherStart.settle() }
    /**
     * The confirm dialog is found as any attached overlay window that contains btn_confirm; null
     * means no dialog is shown.
     */
    private fun popup() = LauncherStart.overlayWindows().firstOrNull { it.isAttachedToWindow && it.findViewById<View>(R.id.btn_confirm) != null }

    @Test
    fun drawerListsLaunchesAddsClosesAndUninstalls() {
        // Installed out of alphabetical order, so the sorted list checks the drawer's sorting, not
        // the install order.
        listOf(zed to "Zed", files to "Files", amy to "Amy", hid to "Hid").forEach { install(it.first, it.second) }
        // system = true sets FLAG_SYSTEM, which the trash can refuses further down.
        install(media, "Media", system = true)
        LauncherStart.start()
        // Set after start and before opening, so the drawer must apply it when it builds its list.
        app.mainModel.hideApps.value = listOf(hid.packageName)
        open()
        // Apps sorted by name, hidden ones left out; then the widgets.
        assertEquals(listOf("Amy", "Files", "Media", "Zed"), names())
        tap(R.id.widgets_title)
        // Only widget cells have a widget_thumb view, so this count equals the widget cells on
        // screen.
        assertEquals(WidgetManager.manager.mCustomWidgets.size, drawerCells().count { it.findViewById<View>(R.id.widget_thumb) != null })
        tap(R.id.apps_title)
        // Binding the lists again on a tab switch leaves no extra observer of the edit mode.
        val observers = ReflectionHelpers.getField<Any>(app.appModel.editMode, "mObservers")
        val bound = ReflectionHelpers.callInstanceMethod<Int>(observers, "size")
        tap(R.id.widgets_title)
        tap(R.id.apps_title)
        assertEquals(bound, ReflectionHelpers.callInstanceMethod<Int>(observers, "size"))

        // Normal mode: a tap launches the app and closes the drawer and dock.
        ui.showOrHideDock(true)
        // The dock is shown first so the assert can see that the tap closes it too.
        drawerItem("Zed").performClick()
        LauncherStart.settle()
        // nextStartedActivity takes the intent off the shadow's queue of started activities.
        assertEquals(zed, shadowOf(app).nextStartedActivity.component)
        // Comparing a pair checks both windows in one assert: null to null means both are closed.
        assertEquals(null to null, drawer() to window<DockBar>())

        // Mode 1 adds to the dock, mode 2 to the navigation bar; items already there are disabled.
        app.enableEditMode(1)
        LauncherStart.settle()
        assertEquals(false to true, drawerItem("Files").isEnabled to drawerItem("Zed").isEnabled)
        drawerItem("Zed").performClick()
        LauncherStart.settle()
        // The item turns disabled right after it is added, without reopening the drawer.
        assertEquals(true to false, app.dockData.containsShortcut(zed) to drawerItem("Zed").isEnabled)
        tap(R.id.edit_completed)
        // Finishing edit mode resets the mode to 0 and hides the button.
        assertEquals(0 to View.GONE, app.appModel.editMode.value to drawer()!!.findViewById<View>(R.id.edit_completed).visibility)
        app.enableEditMode(2)
        LauncherStart.settle()
        assertFalse(drawerItem("Media").isEnabled)
        drawerItem("Zed").performClick()
        // No settle after the click; tap settles for both steps.
        tap(R.id.edit_completed)
        assertEquals(true, app.naviBarData.containsShortcut(zed))

        // Back, Home and a touch outside close the drawer.
        listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME).forEach { key ->
            open()
            // Only an ACTION_DOWN is sent, so the drawer must close on the down event alone.
            drawer()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            LauncherStart.settle()
            assertNull(drawer())
        }
        open()
        val t = SystemClock.uptimeMillis()
        drawer()!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0f, 0f, 0))
        LauncherStart.settle()
        assertNull(drawer())

        // Trash can: a system app is refused; another asks first, then the package manager deletes it
        // and its removal drops its shortcuts from both bars.
        open()
        val trash = drawer()!!.findViewById<View>(R.id.uninstall_area)
        // The long click starts the drag from the cell; dropOn then sends the whole drag sequence
        // to the centre of the trash view.
        drawerItem("Media").performLongClick()
        dropOn(trash, clip(media), trash.width / 2f to trash.height / 2f)
        // No dialog means the system app was refused before any confirmation.
        assertNull(popup())
        drawerItem("Zed").performLongClick()
        // The glow as the can is drawn: the layout's colour (#E53935), not pure red, beside the image.
        fun shot() = Bitmap.createBitmap(trash.width, trash.height, Bitmap.Config.ARGB_8888).also { trash.draw(Canvas(it)) }
        shot()
        dropOn(trash, clip(zed), trash.width / 2f to trash.height / 2f)
        // Samples a point just left of a square as tall as the view, centred in it; for a 200 by
        // 60 view that is x = 100 − 30 − 2 = 68, y = 30.
        val glow = shot().getPixel(trash.width / 2 - trash.height / 2 - 2, trash.height / 2)
        // Pure red has green 0, so green above 0x20 tells the layout's colour apart from it; alpha
        // above 0 shows that something was drawn there.
        assertTrue(Color.alpha(glow) > 0 && Color.green(glow) > 0x20)
        popup()!!.findViewById<View>(R.id.btn_confirm).performClick()
        LauncherStart.settle()
        // A key in this static map means a delete was requested for that package and waits for its
        // callback.
        val deleting = ReflectionHelpers.getStaticField<Map<String, Any?>>(ShadowPackageManager::class.java, "pendingDeleteCallbacks")
        assertEquals(setOf(zed.packageName) to null, deleting.keys to popup())
        // Stands in for the system's removal broadcast, with a package: URI.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", zed.packageName, null)))
        LauncherStart.settle()
        assertEquals(false to false, app.dockData.containsShortcut(zed) to app.naviBarData.containsShortcut(zed))
        // The navigation bar keeps the media shortcut and its placeholder.
        assertEquals(2, window<NaviBar>()!!.findViewById<CellLayout>(R.id.hot_seat).childCount)
    }
}
