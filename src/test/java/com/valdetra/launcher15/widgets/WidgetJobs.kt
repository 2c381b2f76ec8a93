package com.valdetra.launcher15.widgets

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherStart
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.overlay.OverlayJobs
import com.valdetra.launcher15.overlay.OverlayJobs.clip
import com.valdetra.launcher15.overlay.OverlayJobs.dropOn
import com.valdetra.launcher15.overlay.OverlayJobs.fling
import com.valdetra.launcher15.overlay.OverlayJobs.middle
import com.valdetra.launcher15.overlay.OverlayJobs.window
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.launcher15.views.cell.CellLayout

/** The program's start with the dock up, and reading and touching the widgets it shows. */
object WidgetJobs {

    /** The program's start with the overlay bound (LauncherStart.start), then the dock brought up. */
    fun start() {
        LauncherStart.start()
        showDock()
    }

    /** Brings the dock up as the user does: a swipe up on the navigation bar. */
    fun showDock() {
        if (window<DockBar>() != null) return
        fling(window<NaviBar>()!!.findViewById<View>(R.id.navi_bar_root).parent as View, up = true)
    }

    fun dockLayout(): CellLayout = window<DockBar>()!!.findViewById(R.id.widget_dock_bar)

    /** The widget of this class placed in the dock. */
    inline fun <reified T : Widget> dock(): T {
        val dock = ICarLauncher.me.dockData
        return (0 until dock.size()).mapNotNull { dock.valueAt(it) }.filterIsInstance<T>().first()
    }

    /**
     * Places a widget of this class at the dock's end as the user does: a long press on a dock
     * widget enters edit mode (the drawer opens), the widget is dragged from the drawer's widget
     * list onto the dock, and edit mode is left.
     */
    inline fun <reified T : Widget> dragFromDrawer(): T {
        ICarLauncher.me.dockData.valueAt(0)!!.mView!!.performLongClick()
        LauncherStart.settle()
        val drawer = window<AppsAndWidgets>()!!
        drawer.findViewById<View>(R.id.widgets_title).performClick()
        LauncherStart.settle()
        val grid = drawer.findViewById<RecyclerView>(R.id.recyclerview)
        val index = WidgetManager.manager.mCustomWidgets.indexOfFirst { it is T }
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performLongClick()
        val dock = dockLayout()
        check(dropOn(dock, clip(widget = T::class.java), middle(dock.getChildAt(dock.childCount - 1))))
        drawer.findViewById<View>(R.id.edit_completed).performClick()
        LauncherStart.settle()
        return dock<T>()
    }

    fun view(widget: Widget, id: Int): View = widget.mView!!.findViewById(id)

    fun text(widget: Widget, id: Int): String = (view(widget, id) as TextView).text.toString()

    fun click(widget: Widget, id: Int = View.NO_ID) {
        (if (id == View.NO_ID) widget.mView!! else view(widget, id)).performClick()
        LauncherStart.settle()
    }
}
