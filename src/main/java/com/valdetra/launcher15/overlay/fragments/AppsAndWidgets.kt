/*
 * Shows an overlay panel with a grid of installed apps and a grid of custom widgets, switched by a
 * header radio group that swaps which of two adapters feeds one RecyclerView. Each grid item
 * starts a global drag-and-drop whose clip description extras carry either the app's component or
 * the widget's class name. An app dropped on the trash area opens an uninstall confirmation. Item
 * nodes observe the shared editMode LiveData and disable entries already placed in the dock,
 * vertical dock or navigation bar. Back or Home key, a downward fling, an outside touch or a
 * close-system-dialogs broadcast hide the panel. Receivers and listeners added in onViewCreated
 * are removed in onDestroyView, and the editMode observer added in onResume is removed in onPause.
 */
package com.valdetra.launcher15.overlay.fragments

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.DragEvent
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.apps.LauncherUtils
import com.valdetra.launcher15.apps.WidgetGroup
import com.valdetra.launcher15.apps.WidgetManager
import com.valdetra.launcher15.fragments.HomeMode
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.views.AppIconView
import com.valdetra.launcher15.views.FlingLayout
import com.valdetra.launcher15.views.TrashCan
import com.valdetra.launcher15.views.cell.DragHelper
import com.valdetra.launcher15.views.cell.DragPreviewProvider
import com.valdetra.launcher15.views.cell.DragViewShadowBuilder
import com.valdetra.launcher15.widgets.ShortcutWidget
import com.valdetra.launcher15.widgets.Widget
import qin.widgets.BubbleImageView
import syu.base.BaseFragment
import syu.recyclerview.Node
import syu.recyclerview.NodeAdapter
import syu.recyclerview.SimpleItemDecoration
import syu.recyclerview.ViewHolder
import syu.recyclerview.layoutmanager.JGridLayoutManager
import syu.reflex.ReflexField
import syu.reflex.ReflexMethod
import java.util.Collections

class AppsAndWidgets : BaseFragment(R.layout.apps_and_widgets) {
    private lateinit var headerTitles: RadioGroup
    private lateinit var editCompleted: TextView
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Both adapters live as long as the fragment, so changing tabs only swaps
     * mRecyclerView.adapter. mAdapter gets AppItem nodes from appsChangedListener, and
     * mWidgetAdapter gets WidgetItem nodes once per view in onViewCreated.
     */
    private val mAdapter = NodeAdapter(true)
    private val mWidgetAdapter = NodeAdapter(true)

    private val widgetManager by lazy { WidgetManager.manager }

    /**
     * Added to the window height and used as the grid's bottom margin only while the dock is
     * shown. For example, with defHeight 600 and this value 80, a shown dock gives a window height
     * of 680 and a margin of 80, and a hidden dock gives 600 and 0.
     */
    private val rvBottomMargin by lazy {
        resources.getDimensionPixelSize(R.dimen.scroll_dock_bar_height)
    }

    /**
     * The float dimension is truncated by toInt, so 600.7 becomes 600.
     */
    private val defHeight by lazy {
        resources.getDimension(R.dimen.y682).toInt()
    }

    /**
     * Reads ColorDrawable's private mPaint through ReflexField and gives it a BlurMaskFilter. If
     * no Paint comes back, the safe call skips this and the background stays a plain translucent
     * color.
     */
    private val blurDrawable by lazy {
        ColorDrawable(Color.parseColor("#B3222222")).apply {
            val paint: Paint? = ReflexField<Paint>(ColorDrawable::class.java, "mPaint").getFieldValue(this)
            paint?.maskFilter = BlurMaskFilter(1f, BlurMaskFilter.Blur.INNER)
        }
    }

    private var uninstall: TrashCan? = null
    /**
     * Non-null while an uninstall popup is showing. showUninstallPopup returns early in that case,
     * so only one popup exists at a time.
     */
    private var mUninstallDialog: PopupWindow? = null
    /**
     * On ACTION_CLOSE_SYSTEM_DIALOGS it always hides the panel. It also hides the dock unless the
     * extra "reason" is "homekey", so a Home press leaves the dock visible.
     */
    private val keyBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val reason = intent.getStringExtra("reason")
            Log.e("Flow", "11======>>> action : $action reason :$reason")
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                uiAdapter?.showOrHideAppsAndWidgets(false)
                if ("homekey" != reason) {
                    uiAdapter?.showOrHideDock(false)
                }
            }
        }
    }

    /**
     * These getters are evaluated on each access, so they always go through the current
     * ICarLauncher.me, and every node shares the same AppViewModel.editMode.
     */
    private val launcher get() = ICarLauncher.me

    private val launcherModel get() = launcher.mLauncherModel

    private val appViewModel: AppViewModel
        get() = ICarLauncher.me.getViewModelProvider().get(AppViewModel::class.java)

    /**
     * Null when the overlay adapter is not an OverlayUiAdapter, and then every uiAdapter?. call in
     * this class does nothing.
     */
    private val uiAdapter: OverlayUiAdapter?
        get() = OverlayManager.getInstance().adapter as? OverlayUiAdapter

    /**
     * The tab currently in mRecyclerView. The header listener compares against it so that checking
     * the same tab again does not rebuild anything.
     */
    private var type = TYPE_APPS

    companion object {
        const val TYPE_APPS = 0
        const val TYPE_WIDGETS = 1
        const val TYPE_HOTKEY = 2
    }

    /**
     * Holds its listener and observer in fields so the next bind can detach them before it
     * registers new ones.
     */
    inner class WidgetItem : Node<Widget>() {
        private var onItemChangedListener: WidgetGroup.OnItemChangedListener? = null
        private var editModeObserver: Observer<Int?>? = null

        override fun getViewType() = R.layout.widget_item

        /**
         * Detaches the dock listener and the observer from a previous bind before new ones are
         * created for this holder.
         */
        override fun onBindViewHolder(holder: ViewHolder) {
            val data = getData() ?: return
            onItemChangedListener?.let {
                launcher.dockData.removeOnItemChangedListener(it)
                launcher.verticalDockData.removeOnItemChangedListener(it)
            }
            editModeObserver?.let { appViewModel.editMode.removeObserver(it) }
            // Holders are recycled, so the thumbnail and name are cleared first. title and
            // thumbnail are resource ids, and a value of 0 or less leaves the cleared state in
            // place.
            holder.setImageView(R.id.widget_thumb, null)
            holder.setTextView(R.id.widget_name, "")
            if (data.title > 0) {
                holder.setTextView(R.id.widget_name, data.title)
            }
            if (data.thumbnail > 0) {
                holder.setImageView(R.id.widget_thumb, data.thumbnail)
            }
            // Edit mode 1 edits the dock, 4 the vertical dock; a widget already placed there is disabled
            onItemChangedListener = object : WidgetGroup.OnItemChangedListener {
                // Adding and removing both run the same check, because either can change whether a
                // widget of this class is in the edited dock.
                override fun onWidgetAdded(widget: Widget, position: Int) {
                    holder.itemView.isEnabled = when (appViewModel.editMode.value) {
                        1 -> !launcher.dockData.containsWithClass(data.javaClass.name)
                        4 -> !launcher.verticalDockData.containsWithClass(data.javaClass.name)
                        else -> true
                    }
                }

                override fun onWidgetRemoved(widget: Widget, position: Int) {
                    holder.itemView.isEnabled = when (appViewModel.editMode.value) {
                        1 -> !launcher.dockData.containsWithClass(data.javaClass.name)
                        4 -> !launcher.verticalDockData.containsWithClass(data.javaClass.name)
                        else -> true
                    }
                }
            }
            // observeForever is not tied to a lifecycle, so this observer stays until the next
            // bind of this node removes it. It also runs at once with the current value if one is
            // set, so the enabled state is correct right after binding. Mode 1 or 4 hooks the
            // listener onto the matching dock group, and any other mode unhooks it from both
            // groups.
            editModeObserver = Observer<Int?> { editMode: Int? ->
                holder.itemView.isEnabled = when (editMode) {
                    1 -> {
                        onItemChangedListener?.let {
                            launcher.dockData.addOnItemChangedListener(it)
                        }
                        !launcher.dockData.containsWithClass(data.javaClass.name)
                    }

                    4 -> {
                        onItemChangedListener?.let {
                            launcher.verticalDockData.addOnItemChangedListener(it)
                        }
                        !launcher.verticalDockData.containsWithClass(data.javaClass.name)
                    }

                    else -> {
                        onItemChangedListener?.let {
                            launcher.dockData.removeOnItemChangedListener(it)
                            launcher.verticalDockData.removeOnItemChangedListener(it)
                        }
                        true
                    }
                }
            }.also {
                appViewModel.editMode.observeForever(it)
            }
        }

        /**
         * Consumes the long press after starting the drag. In WindowPip home mode the panel is
         * hidden for the drag, except while the dock is being edited.
         */
        override fun onLongClick(holder: RecyclerView.ViewHolder, position: Int): Boolean {
            val data = getData() ?: return super.onLongClick(holder, position)
            attachDragStartHandler(
                holder.itemView, if (data.title > 0) {
                    getString(data.title)
                } else ""
            )
            val state = appViewModel.stateFlow.value
            if (state.homeMode == HomeMode.WindowPip) {
                if (appViewModel.editMode.value != 1) {
                    uiAdapter?.showOrHideAppsAndWidgets(false)
                }
            }
            return true
        }

        /**
         * No "package" or "class" extra is set here. The trash area's listener therefore returns
         * false for widget drags before it shows or glows.
         */
        private fun attachDragStartHandler(container: View, itemLabel: String) {
            val data = getData() ?: return
            val clipDescription =
                ClipDescription("widget", arrayOf("shortcut/*"))
            val extras = PersistableBundle().apply {
                putIntArray("view_size", intArrayOf(container.width, container.height))
                putString("custom_data_class", data.javaClass.name)
                putInt("drag_source", DragHelper.CONTAINER_WIDGETS)
            }
            clipDescription.extras = extras

            val clipData = ClipData(clipDescription, ClipData.Item(itemLabel))
            val previewImage = container.findViewById<BubbleImageView>(
                R.id.widget_thumb
            )
            // The shadow builder and preview provider both use the thumbnail view.
            val builder = DragViewShadowBuilder(previewImage)

            // The provider on the shared DragHelper is replaced for each drag. The outline is
            // generated from the bitmap just created, so these two calls must come in this order.
            DragHelper.getInstance().dragPreviewProvider = DragPreviewProvider(previewImage)
            val dragBitmap: Bitmap = DragHelper.getInstance().dragPreviewProvider.createDragBitmap()
            DragHelper.getInstance().dragPreviewProvider.generateDragOutline(dragBitmap)

            // DRAG_FLAG_GLOBAL lets the drag cross window boundaries, so targets outside this
            // overlay window can receive it. No local state is passed; everything travels in the
            // clip description.
            container.startDragAndDrop(
                clipData, builder, null, View.DRAG_FLAG_GLOBAL
            )
        }
    }

    /**
     * Watches naviBarData and dockData, and compares by component name rather than widget class.
     */
    inner class AppItem : Node<AppMetaData>() {
        private var onItemChangedListener: WidgetGroup.OnItemChangedListener? = null
        private var editModeObserver: Observer<Int?>? = null

        override fun getViewType() = R.layout.app_item

        /**
         * Unlike WidgetItem, the old hooks are detached and the views reset even when there is no
         * data.
         */
        override fun onBindViewHolder(holder: ViewHolder) {
            onItemChangedListener?.let {
                launcher.naviBarData.removeOnItemChangedListener(it)
                launcher.dockData.removeOnItemChangedListener(it)
            }
            editModeObserver?.let { appViewModel.editMode.removeObserver(it) }
            holder.setImageView(R.id.app_icon, null)
            holder.setTextView(R.id.app_name, "")
            getData()?.let {
                holder.setTextView(R.id.app_name, it.mDisplayName)
                holder.setImageView(R.id.app_icon, it.mIcon)
                val appIconView = holder.findViewById(R.id.app_icon) as AppIconView?
                appIconView?.setApp(it)
            }

            // Edit mode 2 edits the navigation bar, 1 the dock; an app already placed there is disabled
            onItemChangedListener = object : WidgetGroup.OnItemChangedListener {
                // Only ShortcutWidget changes trigger a recheck; other widget types cannot match
                // an app's component.
                override fun onWidgetAdded(widget: Widget, position: Int) {
                    if (widget is ShortcutWidget) {
                        getData()?.let {
                            holder.itemView.isEnabled = when (appViewModel.editMode.value) {
                                2 -> !launcher.naviBarData.containsShortcut(it.componentName)
                                1 -> !launcher.dockData.containsShortcut(it.componentName)
                                else -> true
                            }
                        }
                    }
                }

                override fun onWidgetRemoved(widget: Widget, position: Int) {
                    if (widget is ShortcutWidget) {
                        getData()?.let {
                            holder.itemView.isEnabled = when (appViewModel.editMode.value) {
                                2 -> !launcher.naviBarData.containsShortcut(it.componentName)
                                1 -> !launcher.dockData.containsShortcut(it.componentName)
                                else -> true
                            }
                        }
                    }
                }
            }

            // Changing between modes 2 and 1 moves the listener from one group to the other, so at
            // most one of those two groups calls it back after such a change.
            editModeObserver = Observer<Int?> { editMode: Int? ->
                getData()?.let { data ->
                    holder.itemView.isEnabled = when (editMode) {
                        2 -> {
                            onItemChangedListener?.let {
                                launcher.dockData.removeOnItemChangedListener(it)
                                launcher.naviBarData.addOnItemChangedListener(it)
                            }
                            !launcher.naviBarData.containsShortcut(data.componentName)
                        }
                        1 -> {
                            onItemChangedListener?.let {
                                launcher.naviBarData.removeOnItemChangedListener(it)
                                launcher.dockData.addOnItemChangedListener(it)
                            }
                            !launcher.dockData.containsShortcut(data.componentName)
                        }
                        else -> {
                            onItemChangedListener?.let {
                                launcher.naviBarData.removeOnItemChangedListener(it)
                                launcher.dockData.removeOnItemChangedListener(it)
                            }
                            true
                        }
                    }
                }
            }.also {
                appViewModel.editMode.observeForever(it)
            }
        }

        /**
         * In mode 0 it runs the app's launch callback and hides the dock and panel only when the
         * callback returns true. Mode 1 adds a shortcut to the dock, and mode 2 adds one to the
         * navigation bar only when canAddToNaviBar allows it. In any other mode a click does
         * nothing.
         */
        override fun onClick(holder: RecyclerView.ViewHolder, position: Int) {
            val data = getData() ?: return
            if (launcher.isEditMode(0)) {
                if (data.mLaunchCallback?.apply(holder.itemView) == true) {
                    (OverlayManager.getInstance().adapter as? OverlayUiAdapter)?.also {
                        it.showOrHideDock(false)
                        it.showOrHideAppsAndWidgets(false)
                    }
                }
            } else if (launcher.isEditMode(1)) {
                launcher.dockData.addShortcutWidget(data.componentName.packageName, data.componentName.className)
            } else if (launcher.isEditMode(2)) {
                (OverlayManager.getInstance().adapter as? OverlayUiAdapter)?.also {
                    if (it.canAddToNaviBar())
                        launcher.naviBarData.addShortcutWidget(
                            data.componentName.packageName, data.componentName.className
                        )
                }
            }
        }

        /**
         * Without data it falls back to the base handling instead of consuming the press.
         */
        override fun onLongClick(holder: RecyclerView.ViewHolder, position: Int): Boolean {
            getData()?.let {
                attachDragStartHandler(
                    holder.itemView, it.mDisplayName
                )
                return true
            }
            return super.onLongClick(holder, position)
        }

        /**
         * The label "shortcut" is what the trash listener checks to treat a drag as an app icon,
         * and "package" and "class" are the extras it reads to look the app up. A null component
         * puts null strings here, which the trash listener rejects.
         */
        private fun attachDragStartHandler(container: View, itemLabel: String) {
            val clipDescription =
                ClipDescription("shortcut", arrayOf("shortcut/*"))
            val extras = PersistableBundle().apply {
                putIntArray("view_size", intArrayOf(container.width, container.height))
                putString("package", data?.componentName?.packageName)
                putString("class", data?.componentName?.className)
                putInt("drag_source", DragHelper.CONTAINER_APPS)
            }
            clipDescription.extras = extras

            val clipData = ClipData(clipDescription, ClipData.Item(itemLabel))
            val previewImage = container.findViewById<ImageView>(
                R.id.app_icon
            )
            val builder = DragViewShadowBuilder(previewImage)

            DragHelper.getInstance().dragPreviewProvider = DragPreviewProvider(previewImage)
            val dragBitmap: Bitmap = DragHelper.getInstance().dragPreviewProvider.createDragBitmap()
            DragHelper.getInstance().dragPreviewProvider.generateDragOutline(dragBitmap)

            container.startDragAndDrop(
                clipData, builder, null, View.DRAG_FLAG_GLOBAL
            )
        }
    }

    /**
     * Resizes this fragment's overlay window and the grid's bottom margin to match whether the
     * dock is shown.
     */
    private fun adjustPanelHeight(
        uiAdapter: OverlayUiAdapter, isDockShowed: Boolean
    ) {
        uiAdapter.mContainers[this]?.let {
            // A container with no parent has not been added to the window, and
            // WindowManager.updateViewLayout throws for such a view.
            if (it.parent == null) return
            uiAdapter.mWindowManager.updateViewLayout(
                it, it.layoutParams.apply {
                    height = defHeight + if (isDockShowed) rvBottomMargin else 0
                })
            mRecyclerView.let {
                (it.layoutParams as ViewGroup.MarginLayoutParams).let {
                    it.bottomMargin = if (isDockShowed) rvBottomMargin else 0
                    mRecyclerView.layoutParams = it
                }
            }
        }
    }

    /**
     * The outside-touch listener handles touches without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must be focusable and focused to receive the key events the listener below
        // handles.
        view.background = blurDrawable
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Only ACTION_DOWN of Back or Home is consumed. The matching ACTION_UP and every other key
        // fall through with false.
        view.setOnKeyListener { v, keyCode, event ->
            Log.e("Flow", "11======>>> keyCode : $keyCode event :$event")
            when {
                keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN -> {
                    uiAdapter?.showOrHideAppsAndWidgets(false)
                    true
                }

                keyCode == KeyEvent.KEYCODE_HOME && event.action == KeyEvent.ACTION_DOWN -> {
                    uiAdapter?.showOrHideAppsAndWidgets(false)
                    true
                }

                else -> {
                    false
                }
            }
        }
        view.findViewById<FlingLayout>(R.id.fling_container)
            .setOnSlidingListener { direction: Int ->
                if (direction == FlingLayout.FLING_DOWN) {
                    uiAdapter?.showOrHideAppsAndWidgets(false)
                }
            }

        // The container from uiAdapter.mContainers is hooked for outside touches. If the view is
        // not attached yet, this waits for the first attach, and the listener removes itself so it
        // runs only once.
        if (ViewCompat.isAttachedToWindow(view)) {
            uiAdapter?.mContainers?.get(this)?.setOnTouchListener { v, event ->
                Log.i("TAG", "onViewCreated: ${event.action}")
                if (event.action == MotionEvent.ACTION_OUTSIDE) {
                    uiAdapter?.showOrHideAppsAndWidgets(false)
                }
                // Returns true for every event it receives, not only ACTION_OUTSIDE.
                true
            }
        } else {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    uiAdapter?.mContainers?.get(this@AppsAndWidgets)?.setOnTouchListener { v, event ->
                        Log.i("TAG", "onViewCreated: ${event.action}")
                        if (event.action == MotionEvent.ACTION_OUTSIDE) {
                            uiAdapter?.showOrHideAppsAndWidgets(false)
                        }
                        true
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        uninstall = view.findViewById<TrashCan>(R.id.uninstall_area)
        editCompleted = view.findViewById<TextView>(R.id.edit_completed)
        headerTitles = view.findViewById<RadioGroup>(R.id.header_title)
        mRecyclerView = requireView().findViewById(R.id.recyclerview)
        // Starts with 6 columns to match the apps tab; the widgets tab switches to 3.
        mRecyclerView.layoutManager = JGridLayoutManager(requireContext(), 6)
        mRecyclerView.addItemDecoration(
            SimpleItemDecoration(left = 10, top = 20, right = 10, bottom = 20)
        )
        mRecyclerView.adapter = mAdapter
        Log.e("WidgetManager", "widgetManager.mCustomWidgets size: ${widgetManager.mCustomWidgets.size}")
        // Widget nodes are built only here, from the manager's list at the time the view is
        // created.
        mWidgetAdapter.replace(
            Node.createNodesWithAdapter(widgetManager.mCustomWidgets, WidgetItem::class.java, mWidgetAdapter, this)
        )
        // Lets the panel resize when the dock attaches or detaches; it is removed in
        // onDestroyView.
        uiAdapter?.addOnOverlayUIAttachedListener(dockAttachedListener)

        // Posts mode 0 unless the launcher already reports mode 0. postValue delivers it later on
        // the main thread.
        editCompleted.setOnClickListener {
            if (!launcher.isEditMode(0)) {
                appViewModel.editMode.postValue(0)
            }
        }

        // Each branch changes the span count before swapping the adapter, so the new items are
        // laid out in the grid for their tab.
        headerTitles.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.apps_title -> {
                    if (type != TYPE_APPS) {
                        type = TYPE_APPS
                        (mRecyclerView.layoutManager as? JGridLayoutManager)?.spanCount = 6
                        mRecyclerView.adapter = mAdapter
                    }
                }

                R.id.widgets_title -> {
                    if (type != TYPE_WIDGETS) {
                        type = TYPE_WIDGETS
                        (mRecyclerView.layoutManager as? JGridLayoutManager)?.spanCount = 3
                        mRecyclerView.adapter = mWidgetAdapter
                    }
                }

                R.id.hotkey_title -> {

                }
            }
        }

        // Registered here and unregistered in onDestroyView. The apps listener is registered only
        // for the apps tab, which each new view starts on.
        context?.registerReceiver(
            keyBroadcastReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
        if (type == TYPE_APPS) {
            launcherModel.registerOnAppsChangedListenerForAllApps(appsChangedListener)
        }

        Log.e("Dash", "uninstall : $uninstall  set OnDragListener ==>>  0000 ")
        // The return value for every action is whether the label is "shortcut". On
        // ACTION_DRAG_STARTED, false tells the framework that this view does not want the rest of
        // that drag.
        uninstall?.setOnDragListener { v, event ->
            Log.e("Dash", "uninstall OnDragListener ==>>  ")
            val action = event.action
            val isAppIcon = (event.clipDescription?.label == "shortcut")
            when (action) {
                DragEvent.ACTION_DROP -> {
                    // Only an app that the model finds and that is not a system app opens the
                    // popup.
                    val extras = event.clipDescription?.extras ?: return@setOnDragListener false
                    val pkg = extras.getString("package") ?: return@setOnDragListener false
                    val clazz = extras.getString("class") ?: return@setOnDragListener false
                    Log.e(
                        "Dash", "uninstall Drag app: pkg:  " + pkg + "  clazz: " + clazz + "  label: " + event.clipDescription.label
                    )
                    val appMetaData = launcherModel.findAppMetaData(ComponentName(pkg, clazz))
                    if (appMetaData != null && !appMetaData.isSystemApp) {
                        // Trigger confirmation popup
                        context?.let { showUninstallPopup(it, appMetaData) }
                    }
                }

                DragEvent.ACTION_DRAG_STARTED -> {
                    val extras = event.clipDescription?.extras ?: return@setOnDragListener false
                    val pkg = extras.getString("package") ?: return@setOnDragListener false
                    val clazz = extras.getString("class") ?: return@setOnDragListener false
                    Log.e(
                        "Dash", "uninstall Drag app: pkg:  " + pkg + "  clazz: " + clazz + "  label: " + event.clipDescription.label
                    )
                    val appMetaData = launcherModel.findAppMetaData(ComponentName(pkg, clazz))
                    // Here an app the model cannot find still shows the trash area. Only a found
                    // system app leaves it hidden.
                    if (appMetaData == null || !appMetaData.isSystemApp) {
                        (v as? TrashCan)?.animationShow(true)
                        headerTitles.animate().alpha(0f).setDuration(500).start()
                    }
                }

                // Restores what DRAG_STARTED hid, whatever kind of item was dragged.
                DragEvent.ACTION_DRAG_ENDED -> {
                    (v as? TrashCan)?.animationShow(false)
                    headerTitles.animate().alpha(1f).setDuration(500).start()
                }

                DragEvent.ACTION_DRAG_EXITED -> {
                    (v as? TrashCan)?.startGlowAnimation(false)
                }

                // Uses the same rule as DRAG_STARTED, so the trash glows for any app that is not a
                // found system app.
                DragEvent.ACTION_DRAG_ENTERED -> {
                    val extras = event.clipDescription?.extras ?: return@setOnDragListener false
                    val pkg = extras.getString("package") ?: return@setOnDragListener false
                    val clazz = extras.getString("class") ?: return@setOnDragListener false
                    Log.e(
                        "Dash", "uninstall Drag app: pkg:  " + pkg + "  clazz: " + clazz + "  label: " + event.clipDescription.label
                    )
                    val appMetaData = launcherModel.findAppMetaData(ComponentName(pkg, clazz))
                    if (appMetaData == null || !appMetaData.isSystemApp) {
                        (v as? TrashCan)?.startGlowAnimation(true)
                    }
                }

            }
            isAppIcon
        }
    }

    /**
     * Both views are set to alpha 0 before the fade, then fade in together over 350 ms after a 200
     * ms delay. The height is recomputed from the dock's current state first.
     */
    override fun onResume() {
        mRecyclerView.alpha = 0f
        headerTitles.alpha = 0f

        uiAdapter?.let {
            adjustPanelHeight(it, it.isDockShowed)
        }

        AnimatorSet().apply {
            val animatorFadeIn =
                ObjectAnimator.ofFloat(mRecyclerView, "alpha", 0f, 1f)

            val widgetFadeIn =
                ObjectAnimator.ofFloat(headerTitles, "alpha", 0f, 1f)

            duration = 350
            interpolator = DecelerateInterpolator()
            startDelay = 200
            playTogether(widgetFadeIn, animatorFadeIn)
            start()
        }

        super.onResume()
        // editModeChanged observes with the view's lifecycle owner and is removed in onPause.
        // Because the owner is active, it receives the current value straight away.
        appViewModel.editMode.observe(viewLifecycleOwner, editModeChanged)
    }

    override fun onPause() {
        // Removes every editMode observer registered with viewLifecycleOwner, not only
        // editModeChanged.
        appViewModel.editMode.removeObservers(viewLifecycleOwner)
        super.onPause()
    }

    /**
     * Undoes the registrations made in onViewCreated.
     */
    override fun onDestroyView() {
        uiAdapter?.removeOnOverlayUIAttachedListener(dockAttachedListener)
        super.onDestroyView()
        requireContext().unregisterReceiver(keyBroadcastReceiver)
        // Whichever tab shows now, the next view starts on the apps tab.
        launcherModel.unregisterOnAppsChangedListenerForAllApps(appsChangedListener)
        type = TYPE_APPS
    }

    /**
     * The popup is focusable, which is the last constructor argument, and is centered over the
     * fragment's view. Dismissing it by any route clears mUninstallDialog, so a later drop can
     * open a new one.
     */
    private fun showUninstallPopup(context: Context, app: AppMetaData) {
        if (mUninstallDialog != null) {
            return
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.uninstall_dialog, null)
        val width = resources.getDimensionPixelSize(R.dimen.uninstall_dialog_width)
        val popupWindow = PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.setOnDismissListener { mUninstallDialog = null }
        mUninstallDialog = popupWindow

        popupWindow.showAtLocation(this.view, Gravity.CENTER, 0, 0)

        // Confirm asks for the uninstall and then closes the popup. The boolean from
        // silentUninstall is not used.
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            silentUninstall(app.componentName.packageName)
            popupWindow.dismiss()
            mUninstallDialog = null
        }
        view.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            popupWindow.dismiss()
            mUninstallDialog = null
        }
    }

    /**
     * Uses ReflexMethod to look up PackageManager.deletePackage with the given parameter types and
     * calls it with the package name, a null observer and flags 0. It returns true when no
     * exception is thrown, including when the class lookup or the call fails inside ReflexMethod
     * without throwing.
     */
    private fun silentUninstall(packageName: String): Boolean {
        val pm = context?.packageManager ?: return false
        try {
            ReflexMethod("deletePackage").target(pm)
                .paramClasses(
                    String::class.java, Class.forName("android.content.pm.IPackageDeleteObserver"), Int::class.java
                ).paramsOrNull(packageName, null, 0).call()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * OverlayUiAdapter calls this when one of its overlay UIs attaches or detaches. For the dock,
     * the attached flag is used as the dock-shown state.
     */
    private val dockAttachedListener: OverlayUiAdapter.OnOverlayUIAttachedListener =
        object : OverlayUiAdapter.OnOverlayUIAttachedListener {
            override fun onAttach(type: Int, attached: Boolean) {
                // Only the dock (type 1) changes the panel height
                when (type) {
                    OverlayUiAdapter.DOCK_BAR -> {
                        uiAdapter?.also {
                            adjustPanelHeight(it, attached)
                        }
                    }
                }
            }
        }

    /**
     * Sorts the given list in place with the alphabetical comparator, then replaces all app nodes,
     * so the caller must pass a mutable list. It is registered only from onViewCreated while the
     * apps tab is the current type.
     */
    private val appsChangedListener = object : LauncherModel.OnAppsChangedListener {
        override fun onChanged(apps: List<AppMetaData>) {
            Collections.sort(apps, LauncherUtils.ALPHABETICAL_COMPARATOR)
            mAdapter.replace(
                Node.createNodesWithAdapter(apps, AppItem::class.java, mAdapter, this@AppsAndWidgets)
            )
        }
    }

    /**
     * A null mode is treated like any non-zero mode, so the Done control stays visible.
     */
    private val editModeChanged = Observer<Int?> {
        editCompleted.visibility = when {
            it != null && it == 0 -> View.GONE
            else -> View.VISIBLE
        }
    }
}
