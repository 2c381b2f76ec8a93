/*
 * Turns package and component names into launch intents, starts them and hides the overlay dock
 * and the apps/widgets panel after a launch. openApp picks a path by OpenApp variant. KeyCode goes
 * to the main controller. Package, Component and Custom go through safeLaunch. Map goes through
 * openNavi, which calls openApp again with a Custom intent or falls back to the controller.
 * Package manager failures are caught and turned into the package name or false. The controller
 * and overlay adapter are looked up again on every access.
 */
package com.valdetra.launcher15.utils

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import android.view.View
import com.selmedex.featurekit.extensions.TAG
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.manger.AutoManager
import com.valdetra.manger.module.main.MainController
import com.valdetra.utils.ActivityUtils
import com.valdetra.utils.Utils

object IntentUtil {

    /**
     * Fetched again from AutoManager on each read, so this object holds no controller reference.
     */
    private val mainController: MainController
        get() = AutoManager.requestInstance().getMainController()

    /**
     * Null when the overlay manager's adapter is not an OverlayUiAdapter; every caller uses ?., so
     * the hide calls are then skipped.
     */
    val uiAdapter: OverlayUiAdapter?
        get() = OverlayManager.getInstance().adapter as? OverlayUiAdapter

    fun getAppName(packageName: String): String {
        try {
            val info = ICarLauncher.me.packageManager.getApplicationInfo(packageName, 0)
            return ICarLauncher.me.packageManager.getApplicationLabel(info).toString()
        } catch (e: Exception) {
            Log.e(TAG, "getAppName: ", e)
        }
        // Reached when the lookup throws, for example for an uninstalled package, so callers still
        // get a displayable string.
        return packageName
    }

    /**
     * Null when the package has no launchable activity; safeLaunch and openNavi both treat null as
     * nothing to start.
     */
    fun getIntent(packageName: String): Intent? {
        return ICarLauncher.me.packageManager.getLaunchIntentForPackage(packageName)
    }

    /**
     * Installed means getPackageInfo returned without throwing; any exception counts as not
     * installed.
     */
    fun isAppInstalled(packageName: String): Boolean {
        return try {
            ICarLauncher.me.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getIntent(packageName: String, className: String): Intent {
        return getIntent(ComponentName(packageName, className))
    }

    fun getIntent(componentName: ComponentName): Intent {
        // Explicit intent with only the component set, with no action or flags.
        return Intent().apply { component = componentName }
    }

    fun openApp(openApp: OpenApp) {
        when (openApp) {
            is OpenApp.Map     -> openNavi()
            is OpenApp.KeyCode -> {
                mainController.sendOnClick(openApp.keyCode)
                // Overlays are hidden here without checking a result, since sendOnClick gives
                // none.
                uiAdapter?.showOrHideDock(false)
                uiAdapter?.showOrHideAppsAndWidgets(false)
            }
            is OpenApp.Package   -> safeLaunch(getIntent(openApp.packageName), openApp.view)
            is OpenApp.Component -> safeLaunch(getIntent(openApp.componentName), openApp.view)
            is OpenApp.Custom    -> safeLaunch(openApp.intent, openApp.view)
        }
    }

    fun safeLaunch(
        intent: Intent?,
        view: View?
    ) {
        Log.i(TAG, "safeLaunch: intent = ${intent}")
        // A null intent returns before any start attempt, leaving the overlays as they are.
        if (intent == null) return
        // The given view is the launch source when present; otherwise ICarLauncher.me is used.
        val started = if (view != null) {
            ActivityUtils.startActivitySafely(view, intent)
        } else {
            ActivityUtils.startActivitySafely(ICarLauncher.me, intent)
        }
        // Overlays are hidden only after a successful start, so a failed launch leaves them
        // visible.
        if (started) {
            uiAdapter?.showOrHideDock(false)
            uiAdapter?.showOrHideAppsAndWidgets(false)
        }
    }

    private fun openNavi() {
        // The target package comes from a system property, with a fixed default when it is unset.
        val packageName = Utils.getPropForString("persist.sys.navi.packagename", "com.autonavi.amapauto")
        val intent = getIntent(packageName)
        if (intent != null) {
            // Goes through safeLaunch, which already hides the overlays on success; the lines
            // below hide them again.
            openApp(OpenApp.Custom(intent))
        } else {
            // No launchable navigation app installed; let the main controller handle it
            mainController.navi()
        }
        // Runs on both branches, so the overlays close even when the start fails or the controller
        // handles navigation.
        uiAdapter?.showOrHideDock(false)
        uiAdapter?.showOrHideAppsAndWidgets(false)
    }
}
