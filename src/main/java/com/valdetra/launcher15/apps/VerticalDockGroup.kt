/*
 * Restores the vertical dock's items from the item model into a WidgetGroup. The first load does
 * no restoring and only records in shared preferences that the dock has been set up. Stored items
 * are rebuilt by type: general widgets come from their saved class name, and shortcuts come back
 * as ShortcutWidget instances bound to a component. Each rebuilt widget is configured from its
 * stored item and placed at its saved position. Both factories write the dock container and the
 * fixed flag back into the widget's item, and onLoaded follows once every item is handled.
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

class VerticalDockGroup(context: Context, launcherModel: LauncherModel, itemModel: ItemModel, sp: SharedPreferences, config: Int) :
    WidgetGroup(context, launcherModel, itemModel, sp, config) {

    override fun loadWidgets(): Boolean {
        // The first load only marks the vertical dock as initialised
        if (!shared.getBoolean(VERTICAL_DOCK_KEY, false)) {
            // Setting the flag and returning false means the first call never queries the model;
            // only later calls restore items.
            val editor = shared.edit()
            editor.putBoolean(VERTICAL_DOCK_KEY, true)
            editor.apply()
            return false
        }
        // Items arrive in this callback, and onLoaded runs inside it after the loop, so it always
        // follows every addWidget call.
        itemModel.queryWidgetBy(DragHelper.CONTAINER_VERTICAL_DOCK, { items ->
            for (item in items) {
                Log.e("Item", "Dock $item")
                if (Widget.WIDGET == item.type) {
                    // dataClazz holds the class name that createWidget loads by reflection; fixed
                    // items come back with dragging disabled.
                    val widget = createWidget(item.customType, item.dataClazz, !item.fixed)
                    if (widget != null) {
                        widget.setupItem(item)
                        addWidget(widget, item.position)
                    }
                } else if (Widget.SHORTCUT == item.type) {
                    val widget = createShortcutWidget(item.pkg, item.clz, !item.fixed)
                    if (widget != null) {
                        widget.setupItem(item)
                        addWidget(widget, item.position)
                    }
                }
            }
            onLoaded()
        })
        return true
    }


    override fun createWidget(customType: Int, clazz: String, dragEnable: Boolean): Widget? {
        // A class name that cannot be loaded yields null instead of an exception, so that item is
        // skipped.
        val clz = try {
            Class.forName(clazz)
        } catch (ex: Exception) {
            null
        }
        // WidgetManager looks the widget up by its class; a null result also leaves the item out
        // of the dock.
        val widget: Widget? = if (clz != null) WidgetManager.manager.getWidget(clz) else null
        if (widget != null) {
            widget.isDragEnable = dragEnable
            widget.container = DragHelper.CONTAINER_VERTICAL_DOCK
            widget.mItem.fixed = !dragEnable
            // Copies the container, custom type and class name into mItem, so the item holds the
            // same values that loadWidgets read.
            widget.mItem.container = widget.container
            widget.mItem.customType = customType
            widget.mItem.dataClazz = clazz
        }
        return widget
    }

    override fun createShortcutWidget(pkg: String, clazz: String, dragEnable: Boolean): Widget? {
        val widget = WidgetManager.manager.getWidget(
            ShortcutWidget::class.java,
            ComponentName(pkg, clazz)
        )
        // Shortcut widgets get the same container and fixed setup, but their custom type and class
        // name are left as WidgetManager returned them.
        if (widget != null) {
            widget.isDragEnable = dragEnable
            widget.container = DragHelper.CONTAINER_VERTICAL_DOCK
            widget.mItem.container = widget.container
            widget.mItem.fixed = !dragEnable
        }
        return widget
    }
}

/**
 * Boolean preference read and set by loadWidgets; when it is false or absent, the next load is
 * treated as the first.
 */
internal const val VERTICAL_DOCK_KEY = "VERTICAL_DOCK_KEY"
