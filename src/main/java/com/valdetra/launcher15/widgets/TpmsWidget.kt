/*
 * A dock widget tagged with the TPMS custom type, built on Widget. onCreatedView wires a remove
 * button and long-press handling, and onEditModeChanged shows that button only in edit mode 1. A
 * long press first moves an idle launcher into edit mode 1. When isDragEnable is set, a second
 * long press in mode 1 starts a global drag that carries the widget's size and class.
 */
package com.valdetra.launcher15.widgets

import android.content.ClipData
import android.content.ClipDescription
import android.content.res.Resources
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import com.valdetra.launcher15.R
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.views.cell.DragPreviewProvider

class TpmsWidget : Widget(WIDGET, R.layout.tpms_widget, R.drawable.widget_02) {

    private lateinit var editRemove: ImageView

    init {
        // Runs after Widget's init, so mItem already holds type WIDGET; this only adds the custom
        // type.
        mItem.customType = CUSTOM_TYPE_TPMS
    }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        editRemove = view.findViewById(R.id.edit_remove)
        // Removes the view from its parent and group before deleting the stored item.
        editRemove.setOnClickListener { v: View ->
            detachFromGroup()
            itemModel.delete(mItem)
        }
        // isDragEnable is read only here, so changing it after inflation does not change which
        // listener is installed.
        if (isDragEnable) {
            view.setOnLongClickListener {
                if (isEditMode(1)) {
                    if (mView != null) {
                        attachDragStartHandler(mView!!)
                    }
                } else {
                    // enableEditMode switches only when the launcher is idle (mode 0), so a long
                    // press in any other mode does nothing here.
                    enableEditMode(1)
                }
                true
            }
        } else {
            view.setOnLongClickListener {
                if (isIdleEditMode) {
                    enableEditMode(1)
                }
                true
            }
        }
    }

    override fun loadWidth(res: Resources): Int {
        // Dock widget width plus one margin; the height below gets the same margin.
        return res.getDimensionPixelSize(R.dimen.scroll_dock_widget_width) + res.getDimensionPixelSize(R.dimen.widget_margin)
    }

    override fun loadHeight(res: Resources): Int {
        return res.getDimensionPixelSize(R.dimen.scroll_dock_item_height) + res.getDimensionPixelSize(R.dimen.widget_margin)
    }

    override fun onEditModeChanged(mode: Int) {
        super.onEditModeChanged(mode)
        editRemove.visibility = if (mode == 1) View.VISIBLE else View.GONE
    }

    override fun attachDragStartHandler(view: View) {
        val description = ClipDescription("widget", arrayOf("shortcut/*"))
        val clip = ClipData.Item("widget")
        val data = ClipData(description, clip)

        val shadow = View.DragShadowBuilder(view)

        // The provider is set first because the bitmap and outline below are both made through it.
        DragHelper.getInstance().setDragPreviewProvider(DragPreviewProvider(view))
        val bitmap = DragHelper.getInstance().dragPreviewProvider.createDragBitmap()
        DragHelper.getInstance().dragPreviewProvider.generateDragOutline(bitmap)

        // Size, class name and dock source travel in the clip description's extras alongside the
        // drag.
        val extras = PersistableBundle().apply {
            putIntArray("view_size", intArrayOf(mWidth, mHeight))
            putString("custom_data_class", this@TpmsWidget.javaClass.name)
            putInt("drag_source", DragHelper.CONTAINER_DOCK)
        }
        description.extras = extras
        view.startDragAndDrop(data, shadow, null, View.DRAG_FLAG_GLOBAL)
    }
}
