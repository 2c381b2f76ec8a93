/*
 * A shortcut to one app component, shown in the dock by default. The package and class are stored
 * in the inherited item at construction. Once the view is inflated, onCreatedView looks up the
 * child views and setupClickEvent binds the icon and title from the app metadata. A click launches
 * the app outside edit mode 1, a long press enters mode 1 and then starts a drag, and the remove
 * button deletes the item. Equality uses the exact class, the type and the component. The class is
 * open so that subclasses can change the layout, the container and the event wiring.
 */
package com.valdetra.launcher15.widgets

import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valdetra.launcher15.R
import com.valdetra.launcher15.views.AppIconView
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.views.cell.DragPreviewProvider

open class ShortcutWidget(
    val comp: ComponentName,
    layout: Int = R.layout.app_widget,
    container: Int = DragHelper.CONTAINER_DOCK
) : Widget(SHORTCUT, layout, container = container) {

    /**
     * Set in onCreatedView; reading these lateinit fields before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appIcon: AppIconView
    var appTitle: TextView? = null
    lateinit var editRemove: ImageView


    init {
        mItem.pkg = comp.packageName
        mItem.clz = comp.className
    }

    constructor(comp: ComponentName) : this(comp, R.layout.app_widget, DragHelper.CONTAINER_DOCK)

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        appIcon = view.findViewById(R.id.app_icon)
        appTitle = view.findViewById(R.id.app_title)
        editRemove = view.findViewById(R.id.edit_remove)
        // Runs after the child views are assigned, so overrides of setupClickEvent can use appIcon
        // and editRemove.
        setupClickEvent(view)
    }

    open fun setupClickEvent(view: View) {
        // If no metadata is found for the component, the icon and title are left unset.
        launcherModel.findAppMetaData(comp)?.let { app ->
            appIcon.setApp(app)
            appTitle?.text = app.mDisplayName
        }
        if (isDragEnable) {
            view.setOnLongClickListener {
                if (isIdleEditMode) {
                    // The first long press from idle enters mode 1; a later one in mode 1 starts
                    // the drag, and the press is always consumed.
                    enableEditMode(1)
                } else if (isEditMode(1)) {
                    mView?.let { view -> attachDragStartHandler(view) }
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
        view.setOnClickListener {
            if (!isEditMode(1)) {
                // Metadata is looked up again at click time, so if the app is missing the click
                // does nothing.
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
        super.onEditModeChanged(mode)
        // The remove button is visible only in mode 1 and only when dragging is enabled.
        editRemove.visibility = if (mode == 1
            && isDragEnable
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun loadWidth(res: Resources): Int {
        // Width uses the app widget width plus the dock end margin, while height uses the dock
        // item height plus the widget margin.
        return res.getDimensionPixelSize(R.dimen.app_widget_width) + res.getDimensionPixelSize(R.dimen.widget_dock_end_margin)
    }

    override fun loadHeight(res: Resources): Int {
        return res.getDimensionPixelSize(R.dimen.scroll_dock_item_height) + res.getDimensionPixelSize(
            R.dimen.widget_margin
        )
    }

    override fun hashCode(): Int {
        // Mixes the component into the base hash, so it stays consistent with equals, which
        // compares the component.
        return super.hashCode() + comp.hashCode() * 31
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (javaClass != other?.javaClass) {
            false
        } else this.type == (other as ShortcutWidget).type && this.comp == other.comp
    }


    override fun attachDragStartHandler(view: View) {
        val description = ClipDescription("shortcut", arrayOf("shortcut/*"))
        description.extras = PersistableBundle().apply {
            putIntArray("view_size", intArrayOf(mWidth, mHeight))
            putString("package", comp.packageName)
            putString("class", comp.className)
            // By default, drag_source is CONTAINER_DOCK unless a subclass passed another
            // container.
            putInt("drag_source", container)
        }
        // The ClipData item text is the component's class name.
        val dragData = ClipData(description, ClipData.Item(comp.className))
        val dragShadowBuilder = View.DragShadowBuilder(view)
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

    override fun toString(): String {
        return "ShortcutWidget app : " + this.comp
    }
}
