/*
 * Shows the navigation bar's dock as a CellLayout hot seat that mirrors a NaviBarGroup of shortcut
 * widgets, lets apps be dragged into it or moved within it, and shows short toast messages. Once
 * the group reports its widgets loaded, their views are added, the placeholder cell is enabled and
 * edit-mode changes start arriving. Later additions add views through the item listener, and the
 * drag adapter records source and target slots during a drag and reorders and saves the group in
 * onDragEnd. Vertical flings on the root view step the overlay's dock and apps panels in or out,
 * and onDestroy detaches the listeners and adapter.
 */
package com.valdetra.launcher15.overlay.fragments

import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.DragEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.draganddrop.ICarDropHelper
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager

import com.selmedex.featurekit.extensions.collectWithLifecycle
import com.selmedex.featurekit.language.debounceRetainNewest
import com.google.android.material.transition.MaterialFade
import com.google.android.material.transition.MaterialFadeThrough
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.NaviBarGroup
import com.valdetra.launcher15.apps.WidgetGroup
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.views.FlingLayout
import com.valdetra.launcher15.views.cell.CellLayout
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.widgets.NShortcutWidget
import com.valdetra.launcher15.widgets.Widget

import java.util.LinkedList

import kotlinx.coroutines.delay

import syu.base.BaseFragment

class NaviBar : BaseFragment(R.layout.navi_bar) {
    private val appModel: AppViewModel by lazy {
        launcher.getViewModelProvider().get(
            AppViewModel::class.java
        )
    }
    private val hotSeat: CellLayout by lazy { requireView().findViewById(R.id.hot_seat) }
    private val widgetManager: WidgetManager by lazy { WidgetManager.manager }
    /**
     * The dimension is in pixels and is used as both the width and the height of every hot-seat
     * child in childSize.
     */
    private val itemSize: Float by lazy { requireContext().resources.getDimension(R.dimen.dock_bar_item_height) }
    override val mH: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Only the value 2 removes the placeholder cell; every other value, including 0 or an unknown
     * mode, adds it back.
     */
    fun onEditModeChanged(mode: Int) {
        if (mode == 2) {
            hotSeat.removePlaceHolderView()
        } else {
            hotSeat.addPlaceHolderView()
        }
    }

    /**
     * Held in a field so that onDestroy can remove the same instance; it is registered with
     * observeForever, which is not tied to this fragment's lifecycle.
     */
    private val editModeChanged = Observer<Int> { value -> onEditModeChanged(value) }

    /**
     * Read from ICarLauncher.me on each access rather than cached.
     */
    private val launcher: ICarLauncher
        get() = ICarLauncher.me

    private val launcherModel: LauncherModel?
        get() = launcher.mLauncherModel

    private val mWidgets: NaviBarGroup by lazy {
        launcher.naviBarData
    }

    /**
     * Counts every view in the hot seat, so each view added there uses up part of
     * maxChildCountLimit.
     */
    fun canAdd(): Boolean {
        return hotSeat.childCount < hotSeat.maxChildCountLimit
    }

    private val onItemChangedListener = object : WidgetGroup.OnItemChangedListener {
        override fun onWidgetAdded(widget: Widget, position: Int) {
            // While a drag is under way no view is added here, because generateDropView supplies
            // the view for the drop.
            if (!hotSeat.isDragging) {
                val view = widget.generateView(requireContext())
                // The parent check stops a view that is already attached from being added a second
                // time, which addView would reject.
                if (view != null && view.parent == null) {
                    TransitionManager.beginDelayedTransition(
                        hotSeat,
                        MaterialFade()
                    )
                    hotSeat.addView(view, widget.layoutParams)
                }
            }
        }

        override fun onWidgetRemoved(widget: Widget, position: Int) {
            // Removal only releases the widget through the manager; this listener takes no view
            // out of hotSeat.
            widgetManager.releaseWidget(widget)
        }
    }

    private val dragAndDropAdapter = object : CellLayout.DragAndDropAdapter {
        // Set when the group order changes, so that onDragEnd writes every item's position back
        // through itemModel.
        var needSync = false
        var tmpWidget: Widget? = null
        // -1 for fromPosition means the drag started outside the hot seat; -1 for targetPosition
        // means no drop slot was chosen.
        var fromPosition = -1
        var targetPosition = -1
        // An app drag is the only one makeWidget turns into a widget. A drag from the navigation
        // bar can pass acceptSource but yields no widget here.
        val dragSources = arrayListOf(DragHelper.CONTAINER_APPS, DragHelper.CONTAINER_NAVI_BAR)

        override fun acceptDrag(event: DragEvent): Boolean {
            return acceptSource(event)
        }

        // tmpWidget is built before the source check, so it can be set even when the drop is
        // refused; onDragEnd clears it either way.
        override fun acceptDrop(event: DragEvent): Boolean {
            tmpWidget = makeWidget(event)
            return acceptSource(event)
        }

        // Swapping a slot with itself is skipped, so it neither changes the group nor forces a
        // save.
        override fun onExChangeDragView(from: Int, to: Int) {
            if (from != to) {
                needSync = true
                mWidgets.exChangeWidget(from, to)
            }
        }

        // Reorders the group for the drop. For example, from 2 and target 0 removes the widget at
        // 2 and inserts it at 0; a drag from outside (from -1) first removes any existing copy of
        // w, then inserts it at the target.
        override fun onDragEnd(layout: CellLayout) {
            tmpWidget?.let { w ->
                if (targetPosition >= 0) {
                    if (fromPosition >= 0) {
                        mWidgets.removeAt(fromPosition)?.let {
                            mWidgets.addWidget(it, targetPosition)
                        }
                    } else {
                        mWidgets.remove(w)
                        mWidgets.addWidget(w, targetPosition)
                    }
                }
            }
            if (needSync) {
                needSync = false
                mWidgets.checkPosition()
                for (item in mWidgets.items()) {
                    launcher.itemModel.insertOrUpdate(item)
                }
            }
            // All drag state is reset here, so the next drag starts with no widget and with
            // positions of -1.
            tmpWidget = null
            fromPosition = -1
            targetPosition = -1
        }

        // A drag from inside the bar (from >= 0) only records the existing widget and returns
        // null, since its view is already in the hot seat. Otherwise the widget comes from
        // acceptDrop or the event, and its new view is returned; a negative position with no
        // widget gives null.
        override fun generateDropView(
            event: DragEvent,
            from: Int,
            position: Int
        ): View? {
            needSync = true
            targetPosition = position
            fromPosition = from
            var result: View? = null
            if (from >= 0) {
                tmpWidget = mWidgets.valueAt(from)
                return result
            }
            if (position >= 0 && tmpWidget == null) {
                tmpWidget = makeWidget(event) ?: return null
            }
            tmpWidget?.let { w ->
                result = w.generateView(requireContext())
            }
            return result
        }

        // The requested size is ignored; a dimension of 64.7 px gives a 64 by 64 child because
        // toInt truncates.
        override fun childSize(childWidth: Int, childHeight: Int): Size {
            return Size(itemSize.toInt(), itemSize.toInt())
        }

        // Only an app drag that carries both package and class extras produces a widget, fetched
        // from widgetManager as an NShortcutWidget for that component.
        fun makeWidget(event: DragEvent): Widget? {
            val extras = event.clipDescription.extras ?: return null
            val source = extras.getInt("drag_source", -1)
            if (!dragSources.contains(source)) {
                return null
            }
            if (source == DragHelper.CONTAINER_APPS) {
                val packageName = extras.getString("package") ?: return null
                val className = extras.getString("class") ?: return null
                val componentName = ComponentName(packageName, className)
                return widgetManager.getWidget(NShortcutWidget::class.java, componentName)
            }
            return null
        }

        // Refuses drags that lack extras, come from an unlisted source or miss either name, and
        // also any component the group already holds as a shortcut, which keeps duplicates out of
        // the bar.
        fun acceptSource(event: DragEvent): Boolean {
            val extras = event.clipDescription.extras ?: return false
            val source = extras.getInt("drag_source", -1)
            if (!dragSources.contains(source)) {
                return false
            }
            val packageName = extras.getString("package") ?: return false
            val className = extras.getString("class") ?: return false
            return !mWidgets.containsShortcut(
                packageName,
                className
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fling listener is set only when the root view is a FlingLayout.
        if (view is FlingLayout) {
            // A fling up reveals in steps: the dock first, then apps and widgets. A fling down
            // hides them in the reverse order.
            view.setOnSlidingListener { direction ->
                when (direction) {
                    FlingLayout.FLING_UP -> {
                        // If the overlay adapter is not an OverlayUiAdapter, a fling does nothing.
                        val adapter = OverlayManager.getInstance().adapter as? OverlayUiAdapter
                        adapter?.let {
                            if (!it.isDockShowed) {
                                it.showOrHideDock(true)
                            } else {
                                it.showOrHideAppsAndWidgets(true)
                            }
                        }
                    }

                    FlingLayout.FLING_DOWN -> {
                        val adapter = OverlayManager.getInstance().adapter as? OverlayUiAdapter
                        adapter?.let {
                            if (it.isAppsAndWidgetsShowed) {
                                adapter.showOrHideAppsAndWidgets(false)
                            } else {
                                adapter.showOrHideDock(false)
                            }
                        }
                    }
                }
            }
        }

        mWidgets.addOnLoadingListener(object : WidgetGroup.OnLoadingListener {
            override fun onLoaded(widgets: LinkedList<Widget>) {
                for (w in widgets) {
                    val v = w.generateView(requireContext())
                    if (v != null && v.parent == null) {
                        hotSeat.addView(v, w.layoutParams)
                    }
                }
                // The placeholder and the edit-mode observer are set up only after loading, so
                // onEditModeChanged never runs against an empty hot seat.
                hotSeat.setEnablePlaceHolder(true)
                hotSeat.addPlaceHolderView()
                appModel.editMode.observeForever(editModeChanged)
            }
        })

        hotSeat.setAdapter(dragAndDropAdapter)
        mWidgets.addOnItemChangedListener(onItemChangedListener)

        // The receiver splits the payload on its first clip item and returns only the items that
        // differ from it.
        ICarDropHelper.configureView(hotSeat, arrayOf("text/plain")) { _, payload ->
            val itemAt = payload.clip.getItemAt(0)
            payload.partition { itemAt == it }.second
        }

        val toastView = view.findViewById<TextView>(R.id.tv_toast)
        // Each message fades in, stays visible for 2000 ms and then fades out with a fade-through
        // transition.
        val toastDebounceEvent = lifecycleScope.debounceRetainNewest<String> {
            TransitionManager.beginDelayedTransition(view as ViewGroup, MaterialFade())
            toastView.visibility = View.VISIBLE
            toastView.text = it
            delay(2000L)
            TransitionManager.beginDelayedTransition(view, MaterialFadeThrough())
            toastView.visibility = View.GONE
        }
        // Every toast event is passed to the debounced function above instead of being shown
        // directly.
        appModel.toastEvent.collectWithLifecycle(this) {
            toastDebounceEvent(it)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        mWidgets.removeOnItemChangedListener(onItemChangedListener)
        // Removal is required because observeForever would keep the observer registered after the
        // fragment is destroyed.
        appModel.editMode.removeObserver(editModeChanged)
        hotSeat.setAdapter(null)
        super.onDestroy()
    }
}
