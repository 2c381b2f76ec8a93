/*
 * Drives the navigation function overlay by merging several signals into NaviFuncState: launcher
 * foreground, top app, edit mode, overlay attachment and a 360-view broadcast. It also acts on
 * home, apps and skin intents. onActive subscribes every source with observeForever or a receiver,
 * and onInactive must undo each one, because forever observers are not removed automatically. Each
 * source copies only its own field into the state through update.
 */
package com.valdetra.launcher15.overlay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.selmedex.featurekit.extensions.TAG
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.MainIntent
import com.valdetra.launcher15.R
import com.valdetra.manger.AutoManager
import com.valdetra.manger.module.main.MainController
import com.valdetra.manger.module.main.MainModel

class NaviFunctionViewModel : StateViewModel<NaviFuncState>(NaviFuncState()) {

    /**
     * nextSkin steps through these entries by position, so their order sets the cycle.
     */
    private val skinAssets = listOf(
        "",
        "test01.skin",
        "test02.skin",
        "test03.skin",
    )

    /**
     * Resolved on first use and then reused, while the accessors below re-read their source on
     * every access.
     */
    private val appModel: AppViewModel by lazy {
        ICarLauncher.me.viewModelProvider.get(AppViewModel::class.java)
    }

    private inline val mainModel: MainModel
        get() = ICarLauncher.me.mainModel

    private inline val mainController: MainController
        get() = AutoManager.requestInstance().mainController

    /**
     * Null when the overlay manager's adapter is not an OverlayUiAdapter, and every call made
     * through it is then skipped.
     */
    private inline val uiAdapter: OverlayUiAdapter?
        get() = OverlayManager.getInstance().adapter as? OverlayUiAdapter

    private val foregroundObserver = Observer<Boolean> { b ->
        update { it.copy(isForeground = b) }
    }

    /**
     * A null or empty top app counts as the launcher being on top.
     */
    private val topAppObserver = Observer<String?> { s ->
        val b = s == ICarLauncher.me.packageName || s.isNullOrEmpty()
        update { it.copy(isTopPackage = b) }
    }

    /**
     * Reads the 360-view visibility flag from the extra "Show", which defaults to false when
     * absent.
     */
    private val fourCamera2Receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isShowed = intent.getBooleanExtra("Show", false)
            Log.e(TAG, "fourCamera2Receiver: isShowed = $isShowed")
            update { it.copy(is360Showed = isShowed) }
        }
    }

    /**
     * Any non-zero edit mode value counts as edit mode being on.
     */
    private val editModeObserver = Observer<Int> { i ->
        update { it.copy(isEditMode = i != 0) }
    }

    private val uiAttachedListener = object : OverlayUiAdapter.OnOverlayUIAttachedListener {
        override fun onAttach(id: Int, attach: Boolean) {
            // Only the apps-and-widgets overlay drives its flag.
            if (id == OverlayUiAdapter.APPS_AND_WIDGETS)
                update { it.copy(isAppAndWidgetsShowed = attach) }
        }
    }

    override fun onActive() {
        ICarLauncher.me.registerReceiver(
            fourCamera2Receiver,
            IntentFilter("FOURCAMERA2_BROADCAST_RECV"),
            Context.RECEIVER_EXPORTED
        )
        mainModel.topApp.observeForever(topAppObserver)
        appModel.isForeground.observeForever(foregroundObserver)
        appModel.editMode.observeForever(editModeObserver)
        uiAdapter?.addOnOverlayUIAttachedListener(uiAttachedListener)
    }

    override fun onInactive() {
        mainModel.topApp.removeObserver(topAppObserver)
        appModel.isForeground.removeObserver(foregroundObserver)
        appModel.editMode.removeObserver(editModeObserver)
        uiAdapter?.removeOnOverlayUIAttachedListener(uiAttachedListener)
        // Swallows the exception unregisterReceiver throws when the receiver was never registered,
        // so deactivation does not crash.
        runCatching {
            ICarLauncher.me.unregisterReceiver(fourCamera2Receiver)
        }
    }

    /**
     * Any intent that is not a NaviFunctionIntent throws IllegalStateException through error().
     */
    override fun com.selmedex.featurekit.reactive.Intent.handlerIntent() {
        when (this) {
            is NaviFunctionIntent.HomeAction -> homeAction()

            is NaviFunctionIntent.AppsAction -> appsAction()

            is NaviFunctionIntent.NextSkin -> nextSkin()

            else -> error("Unsupported intent: $this")
        }
    }

    /**
     * Toggles the apps-and-widgets overlay, but shows an unavailable toast instead while either
     * camera app is on top or the 360 view is showing.
     */
    private fun appsAction() {
        val packageName = mainModel.topApp.value
        Log.i(TAG, "appsAction: packageName = $packageName")
        if (packageName == "com.valdetra.doublecamera"
            || packageName == "com.valdetra.fourcamera2") {
            toastUnAvailable()
            return
        }
        Log.i(TAG, "appsAction: is360Showed = ${stateFlow.value.is360Showed}")
        if (stateFlow.value.is360Showed) {
            toastUnAvailable()
            return
        }
        uiAdapter?.run {
            showOrHideAppsAndWidgets(!isAppsAndWidgetsShowed)
        }
    }

    private fun toastUnAvailable() {
        val msg = ICarLauncher.me.getString(R.string.text_un_available_interface)
        appModel.reducer(MainIntent.Toast(msg))
    }

    /**
     * Closes the overlay and clears edit mode before forwarding the click to the main controller.
     */
    private fun homeAction() {
        uiAdapter?.showOrHideAppsAndWidgets(false)
        ICarLauncher.me.setEditMode(0)
        mainController.sendOnClick(3)
    }

    /**
     * Cycles through skinAssets: from test03.skin at index 3 it wraps to index 0. An unknown
     * current skin makes indexOf return -1, so it also lands on index 0.
     */
    private fun nextSkin() {
        val currentIndex = skinAssets.indexOf(
            appModel.currentSkinAssets
        )
        val skinIndex = (currentIndex + 1) % skinAssets.size
        Log.i(TAG, "nextSkin: $skinIndex")
        appModel.reducer(MainIntent.SkinAssets(skinAssets[skinIndex]))
    }

}
