package com.valdetra.launcher15.apps

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.LauncherStart.Companion.waitUntil
import com.valdetra.launcher15.R
import com.valdetra.launcher15.database.ItemDatabase
import com.valdetra.launcher15.database.ItemRepository
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.views.cell.CellLayout
import com.valdetra.launcher15.widgets.Widget
import com.valdetra.ui.base.Container
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Dock (3), navigation bar (2) and vertical dock (6): first run from xml, kept in the database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class SavedBarsJobTest {
    private val app get() = ICarLauncher.me
    private val saved = ItemRepository(ItemDatabase.getDatabase(app).dao())

    private fun install(pkg: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    /** What the database holds for a bar, in its saved order: widget class or shortcut package. */
    private fun rows(container: Int) = runBlocking(Dispatchers.IO) {
        saved.itemsByContainer(container).map { it.dataClazz.ifEmpty { it.pkg }.substringAfterLast('.') }
    }

    private fun removed(pkg: String, replacing: Boolean) = app.sendBroadcast(
        Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null))
            .putExtra(Intent.EXTRA_REPLACING, replacing)
    )

    @Test
    fun barsAreBuiltFromXmlThenKeptInTheDatabase() {
        // The gallery of navi_bar_icons is not installed, so its shortcut is left out.
        listOf("com.valdetra.filemanager", "com.autonavi.amapauto", "com.valdetra.media", "com.valdetra.video")
            .forEach(::install)
        LauncherStart.start()
        app.verticalDockData
        val dock = listOf("MediaCardWidget", "NaviWidget", "WeatherWidget", "VehicleTripWidget", "TirePressureWidget", "filemanager")
        waitUntil("first-run rows") {
            rows(3) == dock && rows(2) == listOf("amapauto", "media", "video") &&
                rows(6) == listOf("MediaCardWidget", "WeatherWidget", "CompassWidget", "ConnectWidget")
        }

        // A drag in the dock moving its first widget to the third place.
        val cells = LauncherStart.overlayWindows().filterIsInstance<Container>()
            .first { it.containerFragment is DockBar }.findViewById<CellLayout>(R.id.widget_dock_bar)
        cells.adapter.onExChangeDragView(0, 2)
        cells.adapter.onDragEnd(cells)
        app.naviBarData.addShortcutWidget("com.valdetra.filemanager", "com.valdetra.filemanager.FileManagerActivity")
        val moved = listOf("NaviWidget", "WeatherWidget", "MediaCardWidget", "VehicleTripWidget", "TirePressureWidget", "filemanager")
        waitUntil("move and add saved") {
            rows(3) == moved && rows(2) == listOf("amapauto", "media", "video", "filemanager")
        }

        // An app being updated keeps its shortcuts; an uninstalled one loses them in both bars.
        removed("com.valdetra.filemanager", replacing = true)
        LauncherStart.settle()
        assertEquals(moved, rows(3))
        removed("com.valdetra.filemanager", replacing = false)
        waitUntil("shortcuts dropped") { rows(3) == moved - "filemanager" && rows(2) == listOf("amapauto", "media", "video") }

        // The next start: new groups read the saved rows back in their order.
        val prefs = app.getSharedPreferences(ICarLauncher.NAME_SP, Context.MODE_PRIVATE)
        val loaded = ArrayList<String>()
        DockGroup(app, app.mLauncherModel, app.itemModel, prefs, R.xml.dock_widgets_config)
            .addOnLoadingListener(object : WidgetGroup.OnLoadingListener {
                override fun onLoaded(widgets: LinkedList<Widget>) {
                    loaded += widgets.map { it.mItem.dataClazz.ifEmpty { it.mItem.pkg }.substringAfterLast('.') }
                }
            })
        waitUntil("dock read back") { loaded == moved - "filemanager" }
    }
}
