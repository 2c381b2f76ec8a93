/*
 * Lets the user pick one app from a grid and hands the chosen AppMetaData to callback, then
 * closes. The list is filled only through onChanged, which the launcher model calls while the
 * dialog is resumed; embedded picks which model listener to use (all apps or picture-in-picture
 * apps). Each update replaces the adapter's nodes with SelectItem nodes built from the given list.
 * Clicking an item invokes callback and dismisses, and the window is sized to 80% of the display
 * in onStart.
 */
package com.valdetra.launcher15.fragments.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData
import com.valdetra.launcher15.views.AppIconView
import syu.recyclerview.Node
import syu.recyclerview.NodeAdapter
import syu.recyclerview.ViewHolder
import syu.recyclerview.layoutmanager.JGridLayoutManager

class AppSelectionDialog(
    val callback: ((AppMetaData) -> Unit)? = null,
    val embedded: Boolean = false,
) : DialogFragment(R.layout.dialog_app_selection), LauncherModel.OnAppsChangedListener {

    var mAppsList: RecyclerView? = null
    /**
     * Lazy and held by the fragment, so onViewCreated attaches the same adapter instance that
     * onChanged later fills.
     */
    val nodeAdapter by lazy { NodeAdapter(true) }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAppsList = view.findViewById(R.id.all_apps_list)
        mAppsList?.run {
            layoutManager = JGridLayoutManager(requireContext(), 5)
            adapter = nodeAdapter
            // Add and remove animations run for 250 ms each, so the items added and removed by
            // replace in onChanged animate visibly.
            itemAnimator = DefaultItemAnimator().apply {
                addDuration = 250
                removeDuration = 250
            }
        }
    }

    override fun onStart() {
        dialog?.let { dialogIt ->
            dialogIt.window?.run {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setDimAmount(0.6f)
            }
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            dialogIt.window!!.attributes = dialogIt.window!!.attributes
            // Sizing happens before super.onStart(), which shows the dialog. For example, a
            // 1920x720 display gives a 1536x576 window.
            dialogIt.window!!.setLayout((metrics.widthPixels * 0.8).toInt(), (metrics.heightPixels * 0.8).toInt())
        }
        super.onStart()
    }

    override fun onResume() {
        // Registering here and unregistering in onPause means list updates arrive only while the
        // dialog is resumed. The unregister call must match the same embedded branch, or the
        // listener stays attached.
        if (!embedded) {
            ICarLauncher.me.mLauncherModel.registerOnAppsChangedListenerForAllApps(this)
        } else {
            ICarLauncher.me.mLauncherModel.registerOnAppsChangedListenerForPipApps(this)
            // In embedded mode a pip update is posted after registering, since only onChanged
            // fills the list.
            ICarLauncher.me.mLauncherModel.postUpdatePips()
        }
        super.onResume()
    }

    override fun onPause() {
        if (!embedded) {
            ICarLauncher.me.mLauncherModel.unregisterOnAppsChangedListenerForAllApps(this)
        } else {
            ICarLauncher.me.mLauncherModel.unregisterOnAppsChangedListenerForPipApps(this)
        }
        super.onPause()
    }

    override fun onChanged(apps: List<AppMetaData>) {
        // The whole node list is swapped on every change, so a smaller or empty apps list removes
        // items rather than appending.
        nodeAdapter.replace(Node.createNodesWithAdapter(apps, SelectItem::class.java, nodeAdapter, this))
    }

    inner class SelectItem : Node<AppMetaData>() {
        override fun getViewType(): Int = R.layout.item_dialog_app
        override fun onBindViewHolder(holder: ViewHolder) {
            // A recycled holder may still show the previous app, so icon and name are cleared
            // first. If data is not AppMetaData they stay blank.
            holder.setImageView(R.id.app_icon, null)
            holder.setTextView(R.id.app_name, "")
            (data as? AppMetaData)?.let { dataIt ->
                holder.setTextView(R.id.app_name, dataIt.mDisplayName)
                (holder.findViewById(R.id.app_icon) as? AppIconView)?.let { it.setApp(dataIt) }
            }
        }

        override fun onClick(holder: RecyclerView.ViewHolder, position: Int) {
            (data as? AppMetaData)?.let {
                callback?.invoke(it)
            }
            // Dismisses on any click, even when callback is null or the data could not be cast.
            dismiss()
        }
    }
}
