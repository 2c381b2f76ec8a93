/*
 * Shows a sliding panel of app shortcuts whose list and visibility come from an AppTaskViewModel
 * shared with the parent fragment. onViewCreated attaches the list adapter and registers the
 * fragment with the view model, whose states then reach render; render diffs the task list into
 * the adapter and animates the overlay in or out. Each row is a PipItem node: a row whose display
 * name is "NULL" is an add slot that opens an app picker, while other rows open their app or, on
 * long press, offer removal.
 */
package com.valdetra.launcher15.fragments

import android.content.ComponentName
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selmedex.featurekit.delegate.binding
import com.selmedex.featurekit.dsl.beginDelayedTransition
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.databinding.FragmentAppTaskBinding
import com.valdetra.launcher15.fragments.cards.AppTaskView
import com.valdetra.launcher15.fragments.dialog.AppSelectionDialog
import com.valdetra.launcher15.fragments.dialog.ConfirmDialog
import com.valdetra.launcher15.viewmodels.AppTaskAction
import com.valdetra.launcher15.viewmodels.AppTaskState
import com.valdetra.launcher15.viewmodels.AppTaskViewModel
import com.valdetra.launcher15.views.AppIconView
import syu.recyclerview.Node
import syu.recyclerview.NodeAdapter
import syu.recyclerview.NodeDiffAdapter
import syu.recyclerview.ViewHolder

class AppTaskFragment(index: Int = 0, mComponent: ComponentName) : AppTaskView(
    index, mComponent, R.layout.fragment_app_task
), Reactive<AppTaskState> {
    private val binding by binding(FragmentAppTaskBinding::bind)
    /**
     * Scoped to the parent fragment, so this fragment and its parent share one view model
     * instance; requireParentFragment throws IllegalStateException if the fragment is not nested
     * in another fragment.
     */
    internal val viewmodel by viewModels<AppTaskViewModel>({ requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRecord = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvAppTask.adapter = pipAppsAdapter
        // The adapter is assigned first, so any render that follows already has a RecyclerView
        // bound to pipAppsAdapter.
        viewmodel.setUp(this)

        // Only ACTION_DOWN is consumed, which hides the overlay on the first touch of the dim
        // background; other events return false and go unhandled here.
        binding.appTaskContainerBg.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                viewmodel.reducer(AppTaskAction.HidePipOverlay)
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    inner class PipItem : Node<AppMetaData>() {
        override fun getViewType(): Int = R.layout.item_app_task

        override fun onBindViewHolder(holder: ViewHolder) {
            data?.let {
                (holder.itemView.findViewById<View>(R.id.app_icon) as? AppIconView)?.also { appIconView ->
                    if (it.mDisplayName == "NULL") {
                        holder.setTextView(R.id.app_title, R.string.text_add_app)
                        appIconView.setImageResource(R.drawable.app_add)
                    } else {
                        appIconView.setApp(it)
                        holder.setTextView(R.id.app_title, it.mDisplayName)
                    }
                }
            }
        }

        override fun onClick(holder: RecyclerView.ViewHolder, position: Int, tag: Any) {
            data?.let {
                if (it.mDisplayName == "NULL") {
                    AppSelectionDialog({ meta ->
                        val taskList = viewmodel.stateFlow.value.taskList
                        // An app whose component name is already in the current task list is
                        // ignored, so the list never gets the same component twice through this
                        // picker.
                        val listHasApp = taskList.any { it.componentName == meta.componentName }
                        if (listHasApp) return@AppSelectionDialog
                        Log.i("Home","meta.componentName.packageName: ${meta.componentName.packageName}  position: $position")
                        // holder.adapterPosition is read when the dialog returns rather than the
                        // captured position, because the row may have moved while the dialog was
                        // open.
                        viewmodel.reducer(AppTaskAction.InsertApp(holder.adapterPosition, meta))
                    }, true).show(requireActivity().supportFragmentManager, "Selection")
                } else {
                    val packageName = it.componentName.packageName
                    val className = it.componentName.className
                    replaceForWindow(packageName, className)
                    // After switching to the chosen app, the overlay is hidden as well.
                    viewmodel.reducer(AppTaskAction.HidePipOverlay)
                }
            }
        }

        override fun onLongClick(holder: RecyclerView.ViewHolder, position: Int): Boolean {
            data?.let {
                if (it.mDisplayName == "NULL") {
                    AppSelectionDialog({ meta ->
                        val taskList = viewmodel.stateFlow.value.taskList
                        val listHasApp = taskList.any { it.componentName == meta.componentName }
                        if (listHasApp) return@AppSelectionDialog
                        Log.i("Home","meta.componentName.packageName: ${meta.componentName.packageName}  position: $position")
                        viewmodel.reducer(AppTaskAction.InsertApp(holder.adapterPosition, meta))
                    }, true).show(requireActivity().supportFragmentManager, "Selection")
                } else {
                    // The entry matching this fragment's own component cannot be removed;
                    // returning false leaves the long press unhandled.
                    if (mComponent == it.componentName) return false
                    ConfirmDialog { confirm ->
                        if (confirm) viewmodel.reducer(AppTaskAction.RemoveApp(holder.adapterPosition))
                    }.show(requireActivity().supportFragmentManager, "Confirm")
                }
                // Both dialog branches report the long press as handled.
                return true
            }
            // Reached only when the node has no data.
            return false
        }
    }

    private val pipAppsAdapter by lazy {
        NodeAdapter(true).apply {
            setMTag(this@AppTaskFragment)
        }
    }

    override suspend fun render(state: AppTaskState, diff: StateDiff<AppTaskState>) {
        // diff.cache is null on the first render, so the first task list always differs and gets
        // drawn.
        if (diff.newest.taskList != diff.cache?.taskList) {
            val nodes = Node.createNodesWithAdapter(
                diff.newest.taskList,
                PipItem::class.java,
                pipAppsAdapter,
                this
            )
            // Old children and new nodes are compared without move detection.
            val nodeDiffAdapter = NodeDiffAdapter(pipAppsAdapter.mData.children, nodes)
            DiffUtil.calculateDiff(nodeDiffAdapter, false).let {
                // The data is swapped silently before dispatching the computed updates, so the
                // adapter's contents already match each change notification it sends.
                pipAppsAdapter.replaceWithoutNotify(nodes)
                it.dispatchUpdatesTo(pipAppsAdapter)
            }
        }

        // Same null-cache rule as above: the first state always sets the overlay visibility.
        if (diff.newest.showPipOverlay != diff.cache?.showPipOverlay){
            val show = diff.newest.showPipOverlay
            // The panel slides from the end edge while the background fades, both for 390 ms; the
            // visibility changes happen inside the block so the transition can animate between the
            // before and after states.
            binding.root.beginDelayedTransition(autoTransition = false, block = {
                slide {
                    addTarget(binding.appTaskContainer)
                    slideEdge = Gravity.END
                    duration = 390
                    interpolator = AccelerateDecelerateInterpolator()
                }
                fade {
                    addTarget(binding.appTaskContainerBg)
                    duration = 390
                    interpolator = AccelerateDecelerateInterpolator()
                }
            }){
                binding.appTaskContainerBg.isVisible = show
                binding.appTaskContainer.isVisible = show
            }
        }
    }
}
