/*
 * Hosts fragments inside a plain FrameLayout by running its own FragmentController. The init block
 * creates and attaches the controller and inflates the layout holding fragment_host into this
 * view. Window attachment resumes the fragments and commits any pending containerFragment.
 * Detachment either pauses them or, when isRemoveAndDestroy is set, schedules release to destroy
 * them.
 */
package com.valdetra.ui.base

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentController
import com.valdetra.ui.R

class Container : FrameLayout {
    /**
     * When true, detaching destroys the hosted fragments instead of only pausing them.
     */
    var isRemoveAndDestroy = false
    val fragmentController: FragmentController

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var containerFragment: Fragment? = null
        set(value) {
            // Assigning the same fragment again does nothing; while detached the value is only
            // stored, and onAttachedToWindow commits it later.
            if (field != value) {
                field = value
                if (isAttachedToWindow) {
                    if (value != null) {
                        fragmentController.supportFragmentManager.beginTransaction()
                            .replace(R.id.fragment_host, value).commit()
                    }
                }
            }
        }

    init {
        val callbacks = ContainerHostCallback(this, getContext(), Handler(Looper.getMainLooper()))
        fragmentController = FragmentController.createController(callbacks)
        fragmentController.attachHost(null)
        LayoutInflater.from(context).inflate(R.layout.fragment_container, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.i("FloatW", "onAttachedToWindow: ${containerFragment}  root layout: ${this}")
        fragmentController.dispatchResume()
        containerFragment?.let {
            with(fragmentController.supportFragmentManager.findFragmentById(R.id.fragment_host)) {
                // Inside with, this is the fragment currently in fragment_host, so a replace only
                // happens when it differs from containerFragment, for example after the setter ran
                // while detached.
                if (this != containerFragment) {
                    Log.i("FloatW", "onAttachedToWindow replace!!")
                    fragmentController.supportFragmentManager
                        .beginTransaction().replace(R.id.fragment_host, it).addToBackStack(null).commit()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.e("FloatW", "====================>>>onConfigurationChanged ${this} ")
    }

    override fun onDetachedFromWindow() {
        if (!isRemoveAndDestroy) {
            fragmentController.dispatchPause()
        } else {
            // Tear the fragments down shortly after the view has left the window
            handler.postDelayed(Runnable { release() }, 200)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Destroys the controller's fragments, then removes every child view, including the inflated
     * fragment_container layout.
     */
    fun release() {
        Log.e("FloatW", "====================>>>release ${this} ")
        fragmentController.dispatchDestroy()
        removeAllViews()
    }
}
