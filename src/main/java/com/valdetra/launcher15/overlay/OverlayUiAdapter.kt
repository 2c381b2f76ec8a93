/*
 * Manages three windows for a UIService: a navigation bar, a dock and an apps-and-widgets panel,
 * each added and removed through the base class's tracking helpers. onInitialized picks the
 * navigation bar height from the window bounds and then attaches the bar. The showOrHide methods
 * act only when the requested state differs from the current one, and dock and panel changes also
 * update an attached flag and tell OnOverlayUIAttachedListener instances. Layout params are built
 * lazily on first read, so naviBarLp takes whatever mNaviBarHeight holds at that moment.
 */
package com.valdetra.launcher15.overlay

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import com.selmedex.featurekit.extensions.TAG
import com.valdetra.launcher15.R
import com.valdetra.launcher15.overlay.fragments.AppsAndWidgets
import com.valdetra.launcher15.overlay.fragments.DockBar
import com.valdetra.launcher15.overlay.fragments.NaviBar
import com.valdetra.ui.UIMangerAdapter
import com.valdetra.ui.UIService
import java.util.LinkedList

class OverlayUiAdapter(service: UIService) : UIMangerAdapter(service) {
    private val resources: Resources = service.resources
    companion object {
        /**
         * Type codes passed to OnOverlayUIAttachedListener.onAttach; the shown code reports only
         * DOCK_BAR and APPS_AND_WIDGETS.
         */
        const val NAVI_BAR = 0
        const val DOCK_BAR = 1
        const val APPS_AND_WIDGETS = 2
    }

    private val naviBar: NaviBar by lazy { NaviBar() }
    /**
     * onInitialized replaces this default before naviBarLp is first built.
     */
    var mNaviBarHeight: Int = 140
        private set
    /**
     * Built once, so later changes to mNaviBarHeight do not resize an existing navigation bar
     * window.
     */
    private val naviBarLp: WindowManager.LayoutParams by lazy { naviBarLayoutParams() }

    private val dockBar by lazy { DockBar() }
    private val dockBarLp: WindowManager.LayoutParams by lazy { dockLayoutParams() }
    private val appsAndWidgets by lazy { AppsAndWidgets() }
    private val appsAndWidgetsLp: WindowManager.LayoutParams by lazy { appsAndWidgetLayoutParams() }
    private val mAttachedListeners by lazy { LinkedList<OnOverlayUIAttachedListener>() }

    private val mBackgroundBlurRadius = 80
    private val mBlurBehindRadius = 20
    private val mDimAmountNoBlur = 0.35f

    /**
     * These flags hold the state last reported to listeners, and isDockShowed returns the dock
     * flag.
     */
    private var isDockBarAttached = false
    private var isAppsAndWidgetsBarAttached = false

    fun canAddToNaviBar(): Boolean {
       return naviBar.canAdd()
    }


    /**
     * Full-width window at the bottom of the screen, mNaviBarHeight tall, with the navigation-bar
     * window type.
     */
    private fun naviBarLayoutParams(): WindowManager.LayoutParams = WindowManager.LayoutParams(
        initializeWidth(),
        mNaviBarHeight,
        WindowManager.LayoutParams.TYPE_NAVIGATION_BAR,
        556,
        PixelFormat.RGBA_8888
    ).apply {
        gravity = Gravity.BOTTOM
        format = PixelFormat.RGBA_8888
    }

    /**
     * The dock is as tall as its content and uses the window animation style.
     */
    private fun dockLayoutParams(): WindowManager.LayoutParams = WindowManager.LayoutParams(
        initializeWidth(),
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        556,
        PixelFormat.RGBA_8888
    ).apply {
        gravity = Gravity.BOTTOM
        format = PixelFormat.RGBA_8888
        windowAnimations = R.style.WindowAnim
    }

    /**
     * The height comes from a dimension resource and is cut to an int, and the window gets blur
     * behind it plus a dim.
     */
    private fun appsAndWidgetLayoutParams(): WindowManager.LayoutParams {
        val height = resources.getDimension(R.dimen.apps_and_widgets_container_height).toInt()

        return WindowManager.LayoutParams(
            initializeWidth(),
            height,
            2044,
            262694,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.BOTTOM
            format = PixelFormat.TRANSLUCENT
            windowAnimations = R.style.WindowAnim
            blurBehindRadius = mBlurBehindRadius
            dimAmount = mDimAmountNoBlur
        }
    }


    override fun onInitialized() {
        super.onInitialized()
        val metrics = mWindowManager.currentWindowMetrics

        val rect = metrics.bounds
        val dms = rect.width() to rect.height()
        // Width and height are compared as an ordered pair: 2000x1200 or 1920x1200 gives 140, and
        // any other size, including 1200x2000, gives 100.
        mNaviBarHeight = when (dms) {
            2000 to 1200 -> 140
            1920 to 1200 -> 140
            else -> 100

        }

        Log.e(
            TAG, "onInitialized: window bounds: ${rect.width()} x ${rect.height()}" +
                    " -> mNaviBarHeight: $mNaviBarHeight"
        )
        // This is the first read of naviBarLp, so the params take the height just computed.
        addFragmentToWindowManagerAndTrack(naviBar, naviBarLp)
    }




    fun showOrHideDock(show: Boolean) {
        // Calling again with the same value does nothing and sends no notification.
        val isDockShowed = isFragmentShowed(dockBar)
        if (!isDockShowed && show) {
            addFragmentToWindowManagerAndTrack(dockBar, dockBarLp)
            isDockBarAttached = true
            mAttachedListeners.forEach {
                it.onAttach(DOCK_BAR, isDockBarAttached)
            }
        } else if (isDockShowed && !show) {
            removeFragmentFromWindowManagerAndTrack(dockBar, false)
            isDockBarAttached = false
            mAttachedListeners.forEach {
                it.onAttach(DOCK_BAR, isDockBarAttached)
            }

        }
    }

    /**
     * Unlike the dock and panel, the navigation bar has no flag and notifies no listener.
     */
    fun showOrHideNaviBar(show: Boolean) {
        val isNaviBarShowed = isFragmentShowed(naviBar)
        if (!isNaviBarShowed && show) {
            addFragmentToWindowManagerAndTrack(naviBar, naviBarLp)
        } else if (isNaviBarShowed && !show) {
            removeFragmentFromWindowManagerAndTrack(naviBar, false)
        }
    }

    fun showOrHideAppsAndWidgets(show: Boolean) {

        val isAppsAndWidgetsShowed = isFragmentShowed(appsAndWidgets)
        if (!isAppsAndWidgetsShowed && show) {
            addFragmentToWindowManagerAndTrack(appsAndWidgets, appsAndWidgetsLp)
            isAppsAndWidgetsBarAttached = true
            mAttachedListeners.forEach {
                it.onAttach(APPS_AND_WIDGETS, isAppsAndWidgetsBarAttached)
            }
        } else if (isAppsAndWidgetsShowed && !show) {
            removeFragmentFromWindowManagerAndTrack(appsAndWidgets, false)
            isAppsAndWidgetsBarAttached = false
            mAttachedListeners.forEach {
                it.onAttach(APPS_AND_WIDGETS, isAppsAndWidgetsBarAttached)
            }
        }
    }

    /**
     * This asks the tracked fragment state, whereas isDockShowed reads isDockBarAttached.
     */
    val isAppsAndWidgetsShowed get() = isFragmentShowed(appsAndWidgets)

    val isDockShowed: Boolean get() {
        return isDockBarAttached
    }

    /**
     * A new listener receives the current state of both dock and panel at once; a duplicate is
     * ignored without that replay.
     */
    fun addOnOverlayUIAttachedListener(listener: OnOverlayUIAttachedListener) {
        synchronized(mAttachedListeners) {
            if (!mAttachedListeners.contains(listener)) {
                mAttachedListeners.add(listener)
                listener.onAttach(DOCK_BAR, isDockBarAttached)
                listener.onAttach(APPS_AND_WIDGETS, isAppsAndWidgetsBarAttached)
            }
        }
    }

    fun removeOnOverlayUIAttachedListener(listener: OnOverlayUIAttachedListener) {
        synchronized(mAttachedListeners) {
            mAttachedListeners.remove(listener)

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-attach the shown windows so they pick up the new configuration
        mH.postDelayed( {
            val isDockShowed = isFragmentShowed(dockBar)
            removeFragmentFromWindowManagerAndTrack(dockBar)
            if (isDockShowed)
                mH.postDelayed({ showOrHideDock(true) }, 300)

           val isAppsAndWidgetsShowed = isFragmentShowed(appsAndWidgets)
            removeFragmentFromWindowManagerAndTrack(appsAndWidgets)
            if (isAppsAndWidgetsShowed)
                mH.postDelayed({ showOrHideAppsAndWidgets(true) }, 300)
        }, 200)
    }


    interface OnOverlayUIAttachedListener {
        fun onAttach(type: Int, attach: Boolean)
    }

}
