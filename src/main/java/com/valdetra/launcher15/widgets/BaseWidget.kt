/*
 * Abstract base for dock widgets that render one of two layouts, chosen by the inherited
 * container. When the container is CONTAINER_VERTICAL_DOCK ("window mode"), generateView inflates
 * windowModeLayoutId once and caches it in mView; otherwise the base Widget builds the view. The
 * same container check selects the edit-mode id (4 or 1), the size dimensions and the drag-source
 * id. onCreatedView wires the remove button and long press: a first long press enters edit mode,
 * and, when dragging is enabled, a long press in edit mode starts a global drag. That drag's
 * extras carry the view size, the runtime subclass name and the source container.
 */
package com.valdetra.launcher15.widgets

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.valdetra.launcher15.R
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.views.cell.DragPreviewProvider

abstract class BaseWidget(
    customType: Int,
    type: Int,
    layoutId: Int,
    private val windowModeLayoutId: Int = -1, thumbnail: Int = -1, title: Int = -1, container: Int = -1,
) : Widget(type, layoutId, thumbnail, title, container) {

    /**
     * Stays null until onCreatedView runs, and also when the layout has no edit_remove view, so
     * every use is null-safe.
     */
    private var editRemove: ImageView? = null

    init {
        mItem.customType = customType
    }

    protected val resources: Resources
        get() = launcher.resources

    protected fun isWindowMode() = container == DragHelper.CONTAINER_VERTICAL_DOCK
    override fun generateView(context: Context): View? {
        if (isWindowMode()) {
            // Inflates at most once, since later calls return the cached mView; with the default
            // id of -1 nothing is inflated and null is returned unless mView was already set.
            if (mView == null && windowModeLayoutId > 0) {
                mView = LayoutInflater.from(context).inflate(windowModeLayoutId, null, false)
                generateLayoutParams(context)
                onCreatedView(mView!!)
                // Passing this means every subclass also acts as a
                // View.OnAttachStateChangeListener on its own root view.
                mView?.addOnAttachStateChangeListener(this)
            }
            return mView
        }
        return super.generateView(context)
    }

    override fun onCreatedView(view: View) {
        super.onCreatedView(view)
        editRemove = view.findViewById(R.id.edit_remove)
        editRemove?.setOnClickListener {
            detachFromGroup()
            itemModel.delete(mItem)
        }

        if (isDragEnable) {
            view.setOnLongClickListener {
                // While already in this widget's edit mode, a long press starts a drag; otherwise
                // it switches into that edit mode, and the press is always reported as consumed.
                if (isEditMode()) {
                    mView?.let { view -> attachDragStartHandler(view) }
                } else {
                    enableEditMode(getCurrentEditMode())
                }
                true
            }
        } else {
            view.setOnLongClickListener {
                // Without drag support, a long press can only enter edit mode, and only from the
                // idle state.
                if (isIdleEditMode) {
                    enableEditMode(getCurrentEditMode())
                }
                true
            }
        }
    }

    /**
     * The value returned here is the same one that onEditModeChanged compares against, so the
     * remove button tracks the right mode.
     */
    private fun getCurrentEditMode() =
        if (isWindowMode()) 4 else 1

    private fun getCurrentContainer() =
        if (isWindowMode()) DragHelper.CONTAINER_VERTICAL_DOCK else DragHelper.CONTAINER_DOCK

    protected fun isEditMode() = isEditMode(getCurrentEditMode())

    override fun loadWidth(res: Resources): Int {
        if (isWindowMode()) {
            return loadWindowModeWidth(res)
        }
        // Width is the dock widget width plus one margin; for example, 300 px plus an 8 px margin
        // gives 308 px.
        return res.getDimensionPixelSize(R.dimen.scroll_dock_widget_width) +
                res.getDimensionPixelSize(R.dimen.widget_margin)
    }

    override fun loadHeight(res: Resources): Int {
        if (isWindowMode()) {
            return loadWindowModeHeight(res)
        }
        return res.getDimensionPixelSize(R.dimen.scroll_dock_item_height) +
                res.getDimensionPixelSize(R.dimen.widget_margin)
    }

    fun loadWindowModeWidth(res: Resources): Int {
        return res.getDimensionPixelSize(R.dimen.scroll_window_widget_width) +
                res.getDimensionPixelSize(R.dimen.widget_margin)
    }

    fun loadWindowModeHeight(res: Resources): Int {
        return res.getDimensionPixelSize(R.dimen.scroll_window_item_height) +
                res.getDimensionPixelSize(R.dimen.widget_margin)
    }

    override fun onEditModeChanged(mode: Int) {
        super.onEditModeChanged(mode)
        // The remove button is shown only when the new mode is this widget's own edit mode and
        // dragging is enabled.
        editRemove?.visibility =
            if (mode == getCurrentEditMode() && isDragEnable) View.VISIBLE else View.GONE
    }

    /**
     * Forwards a long press on a clickable child to the root view, so that the root's edit-mode
     * and drag handling still runs.
     */
    protected fun View.setOnClickFixRootLongClick(onClick: (View) -> Unit) {
        setOnClickListener { onClick(it) }
        setOnLongClickListener {
            mView?.performLongClick()
            true
        }
    }

    /**
     * Override this for your own widget's implementation
     */
    override fun attachDragStartHandler(view: View) {
        // Besides the size and source, the extras carry the concrete subclass name, so a drop
        // handler can tell which widget type was dragged.
        val description = ClipDescription("widget", arrayOf("widget/*"))
        description.extras = PersistableBundle().apply {
            putIntArray("view_size", intArrayOf(mWidth, mHeight))
            putString("custom_data_class", this@BaseWidget.javaClass.name)
            putInt("drag_source", getCurrentContainer())
        }
        val dragData = ClipData(description, ClipData.Item("widget"))
        val dragShadowBuilder = View.DragShadowBuilder(view)
        // Build the drag preview and its outline from the dragged view
        DragHelper.getInstance().dragPreviewProvider = DragPreviewProvider(view)
        // The bitmap may be null and is passed to generateDragOutline unchanged.
        val previewBitmap: Bitmap? = DragHelper.getInstance().dragPreviewProvider.createDragBitmap()
        DragHelper.getInstance().dragPreviewProvider.generateDragOutline(previewBitmap)

        // DRAG_FLAG_GLOBAL lets the drag cross window boundaries; no local state object is
        // attached.
        view.startDragAndDrop(
            dragData,
            dragShadowBuilder,
            null,
            View.DRAG_FLAG_GLOBAL
        )
    }
}
