/*
 * Navigation-bar version of the shortcut widget: it reuses ShortcutWidget's view binding but uses
 * the navi_bar_item layout, the CONTAINER_NAVI_BAR container and edit mode 2 in place of 1.
 * setupClickEvent and onEditModeChanged replace the parent logic without calling super. Long press
 * goes from idle into mode 2, and then from mode 2 into a drag whose shadow is the app icon at 1.5
 * times its size. Each side of the item's size is the shortcut size plus a margin on both sides.
 */
package com.valdetra.launcher15.widgets

import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.PersistableBundle
import android.view.View
import com.valdetra.launcher15.R
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.views.cell.DragPreviewProvider
import com.valdetra.launcher15.views.cell.DragViewShadowBuilder

class NShortcutWidget(comp: ComponentName) : ShortcutWidget(comp, R.layout.navi_bar_item, DragHelper.CONTAINER_NAVI_BAR) {
    /**
     * Does not call super, so every listener for this item is set here.
     */
    override fun setupClickEvent(view: View) {
        launcherModel.findAppMetaData(comp)?.let { app ->
            appIcon.setApp(app)
            appTitle?.text = app.mDisplayName
        }
        // When dragging is disabled, no long-click listener is installed at all, unlike in the
        // parent class.
        if (isDragEnable) {
            view.setOnLongClickListener {
                if (isIdleEditMode) {
                    enableEditMode(2)
                } else if (isEditMode(2)) {
                    mView?.let { view -> attachDragStartHandler(view) }
                } else {
                    // In any other non-idle edit mode, the long press is reported as not consumed.
                    return@setOnLongClickListener false
                }
                true
            }
        }
        view.setOnClickListener {
            // Clicks do nothing in mode 2; when the app's launch callback returns true, the dock
            // and the apps/widgets panel are hidden.
            if (!isEditMode(2)) {
                launcherModel.findAppMetaData(comp)?.let { app ->
                    if (app.mLaunchCallback?.apply(view) == true) {
                        uiAdapter?.showOrHideDock(false)
                        uiAdapter?.showOrHideAppsAndWidgets(false)
                    }
                }
            }
        }
        editRemove.setOnClickListener {
            detachFromGroup()
            itemModel.delete(mItem)
        }
    }
    override fun onEditModeChanged(mode: Int) {
        // Does not call super and ignores isDragEnable, so the remove button appears in mode 2
        // even when dragging is off.
        editRemove.visibility = if (mode == 2) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    override fun loadWidth(res: Resources): Int {
        // Width and height use the same formula, so the item is square; for example, 48 px plus 2
        // × 6 px gives 60 px.
        return res.getDimensionPixelSize(R.dimen.navi_bar_shortcut_size) + res.getDimensionPixelSize(
            R.dimen.navi_bar_widget_margin
        ) * 2
    }
    override fun loadHeight(res: Resources): Int {
        return res.getDimensionPixelSize(R.dimen.navi_bar_shortcut_size) + res.getDimensionPixelSize(
            R.dimen.navi_bar_widget_margin
        ) * 2
    }
    override fun attachDragStartHandler(view: View) {
        val description = ClipDescription("shortcut", arrayOf("shortcut/*"))
        description.extras = PersistableBundle().apply {
            putIntArray("view_size", intArrayOf(mWidth, mHeight))
            putString("package", comp.packageName)
            putString("class", comp.className)
            // container here is the CONTAINER_NAVI_BAR value passed in by this class's
            // constructor.
            putInt("drag_source", container)
        }
        val dragData = ClipData(description, ClipData.Item(comp.className))
        // Use the app icon as the drag shadow
        val dragShadowBuilder = DragViewShadowBuilder(appIcon, 1.5f)
        // Build the drag preview and its outline from the dragged view
        DragHelper.getInstance().dragPreviewProvider = DragPreviewProvider(view)
        val previewBitmap: Bitmap? = DragHelper.getInstance().dragPreviewProvider.createDragBitmap()
        DragHelper.getInstance().dragPreviewProvider.generateDragOutline(previewBitmap)
        view.startDragAndDrop(
            dragData,
            dragShadowBuilder,
            null,
            View.DRAG_FLAG_GLOBAL
        )
    }
}
