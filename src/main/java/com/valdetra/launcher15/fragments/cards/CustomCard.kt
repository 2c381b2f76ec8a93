/*
 * Fragment card that picks a portrait or landscape layout from its own measured size and holds
 * both inside a ViewSwitcher. Global layout passes schedule a delayed resize check. The check
 * compares width to height and calls switchToLandscape or switchToPortrait. Each of these inflates
 * its layout once, adds it to the switcher and moves the displayed child. Portrait is kept at
 * index 0 and landscape after it, which the displayedChild checks rely on. Subclasses give the two
 * layout ids and react in onLayoutUpdated, which fires only when the content view changes.
 */
package com.valdetra.launcher15.fragments.cards

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ViewSwitcher
import com.valdetra.launcher15.R
import syu.base.BaseFragment

open class CustomCard : BaseFragment(R.layout.custom_card) {

    companion object {
        const val DEBUG = true
        const val TAG = "CustomCard"
    }

    /**
     * mLandScape and mPortrait cache the inflated layouts, so switching back reuses the same
     * instance. mContent is the view last reported to onLayoutUpdated.
     */
    private var mSwitcher: ViewSwitcher? = null
    private var mLandScape: View? = null
    private var mPortrait: View? = null
    private var mContent: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e(TAG, "onViewCreated")
        mSwitcher = view.findViewById(R.id.stub_card)
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // A removed card leaves the window before onDestroyView, when its view no longer reaches
        // the window's observer, so the listener comes off as the view detaches.
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        })
    }

    /**
     * Each layout pass cancels a pending resize and posts it again 100 ms out. A burst of passes
     * therefore ends in one check after layout settles. Nothing is scheduled while mH is null.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        mH?.removeCallbacks(resize)
        mH?.postDelayed(resize, 100)
    }

    /**
     * Subclasses override both ids. The value goes straight to inflate the first time that
     * orientation is needed.
     */
    open fun portraitLayout(): Int {
        return 0
    }

    open fun landscapeLayout(): Int {
        return 0
    }

    fun switchToLandscape() {
        if (mLandScape == null) {
            // Inflated with a null parent, so the switcher's default layout params apply when it
            // is added. If the fragment has no view, nothing is inflated and the rest is skipped.
            mLandScape =
                view?.let { LayoutInflater.from(it.context).inflate(landscapeLayout(), null) }
        }

        mLandScape?.let {
            // Added only while unattached. It is appended after any portrait view, so it sits at
            // index 1 once both exist.
            if (it.parent == null)
                mSwitcher?.addView(it)

            // onLayoutUpdated fires once per change of shown view, not on every resize.
            if (mContent != it) {
                mContent = it
                onLayoutUpdated(it)
            }
        }

        // Index 1 is the landscape slot. If landscape is the only child, it is at index 0, and
        // showNext wraps from 1 back to 0, so it stays shown.
        if (mSwitcher?.displayedChild != 1) {
            mSwitcher?.showNext()
        }
        Log.e("Dash", "switchToLandscape mSwitcher currentView: ${mSwitcher?.currentView}")
    }

    fun switchToPortrait() {
        if (mPortrait == null) {
            mPortrait = view?.let {
                LayoutInflater.from(it.context)
                    .inflate(portraitLayout(), null)
            }
        }

        mPortrait?.let {
            if (it.parent == null)
                // Inserting at 0 keeps portrait first even when landscape was added earlier.
                // Landscape moves to index 1, and showPrevious then steps from 1 to 0.
                mSwitcher?.addView(it, 0)

            if (mContent != it) {
                mContent = it
                onLayoutUpdated(it)
            }
        }

        if (mSwitcher?.displayedChild != 0) {
            mSwitcher?.showPrevious()
        }
        Log.e("Dash", "switchToPortrait mSwitcher currentView: ${mSwitcher?.currentView}")
    }

    open fun onLayoutUpdated(view: View) {
        if (DEBUG) Log.e(TAG, "onLayoutCreated view: $view")
    }

    /**
     * The pending resize and the listener go before the switcher is cleared and set to null. That
     * way no check switches views on a torn-down switcher.
     */
    override fun onDestroyView() {
        mH?.removeCallbacks(resize)
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        mSwitcher?.removeAllViews()
        mSwitcher = null
        super.onDestroyView()
    }

    private val resize = object : Runnable {

        override fun run() {
            val width = this@CustomCard.view?.width
            val height = this@CustomCard.view?.height
            // Zero means not yet measured, so the check waits for the next layout pass. A null
            // view, after destroy, falls through both lets and does nothing.
            if (width == 0 || height == 0) {
                return
            }
            width?.let { width ->
                height?.let { height ->
                    val landScape = width >= height
                    if (DEBUG) Log.e(TAG, "update  resize  isLandscape: $landScape")

                    if (landScape) {
                        this@CustomCard.switchToLandscape()
                    } else {
                        this@CustomCard.switchToPortrait()
                    }
                }
            }
        }

    }

}
