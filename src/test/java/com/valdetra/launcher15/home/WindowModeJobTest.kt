package com.valdetra.launcher15.home

import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.database.ItemDatabase
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.views.cell.CellLayout
import com.valdetra.launcher15.widgets.compass.CompassWidget
import com.valdetra.launcher15.widgets.connect.ConnectWidget
import com.valdetra.launcher15.widgets.media.MediaCardWidget
import com.valdetra.launcher15.widgets.tirepressure.TirePressureWidget
import com.valdetra.launcher15.widgets.weather.WeatherWidget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Window mode: the embedded app, and the vertical widget bar (first-run widgets, drops, reordering, kept). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = LauncherStart.SCREEN)
class WindowModeJobTest {
    private val app get() = ICarLauncher.me
    private val editMode get() = app.viewModelProvider.get(AppViewModel::class.java).editMode.value
    private fun saved() = runBlocking(Dispatchers.IO) {
        ItemDatabase.getDatabase(app).dao().itemsByContainer(6).map { it.dataClazz.substringAfterLast('.') }
    }
    private fun shown() = app.verticalDockData.items().map { it.dataClazz.substringAfterLast('.') }
    /** A finger put down at the first x, moved through the others and lifted, 10 ms a step. */
    private fun gesture(v: View, vararg xs: Float) {
        val t = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, 100f, 0))
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * xs.size, MotionEvent.ACTION_UP, xs.last(), 100f, 0))
        LauncherStart.settle()
    }

    @Test
    fun windowShowsDefaultAppAndWidgetBarKeepsItsWidgets() {
        val map = ComponentName("com.autonavi.amapauto", "com.autonavi.amapauto.MainMapActivity")
        OverlayJobs.install(map, "Map")
        app.getSharedPreferences("iCarLauncher", Context.MODE_PRIVATE).edit()
            .putString(AppViewModel.KEY_LAUNCHER_MODE, "WindowPip").commit()
        val home = LauncherStart.start().get()
        // With nothing configured the window starts the default component.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.mapNotNull { it.component }.toList()
        assertEquals(map, started.last())
        val bar = home.findViewById<CellLayout>(R.id.widget_vertical_bar)
        // The first-run widgets show and are saved under container 6.
        val firstRun = listOf(MediaCardWidget::class, WeatherWidget::class, CompassWidget::class, ConnectWidget::class)
            .map { it.java.simpleName }
        assertEquals(firstRun, shown())
        assertEquals(firstRun, saved())
        assertEquals(4, bar.childCount)

        // A long press on a widget enters window edit mode; touching the bar or a sideways fling
        // leaves it.
        bar.getChildAt(0).performLongClick(); LauncherStart.settle()
        assertEquals(4, editMode)
        gesture(bar, 10f)
        assertEquals(0, editMode)
        bar.getChildAt(0).performLongClick(); LauncherStart.settle()
        assertEquals(4, editMode)
        gesture(home.findViewById(R.id.fling_container), 100f, 160f, 220f)
        assertEquals(0, editMode)

        // A widget dragged from the drawer's widget list to the end of the bar is taken and saved.
        (OverlayManager.getInstance().adapter as OverlayUiAdapter).showOrHideAppsAndWidgets(true)
        LauncherStart.settle()
        val drawer = OverlayJobs.window<AppsAndWidgets>()!!
        drawer.findViewById<View>(R.id.widgets_title).performClick(); LauncherStart.settle()
        val grid = drawer.findViewById<RecyclerView>(R.id.recyclerview)
        fun dragFromDrawer(c: Class<*>): Boolean {
            grid.getChildAt(WidgetManager.manager.mCustomWidgets.indexOfFirst { c.isInstance(it) }).performLongClick()
            return OverlayJobs.dropOn(bar, OverlayJobs.clip(widget = c), bar.width / 2f to 1100f, bar.width / 2f to 1150f)
        }
        assertTrue(dragFromDrawer(TirePressureWidget::class.java))
        assertEquals(firstRun + "TirePressureWidget", shown())
        assertEquals(firstRun + "TirePressureWidget", saved())

        // In edit mode a widget is dragged from the end to the top; the new order is saved.
        bar.getChildAt(0).performLongClick(); LauncherStart.settle()
        val tire = bar.getChildAt(4)
        tire.performLongClick()
        assertTrue(OverlayJobs.dropOn(bar, OverlayJobs.clip(widget = TirePressureWidget::class.java, source = 6),
            OverlayJobs.middle(tire), OverlayJobs.middle(bar.getChildAt(0))))
        assertEquals(listOf("TirePressureWidget") + firstRun, shown())
        assertEquals(listOf("TirePressureWidget") + firstRun, saved())
        assertSame(tire, bar.getChildAt(0))

        // A widget already in the bar is not taken again.
        assertFalse(dragFromDrawer(WeatherWidget::class.java))
        assertEquals(5, bar.childCount)
        assertEquals(listOf("TirePressureWidget") + firstRun, saved())
    }
}
