/*
 * Base for launcher dock widgets. A subclass passes its type and layout, and generateView inflates
 * that layout once, sizes it through loadWidth and loadHeight, then hands it to onCreatedView.
 * While the view is attached to a window, the widget observes the app's edit mode and forwards
 * each value to onEditModeChanged. clear undoes this and nulls mView, so the next generateView
 * inflates again. Each widget also holds an Item that ItemModel stores.
 */
package com.valdetra.launcher15.widgets

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.selmedex.featurekit.reactive.LifecycleViewComponent
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.apps.WidgetGroup
import com.valdetra.launcher15.database.Item
import com.valdetra.launcher15.database.ItemModel
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter

open class Widget(
    var type: Int,
    val layoutId: Int,
    var thumbnail: Int = -1,
    var title: Int = -1,
    var container: Int = -1,
) : LifecycleViewComponent(), View.OnAttachStateChangeListener {

    /**
     * Held in a field so the same instance is passed to both observeForever and removeObserver.
     */
    private val editModeChanged = Observer<Int> { value ->
        onEditModeChanged(value)
    }

    val launcherModel: LauncherModel by lazy { launcher.mLauncherModel }
    val itemModel: ItemModel by lazy { launcher.itemModel }
    /**
     * Created as soon as init below sets its type and container.
     */
    val mItem: Item by lazy { Item() }
    var mView: View? = null
    var mGroup: WidgetGroup? = null

    var mWidth = 0
    var mHeight = 0
    var isDragEnable = true
    var layoutParams: LinearLayout.LayoutParams? = null


    init {
        mItem.type = type
        mItem.container = container
    }

    val uiAdapter: OverlayUiAdapter
        get() = OverlayManager.getInstance().adapter as OverlayUiAdapter

    val launcher: ICarLauncher
        get() = ICarLauncher.me

    private val appModel: AppViewModel
        get() = launcher.appModel

    open fun loadWidth(res: Resources): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun loadHeight(res: Resources): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun onConfigurationChanged() {

    }

    open fun onCreatedView(view: View) {

    }

    open fun onDestroyedView() {

    }

    open fun onEditModeChanged(mode: Int) {

    }

    open fun attachDragStartHandler(view: View) {

    }

    open fun generateView(context: Context): View? {
        // Inflates only once; a non-positive layoutId leaves mView null, so null is returned.
        if (mView == null && layoutId > 0) {
            val inflater = LayoutInflater.from(context)
            mView = inflater.inflate(layoutId, null, false)
            // Sizes are computed before onCreatedView, so subclasses can read mWidth and mHeight
            // there.
            generateLayoutParams(context)
            onCreatedView(mView!!)
            mView?.addOnAttachStateChangeListener(this)
        }
        return mView
    }

    override fun onViewAttachedToWindow(v: View) {
        super.onViewAttachedToWindow(v)
        // observeForever has no lifecycle owner, so the removal on detach is what stops callbacks
        // once the view leaves the window.
        appModel.editMode.observeForever(editModeChanged)
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        appModel.editMode.removeObserver(editModeChanged)
    }

    fun isAttached(): Boolean {
        return mView != null && mView!!.parent != null
    }

    protected fun generateLayoutParams(context: Context) {
        val res: Resources = context.resources
        mWidth = loadWidth(res)
        mHeight = loadHeight(res)
        // With the base defaults, both sizes are WRAP_CONTENT.
        layoutParams = LinearLayout.LayoutParams(mWidth, mHeight)
    }

    fun attachToGroup(group: WidgetGroup) {
        this.mGroup = group
    }

    fun detachFromGroup() {
        detachFromWindow()
        mGroup?.remove(this)
    }

    fun detachFromWindow() {
        if (mView != null) {
            val p = mView!!.getParent()
            if (p is ViewGroup) {
                p.removeView(mView)
            }
        }
    }

    override fun hashCode(): Int {
        // Matches equals: only type and layoutId count, so type 1 with layoutId 10 hashes to
        // 1*29+10*31 = 339 for every such instance.
        return type * 29 + layoutId * 31
    }

    override fun equals(other: Any?): Boolean {
        if (other is Widget) {
            return type == other.type && layoutId == other.layoutId
        }
        return super.equals(other)
    }

    val isIdleEditMode: Boolean
        get() = launcher.isEditMode(0)

    fun isEditMode(mode: Int): Boolean {
        return ICarLauncher.me.isEditMode(mode)
    }

    fun enableEditMode(mode: Int) {
        // Switching happens only from idle mode 0; a request made while already in an edit mode is
        // ignored.
        if (isIdleEditMode) {
            launcher.setEditMode(mode)
        }
    }

    fun clear() {
        // Removing the view while the listener is still registered lets the detach callback drop
        // the edit-mode observer.
        detachFromWindow()
        onDestroyedView()
        release()
        if (mView != null) {
            mView?.removeOnAttachStateChangeListener(this)
        }
        mView = null
    }

    fun setupItem(item: Item) {
        mItem.copy(item)
    }

    companion object {
        const val NULL = 0
        const val WIDGET = 1
        const val SHORTCUT = 2
        const val FUNC_KEY = 2
        const val APP_TASK = 3

        const val CUSTOM_TYPE_MEDIA = 0
        const val CUSTOM_TYPE_TPMS = 1
        const val CUSTOM_TYPE_NAVI = 2
        const val CUSTOM_TYPE_VEHICLE_TRIP = 3
        const val CUSTOM_TYPE_COMPASS = 4
        const val CUSTOM_TYPE_TIRE_PRESSURE = 5
        const val CUSTOM_TYPE_WEATHER = 6
        const val CUSTOM_TYPE_CONNECT = 7
    }
}
