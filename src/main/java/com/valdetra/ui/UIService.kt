/*
 * Runs the overlay UI as an Android service. onCreate builds the adapter through the overridable
 * generateAdapter, wraps it in a UIManager that onBind returns, and starts the adapter's probe
 * layout, whose callback marks the manager initialized. SkinCore is told when the service starts
 * and when it is destroyed. Changes of the primary locale are forwarded to the adapter.
 */
package com.valdetra.ui

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import android.util.DisplayMetrics
import android.util.Log
import java.util.Locale
import qin.skin.SkinCore

open class UIService : Service() {

    companion object{
        const val TAG = "FloatW"
        const val TYPE_DISPLAY_OVERLAY = 2026
    }

    private var mUiManager: UIManager? = null
    private var mAdapter: UIMangerAdapter?   = null

    open fun generateAdapter(): UIMangerAdapter{
        return UIMangerAdapter(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        return mUiManager
    }

    private var mLocale: Locale? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only a change of the primary locale reaches the adapter. mLocale is first set at the end
        // of onCreate.
        if(mLocale != newConfig.locales[0]){
            mAdapter?.run {
                onConfigurationChanged(newConfig)
            }
            mLocale = newConfig.locales[0]
        }



        if (resources != null) {
            val config: Configuration = super.getResources().configuration
            val DM: DisplayMetrics = super.getResources().displayMetrics
            resources.updateConfiguration(config, DM)
        }

    }

    override fun onCreate() {
        super.onCreate()


        SkinCore.instance()?.run {
            this.register(this@UIService)
        }



        // The adapter must exist before the UIManager is built, because UIManager takes it in its
        // constructor.
        if(mAdapter == null){
            mAdapter = generateAdapter()
        }

        mUiManager = UIManager(mAdapter!!)

        SkinCore.instance()?.run {
            this.onStartedService(this@UIService)
        }

        Log.e(TAG, "testLayout ---- >>> " )
        mAdapter?.run {
            testLayout {

                mUiManager?.onInitialized()
            }
        }


        mLocale = resources.configuration.locales[0]
    }
    
    
    /**
     * The keys are copied with toList() first, because removeFragmentFromWindowManagerAndTrack
     * removes entries from mContainers while the loop runs.
     */
    override fun onDestroy() {

        // Windows still shown go with the service, and their fragments are released.
        mAdapter?.run { mContainers.keys.toList().forEach { removeFragmentFromWindowManagerAndTrack(it) } }
        SkinCore.instance()?.run {
            this.onDestroyService(this@UIService)
        }
        super.onDestroy()
    }
}
