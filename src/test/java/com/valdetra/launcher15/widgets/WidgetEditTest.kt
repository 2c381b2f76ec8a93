package com.valdetra.launcher15.widgets

import android.content.ComponentName
import android.view.View
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.database.Item
import com.valdetra.launcher15.overlay.OverlayJobs.install
import com.valdetra.launcher15.overlay.OverlayJobs.window
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.widgets.WidgetJobs.click
import com.valdetra.launcher15.widgets.WidgetJobs.dock
import com.valdetra.launcher15.widgets.WidgetJobs.text
import com.valdetra.launcher15.widgets.WidgetJobs.view
import com.valdetra.launcher15.widgets.navi.NaviWidget
import com.valdetra.launcher15.widgets.weather.WeatherWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemProperties

/** Navi and shortcut widgets, and editing any widget: edit mode, drag, remove from bar and database. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class WidgetEditTest {
    private val app get() = ICarLauncher.me
    private val files = ComponentName("com.valdetra.filemanager", "com.valdetra.filemanager.FileManagerActivity")
    private val map = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")

    private fun started() = shadowOf(app).nextStartedActivity

    private fun saved(container: Int): List<Item> {
        var items: List<Item>? = null
        app.itemModel.queryWidgetBy(container) { items = it }
        repeat(5) { if (items == null) LauncherStart.settle() }
        return items!!
    }

    private fun editDone() {
        window<AppsAndWidgets>()!!.findViewById<View>(R.id.edit_completed).performClick()
        LauncherStart.settle()
    }

    @Test
    fun naviShortcutsAndEditing() {
        install(files, "Files")
        install(map, "Map")
        WidgetJobs.start()
        shadowOf(app).clearNextStartedActivities()

        // Navi: the tap opens the default map app; with the chosen map app not installed, the head
        // unit's navigation is asked instead.
        click(dock<NaviWidget>())
        assertEquals(map, started().component)
        WidgetJobs.showDock()
        ShadowSystemProperties.override("persist.sys.navi.packagename", "com.example.nomap")
        click(dock<NaviWidget>())
        assertNull(started())
        assertTrue(ShadowLog.getLogsForTag("MainController").any { it.msg == "navi" })
        WidgetJobs.showDock()

        // Shortcut (first-run dock entry of an installed app): its icon and title; the tap launches it.
        val shortcut = dock<ShortcutWidget>()
        assertEquals(app.mLauncherModel.findAppMetaData(files)!!.mDisplayName, text(shortcut, R.id.app_title))
        assertNotNull(shortcut.appIcon.drawable)
        click(shortcut)
        assertEquals(files, started().component)
        WidgetJobs.showDock()

        // A long press enters edit mode 1: remove buttons show and taps launch nothing; a second
        // long press drags the widget; its remove button takes it out of the dock and the database.
        val weather = dock<WeatherWidget>()
        weather.mView!!.performLongClick()
        LauncherStart.settle()
        assertEquals(1, app.appModel.editMode.value)
        assertEquals(View.VISIBLE, view(weather, R.id.edit_remove).visibility)
        click(shortcut)
        assertNull(started())
        weather.mView!!.performLongClick()
        assertSame(weather.mView, DragHelper.getInstance().dragView)
        click(weather, R.id.edit_remove)
        click(shortcut, R.id.edit_remove)
        fun gone(items: List<Item>) = items.none { it.dataClazz == WeatherWidget::class.java.name || it.pkg == files.packageName }
        assertTrue(gone(app.dockData.items()) && gone(saved(3)))
        assertEquals(4, saved(3).size)

        // The older TpmsWidget, created by class name, shows its layout and is removed the same way.
        val tpms = WidgetManager.manager.getWidget(TpmsWidget::class.java.name)!!.apply { container = 3 }
        app.dockData.addWidget(tpms)
        LauncherStart.settle()
        assertTrue(tpms.isAttached())
        assertEquals(View.VISIBLE, view(tpms, R.id.edit_remove).visibility)
        click(tpms, R.id.edit_remove)
        assertFalse(tpms.isAttached() || tpms in app.dockData)
        editDone()

        // A navigation bar shortcut: its long press enters edit mode 2, where it is removed too.
        val nShortcut = app.naviBarData.valueAt(0) as NShortcutWidget
        assertEquals(map, nShortcut.comp)
        nShortcut.mView!!.performLongClick()
        LauncherStart.settle()
        assertEquals(2, app.appModel.editMode.value)
        click(nShortcut, R.id.edit_remove)
        assertFalse(saved(2).any { it.pkg == map.packageName })
        assertFalse(app.naviBarData.items().any { it.pkg == map.packageName })
        editDone()
    }
}
