/*
 * Adds views and fragments to the system WindowManager and records what it added, so a repeated
 * add or remove does nothing. Plain views are tracked in mAddedViews under lock. Each fragment is
 * wrapped in a Container view kept in mContainers, and the fragment methods hold the mContainers
 * monitor before they take lock. testLayout places a full-size probe window, derives mYOffset from
 * where the probe's bottom lands, then removes the probe and calls the callback and onInitialized.
 */
package com.valdetra.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.valdetra.ui.base.Container
import com.valdetra.utils.Utils
import java.util.LinkedHashMap
import java.util.LinkedList

open class UIMangerAdapter(val service: UIService) {

    val mH by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Maps each fragment to the Container that hosts it, in insertion order. An entry stays after
     * its window is removed if removeContainer was false.
     */
    val mContainers by lazy {
        LinkedHashMap<Fragment, Container>()
    }
    /**
     * Holds the views this adapter has added to the WindowManager and not yet removed. Checking
     * contains() first is what makes add and remove idempotent.
     */
    private val mAddedViews by lazy {
        LinkedList<View>()
    }

    private val lock by lazy {
        Any()
    }

    private val mResource = service.resources
    private val mDisplayMetrics = DisplayMetrics()
    val mWindowManager by lazy {
        service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }
    private val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Fills mDisplayMetrics with the full display size. This must run before mScreenBottom and
     * mScreenWidth further down, because Kotlin initializes properties in declaration order and
     * they would otherwise read zeros.
     */
    init {
        mWindowManager.defaultDisplay.getRealMetrics(mDisplayMetrics)
    }

    open fun initializeWindowType(): Int {
        return UIService.TYPE_DISPLAY_OVERLAY
    }

    open fun initializeWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun initializeHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * A fragment counts as showing only if it has a Container and that container is still in
     * mAddedViews.
     */
    fun isFragmentShowed(fragment: Fragment): Boolean {
        synchronized(mContainers) {
            val container: Container? = mContainers.get(fragment)
            return if (container != null) {
                mAddedViews.contains(container)
            } else false
        }
    }

    fun addViewToWindowManagerAndTrack(view: View, params: WindowManager.LayoutParams) {
        synchronized(lock) {
            if (!mAddedViews.contains(view)) {
                mWindowManager.addView(view, params)
                mAddedViews.add(view)
            }
        }
    }

    fun removeViewFromWindowManagerAndTrack(view: View) {
        synchronized(lock) {
            if (mAddedViews.contains(view)) {
                mWindowManager.removeView(view)
                mAddedViews.remove(view)
            }
        }
    }

    fun addFragmentToWindowManagerAndTrack(fragment: Fragment, params: WindowManager.LayoutParams) {
        synchronized(mContainers) {
            var container: Container
            // The first add of a fragment creates its Container, and later adds reuse it, so each
            // fragment keeps a single host view.
            if (!mContainers.containsKey(fragment)) {
                container = Container(service)
                container.containerFragment = fragment
                mContainers[fragment] = container
                Log.i(
                    UIService.TAG,
                    "addFragmentToWindowManagerAndTrack new Container: $container  fragment: $fragment"
                )
            } else {
                Log.i(
                    UIService.TAG, "addFragmentToWindowManagerAndTrack last Container: " +
                            "${mContainers[fragment]}  fragment: $fragment"
                )
                container = mContainers[fragment]!!
            }

            checkNotNull(container)
            // A container that already has a parent is attached, so it is not added again.
            if (container.parent == null) {
                addViewToWindowManagerAndTrack(container, params)
            }

        }
    }

    /**
     *
     * @param fragment Fragment
     * @param removeContainer 是否回收ViewGroup(UI)
     */
    fun removeFragmentFromWindowManagerAndTrack(fragment: Fragment, removeContainer: Boolean = true) {
        synchronized(mContainers) {
            val container: Container?

            if(removeContainer){
                // If removeContainer is true, the mapping is dropped and the next add builds a new
                // Container. If it is false, the mapping is kept for reuse.
                container = mContainers.remove(fragment)
            }else{
                container = mContainers[fragment]
            }
            container?.let {
                container.isRemoveAndDestroy = removeContainer
                // This is checked before removal. A tracked container is only detached here, while
                // one never added, or already removed, has release() called on it directly.
                val needDestroyManual = !mAddedViews.contains(container)
                removeViewFromWindowManagerAndTrack(container)
                if (needDestroyManual) {
                    container.release()
                }
            }
        }
    }

    /**
     * Adds a probe view; its laid-out bottom is compared with the real display height
     * to detect whether the system bars are showing, then the probe is removed again.
     */
    fun testLayout(callback: (()-> Unit)?) {
        // The probe is added through the normal tracking, and its onLayout undoes that by hand by
        // removing itself from both the WindowManager and mAddedViews.
        addViewToWindowManagerAndTrack(object : View(service){

            override fun onLayout(
                changed: Boolean,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int
            ) {
                Log.i(UIService.TAG,
                    "onLayout: changed：$changed;left:$left;top:$top;right:$right;bottom$bottom")
                // Example: on a 2400-pixel-tall display, a probe bottom of 2274 means system bars
                // take space, so mYOffset becomes minus mNavBarHeight. A bottom of 2400 gives 0.
                val sysUIShowing = mDisplayMetrics.heightPixels != bottom
                mYOffset = if (sysUIShowing) -mNavBarHeight else 0

                Log.i(UIService.TAG,"onLayout: mNavBarHeight:$mNavBarHeight")
                Log.i(UIService.TAG,"onLayout: sysUIShowing:$sysUIShowing; mYOffset$mYOffset")

                // The callback runs before the probe is removed, so it already sees the new
                // mYOffset.
                callback?.invoke()
                mWindowManager.removeView(this)
                mAddedViews.remove(this)

                onInitialized()
            }
        }, testLayoutParams())
    }

    /**
     * By default the probe is full size and neither touchable nor focusable, so it measures the
     * usable area without taking any input.
     */
    open fun testLayoutParams():WindowManager.LayoutParams{
        return WindowManager.LayoutParams(
            initializeWidth(),
            initializeHeight(),
            initializeWindowType(),
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT)
    }

    var mScreenBottom:Int = mDisplayMetrics.heightPixels
    var mScreenWidth = mDisplayMetrics.widthPixels
    /**
     * getIdentifier returns 0 when the system has no such dimen, which leaves the height at 0.
     */
    var mNavBarHeight = run {
        val resID = mResource.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resID > 0) mResource.getDimensionPixelSize(resID) else 0
    }
    var mSystemUiHeight = Utils.getPropForInt("sys.lsec.status_bar_height", 60)

    var mYOffset = 0

    open fun onInitialized(){}
    open fun onConfigurationChanged(newConfig: Configuration){}

}
