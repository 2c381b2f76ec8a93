/*
 * Fills R.layout.fragment_pip_full with an AppTaskView built from PipComponentUtil's default
 * component, placed in full_pip_container after calling the status-bar hiding helper, and asks the
 * overlay adapter to hide the dock on each resume.
 */
package com.valdetra.launcher15.fragments.homemode

import android.os.Bundle
import android.view.View

import androidx.core.view.WindowInsetsCompat

import com.selmedex.featurekit.extensions.setSystemBarsTransientAndHide
import com.valdetra.launcher15.R
import com.valdetra.launcher15.fragments.cards.AppTaskView
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.launcher15.utils.PipComponentUtil

import syu.base.BaseFragment

class PipFullScreenFragment : BaseFragment(R.layout.fragment_pip_full) {
    companion object {
        fun newInstance(): PipFullScreenFragment {
            return PipFullScreenFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSystemBarsTransientAndHide(WindowInsetsCompat.Type.statusBars())
        replaceContent(R.id.full_pip_container, AppTaskView(0, mComponent = PipComponentUtil.getDefault()))
    }

    /**
     * If the overlay adapter is not an OverlayUiAdapter, the as? cast gives null and the dock call
     * is skipped.
     */
    override fun onResume() {
        super.onResume()
        (OverlayManager.getInstance().adapter as? OverlayUiAdapter)?.showOrHideDock(false)
    }
}
