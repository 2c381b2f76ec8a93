/*
 * Fragment card that swaps the single child of R.id.card_container between a portrait and a
 * landscape layout under an animated transition. As in CustomCard, each global layout pass
 * reschedules a resize check 100 ms later. The check inflates the needed orientation once, records
 * its transition-named descendants and calls switchTo when that view differs from the one shown.
 * switchTo starts a delayed transition on the container before replacing its child, so bounds,
 * transforms and fades animate between the old and new content. findViewsByTransitionName, the
 * recursive lookup also used by CardStub, lives at the bottom.
 */
package com.valdetra.launcher15.fragments.cards

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.valdetra.launcher15.R
import syu.base.BaseFragment

open class CustomCard2 : BaseFragment(R.layout.card_host) {

    /**
     * container hosts the content. currentView is the view switchTo last added; resize compares
     * against it to skip repeat switches.
     */
    private var container: ViewGroup? = null
    private var currentView: View? = null

    /**
     * Transition-named views of each orientation's layout, gathered once when that layout is
     * inflated.
     */
    val landSharedElements by lazy {
        mutableMapOf<String, View>()
    }
    val portSharedElements by lazy {
        mutableMapOf<String, View>()
    }

    /**
     * Inflated layouts are created on first need and then reused by later switches.
     */
    var mLandScape: View? = null

    var mPortrait: View? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.card_container)
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // A removed card leaves the window before onDestroyView, when its view no longer reaches
        // the window's observer, so the listener comes off as the view detaches.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        })
        Log.e("Trans", " ==== CustomCard2 onViewCreated ${view}")
    }

    override fun onDestroyView() {
        // Children are removed first so the cached layouts leave this container. A layout that
        // still has a parent cannot be added to a container built later.
        container?.removeAllViews()
        mH?.removeCallbacks(resize)
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        super.onDestroyView()

        // Resetting currentView lets the first resize after the view is recreated add a cached
        // layout again.
        container = null
        currentView = null
        Log.e("Trans", " ==== CustomCard2 onDestroyView view: ${this@CustomCard2.view}")
    }

    open fun portraitLayout(): Int {
        return 0
    }

    open fun landscapeLayout(): Int {
        return 0
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        mH?.removeCallbacks(resize)
        mH?.postDelayed(resize, 100)
    }

    private val resize = object : Runnable {

        override fun run() {
            val view = this@CustomCard2.view

            Log.e("Trans", "resize view: $view --- ${view?.width} x ${view?.height} ")
            val width = this@CustomCard2.view?.width
            val height = this@CustomCard2.view?.height
            // Zero size waits for the next layout pass. A null view after destroy skips both lets.
            if (width == 0 || height == 0) {
                return
            }
            width?.let { width ->
                height?.let { height ->

                    val isLand = width >= height
                    if (isLand) {
                        // A non-positive id, such as the default 0, inflates nothing. newView then
                        // stays null and no switch happens.
                        if (mLandScape == null && landscapeLayout() > 0) {
                            val land = LayoutInflater.from(context)
                                .inflate(landscapeLayout(), null)
                            Log.e("Trans", "resize created  land view: $land")
                            landSharedElements.putAll(land.findViewsByTransitionName())
                            mLandScape = land
                        }
                    } else {
                        if (mPortrait == null && portraitLayout() > 0) {
                            val port = LayoutInflater.from(context)
                                .inflate(portraitLayout(), null)
                            Log.e("Trans", "resize created  port view: $port")
                            portSharedElements.putAll(port.findViewsByTransitionName())
                            mPortrait = port
                        }
                    }

                    // Example: at 800x480 the check picks mLandScape and landSharedElements. If
                    // currentView is already that view, nothing happens.
                    val newView =  if (isLand) mLandScape else mPortrait
                    val sharedElements = if (isLand) landSharedElements else portSharedElements
                    newView?.let {
                        if (it != currentView) {
                            Log.e(
                                "Trans",
                                "resize to isLand: $isLand   ${currentView}  ===>>  $newView "
                            )
                            switchTo(it, sharedElements)
                        }
                    }
                }
            }
        }

    }

    private fun switchTo(newView: View, sharedElements: Map<String, View>) {
        // Returns early once the view is destroyed. beginDelayedTransition captures the current
        // scene first, and the removal and add that follow are then animated from it.
        val old = container ?: return

        val transitionSet = TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
            .addTransition(Fade())

        TransitionManager.beginDelayedTransition(old, transitionSet)

        container?.let {
            it.removeAllViews()
            it.addView(newView)
            currentView = newView
        }
    }

    /**
     * Inflates a fresh view on every call, unlike the cached orientation layouts, and shows it
     * through the same transition. It needs the fragment to have a context.
     */
    fun switchTo(layoutId: Int, sharedElements: Map<String, View>) {
        val inflateView = LayoutInflater.from(context).inflate(layoutId, null)
        switchTo(inflateView, sharedElements)
    }

}

/**
 * Depth-first walk over descendants, excluding the receiver. A non-ViewGroup yields an empty map.
 * On a repeated name, later entries overwrite earlier ones. For example, a nested child named "a"
 * replaces its ancestor named "a", and a later sibling replaces an earlier one.
 */
fun View.findViewsByTransitionName(): Map<String, View> {
    val result = mutableMapOf<String, View>()
    if (this is ViewGroup) {
        for (index in 0 until this.childCount) {
            val child = this.getChildAt(index)
            val transitionName = child.transitionName
            if (!transitionName.isNullOrEmpty()) {
                result[transitionName] = child
            }
            result.putAll(child.findViewsByTransitionName())
        }
    }

    return result
}
