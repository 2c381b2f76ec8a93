/*
 * Shows the user's custom app shortcuts as a RecyclerView list, driven by a viewmodel shared with
 * the parent fragment. render takes each new state, rebuilds nodes from its app list and applies a
 * DiffUtil result to the adapter. Entries whose display name is "NULL" act as add slots. Tapping
 * an add slot opens an app picker that inserts the chosen app at that position. Tapping any other
 * entry launches its app and, on success, hides the overlay's dock and apps panel, while a long
 * press asks for confirmation before removing the entry.
 */
package com.valdetra.launcher15.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selmedex.featurekit.delegate.binding
import com.selmedex.featurekit.extensions.view.addSpacingDecoration
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.databinding.FragmentAppCustomBinding
import com.valdetra.launcher15.fragments.dialog.AppSelectionDialog
import com.valdetra.launcher15.fragments.dialog.ConfirmDialog
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.viewmodels.CustomAppAction
import com.valdetra.launcher15.viewmodels.CustomAppState
import com.valdetra.launcher15.viewmodels.CustomAppViewmodel
import com.valdetra.launcher15.views.AppIconView
import syu.base.BaseFragment
import syu.recyclerview.Node
import syu.recyclerview.NodeAdapter
import syu.recyclerview.NodeDiffAdapter
import syu.recyclerview.ViewHolder

class CustomAppFragment : BaseFragment(R.layout.fragment_app_custom), Reactive<CustomAppState> {

    private val binding by binding(FragmentAppCustomBinding::bind)

    /**
     * Built lazily on the fragment instance, so the same adapter is kept while the fragment lives
     * and is tagged with this fragment.
     */
    private val mAdapter by lazy { NodeAdapter(true).apply { mTag = this@CustomAppFragment } }

    /**
     * The owner is the parent fragment, so siblings under the same parent share this viewmodel and
     * its state.
     */
    private val viewmodel: CustomAppViewmodel by viewModels({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvCustomApps.adapter = mAdapter
        binding.rvCustomApps.addSpacingDecoration(
            0, binding.rvCustomApps.resources.getDimensionPixelSize(R.dimen.y87), 0, 0, true
        )
        viewmodel.setUp(this)
    }

    override suspend fun render(state: CustomAppState, diff: StateDiff<CustomAppState>) {
        val newRoots = Node.createNodesWithAdapter(state.customApps, CustomAppItem::class.java, mAdapter, this)
        // The diff must be taken from the adapter's current children before replaceWithoutNotify
        // swaps them out. Reversed, it would compare the new list with itself and dispatch no
        // changes. Move detection is off.
        val diffRs = DiffUtil.calculateDiff(NodeDiffAdapter(mAdapter.getMData().children, newRoots), false)
        mAdapter.replaceWithoutNotify(newRoots)
        diffRs.dispatchUpdatesTo(mAdapter)
    }

    inner class CustomAppItem : Node<AppMetaData>() {
        override fun getViewType() = R.layout.item_custom_app

        override fun onBindViewHolder(holder: ViewHolder) {
            val data = getData() ?: return
            // Binding is skipped if the layout's app_icon view is missing or is not an
            // AppIconView.
            val icon = holder.itemView.findViewById<View>(R.id.app_icon) as? AppIconView ?: return
            if (data.mDisplayName == "NULL") {
                icon.setImageResource(R.drawable.app_add)
            } else {
                icon.setApp(data)
            }
        }

        override fun onClick(holder: RecyclerView.ViewHolder, position: Int, tag: Any) {
            val data = getData() ?: return
            if (data.mDisplayName == "NULL") {
                AppSelectionDialog({ meta ->
                    val customApps = viewmodel.stateFlow.value.customApps
                    // Only insert apps that are not already in the list
                    val selected = customApps.none {
                        it.componentName == meta.componentName
                    }
                    if (selected) {
                        // holder.adapterPosition is read when an app is picked, not when the slot
                        // was tapped, so the insert uses the slot's position at that moment.
                        viewmodel.reducer(CustomAppAction.InsertApp(holder.adapterPosition, meta))
                    }
                }).show(requireActivity().supportFragmentManager, "Selection")
            } else {
                // The panels are hidden only when the launch callback returns true; a null
                // callback counts as false.
                if (data.mLaunchCallback?.apply(holder.itemView) == true) {
                    val adapter = OverlayManager.getInstance().adapter as? OverlayUiAdapter
                    adapter?.showOrHideDock(false)
                    adapter?.showOrHideAppsAndWidgets(false)
                }
            }

        }

        override fun onLongClick(holder: RecyclerView.ViewHolder, position: Int): Boolean {
            getData()?.let {
                // Add slots cannot be removed, but the long press is still consumed.
                if (it.mDisplayName == "NULL") return true
                ConfirmDialog {
                    // Here it is the dialog's boolean answer, which shadows the app data.
                    if (it) {
                        viewmodel.reducer(CustomAppAction.RemoveApp(holder.adapterPosition))
                    }
                }.show(requireActivity().supportFragmentManager, "Confirm")
            }
            return true
        }
    }
}
