/*
 * Restores the navigation bar's items from the item model into a WidgetGroup. The very first load
 * does no restoring and only records in shared preferences that the bar exists. Each stored item
 * is rebuilt by type and added at its saved position, and onLoaded runs once all of them are
 * handled. Only shortcut items can be rebuilt here, as NShortcutWidget instances bound to a
 * component; general widget items always come back null and are skipped.
 */
package com.valdetra.launcher15.apps

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.database.ItemModel
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.widgets.NShortcutWidget
import com.valdetra.launcher15.widgets.Widget

class NaviBarGroup(context: Context, launcherModel: LauncherModel, itemModel: ItemModel, sp: SharedPreferences, config: Int) :
    WidgetGroup(context, launcherModel, itemModel, sp, config) {
    override fun loadWidgets(): Boolean {
        // The first load only marks the navigation bar as initialised
        if (!shared.getBoolean(NAVI_BAR_KEY, false)) {
            // Setting the flag and returning false means the first call never queries the model;
            // the next call does.
            val editor = shared.edit()
            editor.putBoolean(NAVI_BAR_KEY, true)
            editor.apply()
            return false
        }
        // Items arrive in this callback, and onLoaded runs inside it after the loop, so it always
        // follows every addWidget call.
        itemModel.queryWidgetBy(DragHelper.CONTAINER_NAVI_BAR, { items ->
            for (item in items) {
                Log.e("Item", "Navi Bar $item")
                if (Widget.WIDGET == item.type) {
                    // dragEnable is the inverse of the stored fixed flag, so fixed items are
                    // rebuilt with dragging disabled.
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
        // Always null, so WIDGET items stored for this container are skipped in loadWidgets.
        return null
    }

    override fun createShortcutWidget(pkg: String, clazz: String, dragEnable: Boolean): Widget? {
        val widget = WidgetManager.manager.getWidget(
            NShortcutWidget::class.java,
            ComponentName(pkg, clazz)
        )
        if (widget != null) {
            widget.isDragEnable = dragEnable
            widget.container = DragHelper.CONTAINER_NAVI_BAR
            // Keeps the item's fixed flag the inverse of dragEnable, matching how loadWidgets
            // derives dragEnable from fixed.
            widget.mItem.fixed = !dragEnable
        }
        return widget
    }
}

/**
 * Boolean preference read and set by loadWidgets; when it is false or absent, the next load is
 * treated as the first.
 */
internal const val NAVI_BAR_KEY = "NAVI_BAR_KEY"
