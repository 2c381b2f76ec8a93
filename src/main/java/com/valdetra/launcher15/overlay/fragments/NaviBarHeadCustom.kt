/*
 * Drives a navigation header whose switcher shows either a home button or a function button,
 * following state from a shared view model. Taps on either button become intents sent to the
 * navigation-function view model. A long press on the function button asks the app view model for
 * the home-mode dialog. The view model pushes states back through render, which compares the
 * newest state with the cached one.
 */
package com.valdetra.launcher15.overlay.fragments

import android.os.Bundle
import android.view.View
import com.selmedex.featurekit.delegate.binding
import com.selmedex.featurekit.extensions.view.setOnClickDebounce
import com.selmedex.featurekit.reactive.Reactive
import com.selmedex.featurekit.reactive.StateDiff
import com.valdetra.launcher15.AppViewModel
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.MainIntent
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutNaviHeadCustomBinding
import com.valdetra.launcher15.overlay.NaviFuncState
import com.valdetra.launcher15.overlay.NaviFunctionIntent
import com.valdetra.launcher15.overlay.NaviFunctionViewModel
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import syu.base.BaseFragment

class NaviBarHeadCustom : BaseFragment(R.layout.layout_navi_head_custom), Reactive<NaviFuncState> {

    private val binding by binding(LayoutNaviHeadCustomBinding::bind)

    private val viewModel by lazy {
        ICarLauncher.me.viewModelProvider[NaviFunctionViewModel::class.java]
    }

    private val appModel by lazy {
        ICarLauncher.me.viewModelProvider[AppViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnHome.setOnClickListener {
            viewModel.reducer(NaviFunctionIntent.HomeAction)
        }

        binding.btnFunc.setOnClickDebounce {
            viewModel.reducer(NaviFunctionIntent.NextSkin)
        }

        binding.btnFunc.setOnLongClickListener {
            switchMode()
            // Keeps the parent from intercepting the rest of this touch sequence after the long
            // press; returning true marks the long click as consumed.
            it.parent.requestDisallowInterceptTouchEvent(true)
            true
        }

        // Called after the listeners are set, once the view exists, because render writes to the
        // binding's views.
        viewModel.setUp(this)
    }

    override suspend fun render(state: NaviFuncState, diff: StateDiff<NaviFuncState>) {
        val showHomeBtn = diff.newest.showHomeBtn
        // With no cached state (the first render), the switcher is set unconditionally; after
        // that, it changes only when showHomeBtn differs, e.g. false to true moves it from child 0
        // to child 1.
        if (diff.cache == null) {
            binding.btnSwitcher.displayedChild = if (showHomeBtn) {
                1 // show home btn
            } else {
                0 // show navi-function btn
            }
        } else if (showHomeBtn != diff.cache?.showHomeBtn) {
            binding.btnSwitcher.displayedChild = if (showHomeBtn) {
                1 // show home btn
            } else {
                0 // show navi-function btn
            }
        }

        val is360Showed = diff.newest.is360Showed
        // The first render, and any change of is360Showed in either direction, closes the
        // apps-and-widgets panel; nothing happens when the adapter is not an OverlayUiAdapter.
        if (diff.cache == null) {
            (OverlayManager.getInstance().adapter as? OverlayUiAdapter)?.showOrHideAppsAndWidgets(false)
        } else if (is360Showed != diff.cache?.is360Showed) {
            (OverlayManager.getInstance().adapter as? OverlayUiAdapter)?.showOrHideAppsAndWidgets(false)
        }
    }

    private fun switchMode() {
        appModel.reducer(MainIntent.ShowHomeModeDialog)
    }

}
