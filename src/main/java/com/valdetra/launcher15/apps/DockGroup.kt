/*
 * Rebuilds the dock's widgets and shortcuts from stored items and marks each one as belonging to
 * the dock container. On the first run, loadWidgets only writes the DOCK_KEY flag and returns
 * false. On later runs it queries the dock items and builds each one with the matching create
 * method. Each widget is placed at its stored position, and onLoaded is called once after all
 * items are handled. Whether an item can be dragged is always the inverse of its stored fixed
 * flag.
 */
package com.valdetra.launcher15.apps

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.database.ItemModel
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.widgets.ShortcutWidget
import com.valdetra.launcher15.widgets.Widget

class DockGroup(
    context: Context,
    launcherModel: LauncherModel,
    itemModel: ItemModel,
    sp: SharedPreferences,
    config: Int
) : WidgetGroup(context, launcherModel, itemModel, sp, config) {
    /**
     * Looks up a ShortcutWidget for the component. If the manager has none, null is returned and
     * nothing is changed.
     */
    override fun createShortcutWidget(pkg: String, clazz: String, dragEnable: Boolean): Widget? {
        val manager = WidgetManager.manager
        val name = ComponentName(pkg, clazz)
        var widget = manager.getWidget(ShortcutWidget::class.java, name)
        if (widget != null) {
            widget.isDragEnable = dragEnable
            widget.container = DragHelper.CONTAINER_DOCK
            // For example, dragEnable false gives fixed true; loadWidgets passes !item.fixed back
            // in, so the state survives a round trip.
            widget.mItem.fixed = !dragEnable
        }
        return widget
    }

    /**
     * Any exception from Class.forName, such as an unknown class name, is swallowed, and null is
     * returned.
     */
    override fun createWidget(customType: Int, clazz: String, dragEnable: Boolean): Widget? {
        var dataCls: Class<*>? = null
        try {
            dataCls = Class.forName(clazz)
        } catch (_: Exception) {
        }

        var widget: Widget? = null
        if (dataCls != null) {
            val manager = WidgetManager.manager
            widget = manager.getWidget(dataCls)
            if (widget != null) {
                widget.isDragEnable = dragEnable
                widget.container = DragHelper.CONTAINER_DOCK
                widget.mItem.fixed = !dragEnable
                // Unlike shortcuts, this also copies container, customType and dataClazz into the
                // item; loadWidgets reads customType and dataClazz back.
                widget.mItem.container = widget.container
                widget.mItem.customType = customType
                widget.mItem.dataClazz = clazz
            }
        }
        return widget
    }

    // On first run only marks the dock as initialised and reports nothing loaded.
    override fun loadWidgets(): Boolean {
        // A missing key reads as false, so this branch is taken only until the flag has been
        // written once.
        val useDefaultList = !shared.getBoolean(DOCK_KEY, false)
        if (useDefaultList) {
            val edit = shared.edit()
            edit.putBoolean(DOCK_KEY, true)
            edit.apply()
            return false
        }
        // Items of other containers are never loaded here.
        itemModel.queryWidgetBy(DragHelper.CONTAINER_DOCK) { items ->
            for (item in items) {
                Log.e("Item", "Dock $item")

                val type = item.type

                // Items of any other type are skipped without any message.
                when (type) {
                    Widget.WIDGET -> {
                        val widget = createWidget(item.customType, item.dataClazz, !item.fixed)
                        if (widget != null) {
                            widget.setupItem(item)
                            addWidget(widget, item.position)
                        }
                    }

                    Widget.SHORTCUT -> {
                        val shortcutWidget = createShortcutWidget(item.pkg, item.clz, !item.fixed)
                        if (shortcutWidget != null) {
                            shortcutWidget.setupItem(item)
                            addWidget(shortcutWidget, item.position)
                        }
                    }
                }
            }

            // Runs inside the query callback, after every item has been processed, including when
            // there are no items.
            onLoaded()
        }
        // True is returned whatever number of items was restored, even zero.
        return true
    }
}

/**
 * SharedPreferences key that records that the dock's first run has already happened.
 */
internal const val DOCK_KEY = "DOCK_KEY"
