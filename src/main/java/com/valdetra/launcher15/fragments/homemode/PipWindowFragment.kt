/*
 * Shows a screen with a wallpaper background, an app task fragment in a container and a vertical
 * bar of widgets that takes drag-and-drop. The bar's views come from the shared verticalDockData
 * group, whose loading and item-changed listeners are added once the bar is posted and removed in
 * onDestroyView. The drag adapter keeps per-drag state: the candidate widget, the source and
 * target positions and a sync flag. acceptDrop and generateDropView fill that state, and onDragEnd
 * applies it to the group, persists every widget and resets it. Skin changes reapply the wallpaper
 * with a reveal animation, and touches or sideways flings close window edit mode.
 */
package com.valdetra.launcher15.fragments.homemode

import android.content.ComponentName
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.draganddrop.ICarDropHelper
import androidx.fragment.app.viewModels
import com.selmedex.featurekit.delegate.binding
import com.selmedex.featurekit.extensions.TAG
import com.selmedex.featurekit.extensions.setSystemBarsTransientAndHide
import com.selmedex.featurekit.util.RevealAnimationHelper
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.WidgetGroup
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.databinding.FragmentPipWindowBinding
import com.valdetra.launcher15.fragments.AppTaskFragment
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.utils.PipComponentUtil
import com.valdetra.launcher15.viewmodels.AppTaskAction
import com.valdetra.launcher15.viewmodels.AppTaskViewModel
import com.valdetra.launcher15.views.FlingLayout
import com.valdetra.launcher15.views.cell.CellLayout
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.widgets.ShortcutWidget
import com.valdetra.launcher15.widgets.Widget
import qin.skin.ISkinDelegate
import qin.skin.SkinCore.Companion.skinCore
import qin.skin.SkinDelegate
import qin.skin.lisenter.OnSkinAttrLoadedCompletedListener
import syu.base.BaseFragment
import java.util.LinkedList

class PipWindowFragment : BaseFragment(R.layout.fragment_pip_window) {

    private val binding: FragmentPipWindowBinding by binding(FragmentPipWindowBinding::bind)

    /**
     * The same group that drags reorder is read again in onDestroyView to clear each widget.
     */
    private val mWidgets by lazy { ICarLauncher.me.verticalDockData }

    private val widgetManager by lazy { WidgetManager.manager }

    private val appTaskEvent by viewModels<AppTaskViewModel>()

    /**
     * Lazy, so the same listener instance is both added and removed. A skin change runs a 350 ms
     * reveal on ivBg and reapplies the wallpaper during it.
     */
    private val onSkinAttrLoadedCompletedListener by lazy {
        object : OnSkinAttrLoadedCompletedListener {
            override fun onCompleted(delegate: SkinDelegate) {
                RevealAnimationHelper.startSkinTransitionAnimation(binding.ivBg, {
                    binding.ivBg.applyWallpaperBackground()
                }, 350L)
            }
        }
    }

    /**
     * A widget that is already attached is skipped, so its view is not added a second time. A null
     * view is also skipped. Removal only releases the widget through the manager.
     */
    private val onItemChangedListener = object : WidgetGroup.OnItemChangedListener {
        override fun onWidgetAdded(widget: Widget, position: Int) {
            if (!widget.isAttached()) {
                val view = widget.generateView(requireContext())
                if (view != null) {
                    binding.widgetVerticalBar.addView(
                        view,
                        widget.layoutParams
                    )
                }
            }
        }

        override fun onWidgetRemoved(widget: Widget, position: Int) {
            widgetManager.releaseWidget(widget)
        }
    }

    /**
     * Views that already have a parent are skipped, since Android's addView throws for a child
     * that already has a parent.
     */
    private val onLoadedListener = object : WidgetGroup.OnLoadingListener {
        override fun onLoaded(widgets: LinkedList<Widget>) {
            Log.i(this@PipWindowFragment.TAG, "onLoaded: ${widgets.size}")
            widgets.forEach { widget ->
                val view = widget.generateView(requireContext())
                if (view != null && view.parent == null) {
                    binding.widgetVerticalBar.addView(
                        view,
                        widget.layoutParams
                    )
                }
            }
        }
    }

    private val dockDragAndDropAdapter = object : CellLayout.DragAndDropAdapter {
        // Set whenever the order may have changed. onDragEnd writes the widgets back only when it
        // is set.
        var needSync = false

        // The widget being dropped. It is built from the clip extras for a new drop or taken from
        // the group for a move inside the bar, and it is cleared in onDragEnd.
        var tmpWidget: Widget? = null

        // Only sources listed here pass acceptSource and makeWidget.
        val dragSources = arrayListOf(DragHelper.CONTAINER_WIDGETS)

        // -1 means no position. Both positions are set in generateDropView and reset in onDragEnd.
        var fromPosition = -1

        var targetPosition = -1

        override fun acceptDrag(event: DragEvent): Boolean {
            return acceptSource(event)
        }

        // Builds the candidate before the check so that childSize can size the drop preview.
        // makeWidget returns null for sources not in dragSources.
        override fun acceptDrop(event: DragEvent): Boolean {
            tmpWidget = makeWidget(event)
            return acceptSource(event)
        }

        // Dragging onto the same slot is not a change, so nothing is swapped or synced.
        override fun onExChangeDragView(from: Int, to: Int) {
            if (from != to) {
                needSync = true
                mWidgets.exChangeWidget(from, to)
            }
        }

        // A from of 0 or more is a move inside the bar: the existing widget is reused and no new
        // view is returned. For example, from=2 and position=0 stores valueAt(2), and onDragEnd
        // then does removeAt(2) and addWidget at 0. A drag from outside builds the widget only if
        // acceptDrop has not already done so, and a fresh view is returned for it.
        override fun generateDropView(event: DragEvent, from: Int, position: Int): View? {
            needSync = true
            targetPosition = position
            fromPosition = from

            if (from >= 0) {
                tmpWidget = mWidgets.valueAt(from)
                return null
            } else if (position >= 0 && tmpWidget == null) {
                tmpWidget = makeWidget(event) ?: return null
            }

            return tmpWidget?.generateView(requireContext())
        }

        override fun onDragEnd(layout: CellLayout) {
            tmpWidget?.let {
                // A negative target means the drop landed on no slot, so the group is left as it
                // is.
                if (targetPosition >= 0) {
                    if (fromPosition >= 0) {
                        val widget = mWidgets.removeAt(fromPosition)
                        if (widget != null) {
                            mWidgets.addWidget(widget, targetPosition)
                        }
                    } else {
                        // The widget is removed first so that a widget already in the group is not
                        // inserted twice.
                        mWidgets.remove(it)
                        mWidgets.addWidget(it, targetPosition)
                    }
                }
            }
            //如果需要同步，交换成功就将所有的Widget的所有的index同步
            if (needSync) {
                needSync = false
                mWidgets.checkPosition()
                mWidgets.items().forEach { widget ->
                    Log.e(
                        "PipWindowFragment",
                        " onDragEnd ==>  $widget"
                    )
                    // Every widget is saved, not just the moved one.
                    ICarLauncher.me.itemModel.insertOrUpdate(widget)
                }
            }
            // Reset on every drag end, including drops on no slot, so the next drag starts empty.
            tmpWidget = null
            fromPosition = -1
            targetPosition = -1
        }

        // During a drop the preview takes the widget's own size from resources; otherwise it falls
        // back to the size of the given cell. The inner return leaves childSize directly.
        override fun childSize(childWidth: Int, childHeight: Int): Size {
            return tmpWidget?.let {
                val width = it.loadWidth(resources)
                val height = it.loadHeight(resources)
                return Size(width, height)
            } ?: Size(childWidth, childHeight)
        }

        // Reads drag_source from the clip description extras. A widget-class source looks up the
        // widget by custom_data_class, moves it to the vertical dock container on both the widget
        // and its mItem, and records the class. An app source asks for a ShortcutWidget for the
        // package/class ComponentName. Any missing extra gives null.
        fun makeWidget(event: DragEvent): Widget? {
            val extras = event.clipDescription.extras ?: return null
            val dragSource = extras.getInt("drag_source", -1)
            if (!dragSources.contains(dragSource)) {
                return null
            }
            return when (dragSource) {
                DragHelper.CONTAINER_WIDGETS -> {
                    val clazz = extras.getString("custom_data_class") ?: return null
                    widgetManager.getWidget(clazz)?.also {
                        it.container = DragHelper.CONTAINER_VERTICAL_DOCK
                        it.mItem.container = it.container
                        it.mItem.dataClazz = clazz
                    } ?: return null
                }

                DragHelper.CONTAINER_APPS -> {
                    val pkg = extras.getString("package") ?: return null
                    val cls = extras.getString("class") ?: return null
                    widgetManager.getWidget(
                        ShortcutWidget::class.java,
                        ComponentName(pkg, cls)
                    )?.also {
                        it.container = DragHelper.CONTAINER_VERTICAL_DOCK
                    } ?: return null
                }

                else -> null
            }
        }

        // Rejects missing extras, unlisted sources, a widget class already in the bar and a
        // shortcut already in the bar, so a dragged class or app is never added twice.
        fun acceptSource(event: DragEvent): Boolean {
            val extras = event.clipDescription.extras ?: return false
            val dragSource = extras.getInt("drag_source", -1)
            if (dragSources.contains(dragSource)) {
                when (dragSource) {
                    DragHelper.CONTAINER_WIDGETS -> {
                        val clazz = extras.getString("custom_data_class")
                            ?: return false
                        if (mWidgets.containsWithClass(clazz)) {
                            return false
                        }
                        return true
                    }

                    DragHelper.CONTAINER_APPS -> {
                        val pkg = extras.getString("package") ?: return false
                        val cls = extras.getString("class") ?: return false
                        return !mWidgets.containsShortcut(
                            pkg, cls
                        )
                    }
                }
            } else {
                return false
            }
            // Reached only for a listed source that neither branch handles.
            return false
        }
    }

    companion object {
        fun newInstance(): PipWindowFragment {
            return PipWindowFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter transition waits here until the first pre-draw of the view below starts it.
        postponeEnterTransition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivBg.applyWallpaperBackground()
        setSystemBarsTransientAndHide(WindowInsetsCompat.Type.statusBars())
        // Hosts the task for the default component from PipComponentUtil in the container.
        replaceContent(
            R.id.pip_window_container,
            AppTaskFragment(1, PipComponentUtil.getDefault())
        )
        // Both touch listeners return true, so they consume every event. Only ACTION_DOWN closes
        // edit mode.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ICarLauncher.me.closeWindowEditMode()
            }
            true
        }
        binding.widgetVerticalBar.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                ICarLauncher.me.closeWindowEditMode()
            }
            true
        }
        binding.flingContainer.setOnSlidingListener { direction ->
            when (direction) {
                FlingLayout.FLING_LEFT, FlingLayout.FLING_RIGHT -> ICarLauncher.me.closeWindowEditMode()
            }
        }
        // Posting defers the adapter and listener setup until the bar has been through the current
        // message loop. The adapter is set before the loading listener can add views.
        binding.widgetVerticalBar.post {
            binding.widgetVerticalBar.adapter = dockDragAndDropAdapter
            mWidgets.addOnLoadingListener(onLoadedListener)
            mWidgets.addOnItemChangedListener(onItemChangedListener)
            // Accepts text/plain drops. The lambda takes out the first clip item and returns the
            // remaining content as unhandled.
            ICarDropHelper.configureView(
                binding.widgetVerticalBar,
                arrayOf("text/plain")
            ) { _, payload ->
                val item = payload.clip.getItemAt(0)
                payload.partition { item == it }.second
            }
        }
        // Adding the skin listener needs the activity. If the view is not attached yet,
        // registration waits for the attach, and the attach listener removes itself so it runs
        // only once.
        if (view.isAttachedToWindow) {
            skinCore().addOnSkinAttrLoadedCompletedListener(
                requireActivity(),
                onSkinAttrLoadedCompletedListener
            )
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    skinCore().addOnSkinAttrLoadedCompletedListener(
                        requireActivity(),
                        onSkinAttrLoadedCompletedListener
                    )
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
        view.doOnPreDraw {
            startPostponedEnterTransition()
        }
        // Toggles the overlay by dispatching the opposite of the current showPipOverlay state.
        binding.btnPipFun.setOnClickListener {
            val state = appTaskEvent.stateFlow.value
            appTaskEvent.reducer(
                if (state.showPipOverlay) {
                    AppTaskAction.HidePipOverlay
                } else AppTaskAction.ShowPipOverlay
            )
        }
    }

    /**
     * Resolves the current wallpaper name as a drawable through the skin delegate. If it resolves
     * to null, the existing background is kept.
     */
    private fun View.applyWallpaperBackground() {
        val delegate = skinCore().skinDelegate as ISkinDelegate
        val wallpaper = WallpaperFragment.getCurrentWallpaper(requireContext())
        delegate.getDrawable(
            wallpaper,
            "drawable"
        )?.let {
            background = it
        }
    }

    override fun onResume() {
        super.onResume()
        // The dock is hidden only when the overlay adapter is an OverlayUiAdapter.
        val adapter = OverlayManager.getInstance().adapter as? OverlayUiAdapter
        adapter?.apply {
            showOrHideDock(false)
        }
    }

    override fun onStop() {
        super.onStop()
        ICarLauncher.me.closeWindowEditMode()
    }

    /**
     * Removes the listeners added in onViewCreated so the group and skin core stop calling into
     * this view, then clears each widget in the group.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        skinCore().removeOnSkinAttrLoadedCompletedListener(
            requireActivity(),
            onSkinAttrLoadedCompletedListener
        )
        mWidgets.removeOnLoadingListener(onLoadedListener)
        mWidgets.removeOnItemChangedListener(onItemChangedListener)
        for (i in 0 until mWidgets.size()) {
            mWidgets.valueAt(i)?.clear()
        }
    }
}
