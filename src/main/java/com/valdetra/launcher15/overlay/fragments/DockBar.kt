/*
 * Shows the dock's widgets in a horizontally scrolling CellLayout and lets apps and widgets be
 * dragged into it or moved within it. Widgets held in the DockGroup `mWidgets` get their views
 * added by its loading listener, and later additions go through `onItemChangedListener`. During a
 * drag, CellLayout calls the adapter, which records the candidate widget and the source and target
 * cells in shared fields. `onDragEnd` applies that move or add to `mWidgets`, saves every dock
 * item through the launcher's item model, and resets the fields. Vertical flings on the scroll
 * container ask the overlay to show the apps panel or hide the dock.
 */
package com.valdetra.launcher15.overlay.fragments

import android.content.ClipDescription
import android.content.ComponentName
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.DragEvent
import android.view.View
import androidx.draganddrop.ICarDropHelper
import androidx.transition.TransitionManager
import com.google.android.material.transition.MaterialFade
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.DockGroup
import com.valdetra.launcher15.apps.WidgetGroup
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.views.FlingHorizontalScrollView
import com.valdetra.launcher15.views.FlingLayout
import com.valdetra.launcher15.views.cell.CellLayout
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.widgets.ShortcutWidget
import com.valdetra.launcher15.widgets.Widget
import java.util.LinkedList
import syu.base.BaseFragment

class DockBar : BaseFragment(R.layout.dock_bar) {

    /**
     * Read from `ICarLauncher.me` on every access rather than captured once, so it follows
     * whatever instance is current.
     */
    private val launcher: ICarLauncher
        get() = ICarLauncher.me

    private val launcherModel: LauncherModel
        get() = launcher.mLauncherModel

    private val appModel: AppViewModel by lazy {
        launcher.getViewModelProvider().get(AppViewModel::class.java)
    }

    private lateinit var flingLayout: FlingHorizontalScrollView
    private lateinit var scrollDock: CellLayout
    /**
     * Resolved once on first use, so the fragment keeps working on the same group object for its
     * whole life.
     */
    private val mWidgets: DockGroup by lazy { launcher.dockData }
    private val widgetManager: WidgetManager by lazy { WidgetManager.manager }
    override val mH: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private val onItemChangedListener = object : WidgetGroup.OnItemChangedListener {
        override fun onWidgetAdded(widget: Widget, position: Int) {
            // Only widgets that don't report themselves attached get a view generated and added
            // here.
            if (widget.isAttached()) return
            // When the content already fills or overflows the visible width, it scrolls to the
            // right end after 200 ms, giving the new child time to be laid out first.
            if (scrollDock.width >= flingLayout.width) {
                mH.postDelayed({ flingLayout.fullScroll(View.FOCUS_RIGHT) }, 200)
            }
            val ctx = requireContext()
            widget.generateView(ctx)?.also {
                // Fades the insertion instead of letting the new child pop in.
                TransitionManager.beginDelayedTransition(scrollDock, MaterialFade())
                scrollDock.addView(it, widget.layoutParams)
            }
        }

        override fun onWidgetRemoved(widget: Widget, position: Int) {
            // Removal only hands the widget back to the manager.
            widgetManager.releaseWidget(widget)
        }
    }


    /**
     * One drag moves through acceptDrag/acceptDrop, generateDropView, onExChangeDragView and then
     * onDragEnd. The fields below carry state between these calls and are reset at the end.
     */
    private val dockDragAndDropAdapter = object : CellLayout.DragAndDropAdapter {
        override fun acceptDrag(event: DragEvent): Boolean {
            return acceptSource(event)
        }

        override fun acceptDrop(event: DragEvent): Boolean {
            // Builds the candidate before the source check, so `childSize` can size the drop cell
            // from it.
            tmpWidget = makeWidget(event)
            return acceptSource(event)
        }

        override fun onExChangeDragView(from: Int, to: Int) {
            // Swapping a cell with itself is skipped, so the order is only marked for saving when
            // it really changed.
            if (from != to) {
                needSync = true
                mWidgets.exChangeWidget(from, to)
            }
        }

        // Set when the dock order may have changed, so `onDragEnd` knows to renumber and save
        // every item.
        var needSync = false

        override fun generateDropView(
            event: DragEvent, from: Int, position: Int
        ): View? {
            needSync = true
            targetPosition = position
            fromPosition = from

            // A non-negative `from` means the dragged view already belongs to the dock. The
            // existing widget is reused and no new view is made. For example, from 2 and position
            // 0 sets `tmpWidget` to the widget at index 2.
            if (from >= 0) {
                tmpWidget = mWidgets.valueAt(from)
                return null
            } else if (position >= 0 && tmpWidget == null) {
                // An outside drag with no candidate yet builds one here. If the extras don't
                // resolve to a widget, no view is returned.
                tmpWidget = makeWidget(event) ?: return null
            }
            return tmpWidget?.generateView(requireContext())
        }


        /**
         *  from >= 0 && target >= 0  ===> move
         *  from == -1 && target >= 0 ===> add
         */
        var tmpWidget: Widget? = null
        // Both positions use -1 for "none". A move needs both to be non-negative, while an add has
        // `fromPosition` at -1.
        var fromPosition: Int = -1
        var targetPosition: Int = -1


        override fun onDragEnd(layout: CellLayout) {
            Log.e(
                "DockBar",
                "onDragEnd ==> tmpWidget $tmpWidget from: $fromPosition, target: $targetPosition"
            )

            // A drag that ended without a target cell changes nothing. From 3 to target 1, the
            // widget taken out at index 3 is put back at index 1.
            tmpWidget?.let { widget ->
                if (targetPosition >= 0) {
                    if (fromPosition >= 0) {
                        //move
                        mWidgets.removeAt(fromPosition)?.also {
                            mWidgets.addWidget(it, targetPosition)
                        }
                    } else {
                        //add
                        mWidgets.remove(widget)
                        mWidgets.addWidget(widget, targetPosition)
                    }
                }
            }

            if (needSync) {
                needSync = false
                // Positions are checked before saving, and then every item is written, not just
                // the ones that moved.
                mWidgets.checkPosition()
                mWidgets.items().forEach {
                    Log.e("Item", " Dock onDragEnd ==>  $it")
                    launcher.itemModel.insertOrUpdate(it)
                }

            }
            // Cleared so the next drag starts with no candidate and no positions.
            tmpWidget = null
            fromPosition = -1
            targetPosition = -1
        }

        fun makeWidget(event: DragEvent): Widget? {
            val extras = event.clipDescription.extras ?: return null
            // The source must be one of `dragSources`. A dock source passes this check but reaches
            // the `else` branch and yields null.
            val source = extras.getInt("drag_source", -1).also {
                if (!dragSources.contains(it)) return null
            }
            return when (source) {
                // widget dragged by its class name
                DragHelper.CONTAINER_WIDGETS -> {
                    val clazz = extras.getString("custom_data_class") ?: return null

                    // A widget from the widget panel is marked as belonging to the dock. Its item
                    // also keeps the class name, so the saved record says what to rebuild.
                    widgetManager.getWidget(clazz)?.also {
                        // dock container
                        it.container = DragHelper.CONTAINER_DOCK
                        it.mItem.container = it.container
                        it.mItem.dataClazz = clazz
                    }
                }

                // app dragged by its component
                DragHelper.CONTAINER_APPS -> {
                    val pkgName = extras.getString("package") ?: return null
                    val clzName = extras.getString("class") ?: return null

                    // An app becomes a ShortcutWidget keyed by the package and class from the
                    // extras.
                    widgetManager.getWidget(
                        ShortcutWidget::class.java,
                        ComponentName(pkgName, clzName)
                    )
                }
                else -> null
            }
        }

        // Besides checking the source, this refuses duplicates: a widget class already in the
        // dock, or a shortcut to the same component.
        fun acceptSource(event: DragEvent): Boolean {
            val extras = event.clipDescription.extras ?: return false
            val source = extras.getInt("drag_source", -1).also {
                if (!dragSources.contains(it)) return false
            }

            // Only app and widget drags can pass. Anything else, a drag from the dock included, is
            // refused.
            when (source) {
                DragHelper.CONTAINER_WIDGETS -> {
                    val clazz = extras.getString("custom_data_class") ?: return false
                    if (mWidgets.containsWithClass(clazz)) return false
                }

                DragHelper.CONTAINER_APPS -> {
                    val pkgName = extras.getString("package") ?: return false
                    val clzName = extras.getString("class") ?: return false
                    if (mWidgets.containsShortcut(pkgName, clzName)) return false
                }

                else -> return false
            }
            return true
        }

        // While a candidate exists, its own width and height, loaded from resources, replace the
        // cell's size. Otherwise the cell's size is passed through.
        override fun childSize(childWidth: Int, childHeight: Int): Size {
            if (tmpWidget != null) {
                return Size(
                    tmpWidget!!.loadWidth(resources),
                    tmpWidget!!.loadHeight(resources)
                )
            }
            return Size(childWidth, childHeight)
        }

        val dragSources = arrayListOf(DragHelper.CONTAINER_APPS, DragHelper.CONTAINER_DOCK, DragHelper.CONTAINER_WIDGETS)
    }

    /**
     * Null unless the overlay adapter is an OverlayUiAdapter. The fling handlers call it with
     * `?.`, so in that case flings do nothing.
     */
    private val uiAdapter: OverlayUiAdapter?
        get() = OverlayManager.getInstance().adapter as? OverlayUiAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flingLayout = view.findViewById(R.id.dock_root)
        scrollDock = view.findViewById(R.id.widget_dock_bar)

        mWidgets.addOnLoadingListener(object : WidgetGroup.OnLoadingListener {
            override fun onLoaded(widgets: LinkedList<Widget>) {
                widgets.forEach {
                    val ctx = requireContext()
                    val v = it.generateView(ctx)
                    // A view that already has a parent is skipped, since Android refuses to add a
                    // child that is already attached elsewhere.
                    if (v != null && v.parent == null) {
                        scrollDock.addView(v, it.layoutParams)
                    }
                }
            }

        })
        // The adapter is set before any drag can reach the layout, because every drag callback
        // depends on it.
        scrollDock.setAdapter(dockDragAndDropAdapter)
        mWidgets.addOnItemChangedListener(onItemChangedListener)
        ICarDropHelper.configureView(
            scrollDock,
            arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN)
        ) { _, payload ->
            val item = payload.clip.getItemAt(0)
            // keep everything except the first clip item
            payload.partition { item == it }.second
        }

        flingLayout.setOnSlidingListener {
            when (it) {
                // A fling up opens the apps and widgets panel, and a fling down hides the dock.
                // Other directions are ignored.
                FlingLayout.FLING_UP -> {
                    uiAdapter?.showOrHideAppsAndWidgets(true)
                }

                FlingLayout.FLING_DOWN -> {
                    uiAdapter?.showOrHideDock(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Registered with each new view in onViewCreated, so it comes off with that view.
        mWidgets.removeOnItemChangedListener(onItemChangedListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Also removed here in case the view was never torn down. Every widget in the group is
        // then cleared, and indices with no widget are skipped.
        mWidgets.removeOnItemChangedListener(onItemChangedListener)
        for (i in 0 until mWidgets.size()) {
            mWidgets.valueAt(i)?.also {
                it.clear()
            }
        }
        super.onDestroy()
    }

}
