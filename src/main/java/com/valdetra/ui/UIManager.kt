/*
 * Exposes the adapter's tracked add and remove of views and fragment containers through a Binder,
 * so a bound client of UIService can show and hide overlay windows. Each call is passed unchanged
 * to UIMangerAdapter.
 */
package com.valdetra.ui

import android.os.Binder
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment

class UIManager internal constructor(val mAdapter: UIMangerAdapter) : Binder() {
    /**
     * Set once by onInitialized, which UIService calls after the adapter's probe layout finishes.
     */
    private var initialized = false

    fun onInitialized() {
        if (!initialized) {
            initialized = true
        }
    }

    fun addViewToWindow(view: View, params: WindowManager.LayoutParams) {
        mAdapter.addViewToWindowManagerAndTrack(view, params)
    }

    fun removeViewFromWindow(view: View) {
        mAdapter.removeViewFromWindowManagerAndTrack(view)
    }

    fun addFragmentToWindow(fragment: Fragment, params: WindowManager.LayoutParams) {
        mAdapter.addFragmentToWindowManagerAndTrack(fragment, params)
    }

    fun removeFragmentFromWindow(fragment: Fragment) {
        mAdapter.removeFragmentFromWindowManagerAndTrack(fragment)
    }
}
