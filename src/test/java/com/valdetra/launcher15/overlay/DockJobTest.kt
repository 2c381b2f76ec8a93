package com.valdetra.launcher15.overlay

import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.HorizontalScrollView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.overlay.OverlayJobs.clip
import com.valdetra.launcher15.overlay.OverlayJobs.drawerCells
import com.valdetra.launcher15.overlay.OverlayJobs.drawerItem
import com.valdetra.launcher15.overlay.OverlayJobs.dropOn
import com.valdetra.launcher15.overlay.OverlayJobs.fling
import com.valdetra.launcher15.overlay.OverlayJobs.install
import com.valdetra.launcher15.overlay.OverlayJobs.middle
import com.valdetra.launcher15.overlay.OverlayJobs.window
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.views.cell.CellLayout
import com.valdetra.launcher15.widgets.compass.CompassWidget
import com.valdetra.launcher15.widgets.media.MediaCardWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The dock bar window: first-run items, drops from the drawer, order, flings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DockJobTest {
    private val app get() = ICarLauncher.me
    private val files = ComponentName("com.valdetra.filemanager", "com.valdetra.filemanager.FileManagerActivity")
    private val zed = ComponentName("com.example.zed", "com.example.zed.Main")
    private val amy = ComponentName("com.example.amy", "com.example.amy.Main")

    /** The dock's items in order: a widget's class or a shortcut's package. */
    private fun items() = app.dockData.items().map { it.dataClazz.substringAfterLast('.').ifEmpty { it.pkg } }

    private fun tab(id: Int) {
        window<AppsAndWidgets>()!!.findViewById<android.view.View>(id).performClick()
        LauncherStart.settle()
    }

    @Test
    fun dockTakesWidgetsAndAppsFromTheDrawer() {
        listOf(files to "Files", zed to "Zed", amy to "Amy").forEach { install(it.first, it.second) }
        // The wallpaper home shows the dock once the overlay is connected.
        LauncherStart.start()
        val dockWindow = window<DockBar>()!!
        val dock = dockWindow.findViewById<CellLayout>(R.id.widget_dock_bar)
        val scroll = dockWindow.findViewById<HorizontalScrollView>(R.id.dock_root)
        val first = listOf("MediaCardWidget", "NaviWidget", "WeatherWidget", "VehicleTripWidget", "TirePressureWidget", files.packageName)
        assertEquals(first to 6, items() to dock.childCount)

        // Fling up opens the drawer; a widget and an app dragged from it are added where dropped.
        fling(scroll, up = true)
        tab(R.id.widgets_title)
        drawerCells()[WidgetManager.manager.mCustomWidgets.indexOfFirst { it is CompassWidget }].performLongClick()
        assertEquals(true, dropOn(dock, clip(widget = CompassWidget::class.java), middle(dock.getChildAt(1))))
        tab(R.id.apps_title)
        drawerItem("Zed").performLongClick()
        assertEquals(true, dropOn(dock, clip(zed), middle(dock.getChildAt(0))))
        val added = listOf(zed.packageName, "MediaCardWidget", "CompassWidget") + first.drop(1)
        assertEquals(added to 8, items() to dock.childCount)

        // In edit mode 1 a shortcut moves by drag; positions are saved in order.
        app.enableEditMode(1)
        LauncherStart.settle()
        dock.getChildAt(0).performLongClick()
        dropOn(dock, clip(zed, source = 3), middle(dock.getChildAt(0)), middle(dock.getChildAt(2)))
        assertEquals(listOf("MediaCardWidget", "CompassWidget", zed.packageName) + first.drop(1), items())
        assertEquals((0..7).toList(), app.dockData.items().map { it.position })
        // What the dock holds already is refused.
        drawerItem("Files").performLongClick()
        assertFalse(dropOn(dock, clip(files), middle(dock.getChildAt(1))))
        tab(R.id.widgets_title)
        drawerCells()[WidgetManager.manager.mCustomWidgets.indexOfFirst { it is MediaCardWidget }].performLongClick()
        assertFalse(dropOn(dock, clip(widget = MediaCardWidget::class.java), middle(dock.getChildAt(1))))
        tab(R.id.apps_title)
        assertEquals(8, dock.childCount)

        // A tap in mode 1 adds the app at the end, and the dock scrolls toward it (at the next frame).
        drawerItem("Amy").performClick()
        LauncherStart.settle()
        assertEquals(amy.packageName to 9, items().last() to dock.childCount)
        dockWindow.draw(Canvas(Bitmap.createBitmap(dockWindow.width, dockWindow.height, Bitmap.Config.ARGB_8888)))
        assertEquals(true, scroll.scrollX > 0)

        // Fling down on the dock hides it.
        fling(scroll, up = false)
        assertNull(window<DockBar>())
    }
}
