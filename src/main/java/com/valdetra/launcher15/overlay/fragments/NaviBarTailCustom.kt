/*
 * Shows a custom tail bar with four buttons. The apps button sends AppsAction through
 * NaviFunctionViewModel's reducer. The Bluetooth and media buttons open fixed package names
 * through IntentUtil, passing the clicked view along. The map button opens OpenApp.Map.
 */
package com.valdetra.launcher15.overlay.fragments

import android.os.Bundle
import android.view.View
import com.selmedex.featurekit.delegate.binding
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.R
import com.valdetra.launcher15.databinding.LayoutNaviTailCustomBinding
import com.valdetra.launcher15.overlay.NaviFunctionIntent
import com.valdetra.launcher15.overlay.NaviFunctionViewModel
import com.valdetra.launcher15.utils.IntentUtil
import com.valdetra.launcher15.utils.OpenApp
import syu.base.BaseFragment

class NaviBarTailCustom : BaseFragment(R.layout.layout_navi_tail_custom) {

    /**
     * Built with the generated bind function on this fragment's view, so it is only touched from
     * onViewCreated onward.
     */
    private val binding: LayoutNaviTailCustomBinding by binding(this, LayoutNaviTailCustomBinding::bind)
    /**
     * Lazy, so the view model is fetched on first click.
     */
    private val viewModel by lazy { ICarLauncher.me.viewModelProvider[NaviFunctionViewModel::class.java] }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnApps.setOnClickListener {
            viewModel.reducer(NaviFunctionIntent.AppsAction)
        }
        // The clicked view is passed with the package name so IntentUtil has the source view for
        // the launch.
        binding.btnBt.setOnClickListener { IntentUtil.openApp(OpenApp.Package("com.valdetra.bt", it)) }
        binding.btnMedia.setOnClickListener { IntentUtil.openApp(OpenApp.Package("com.valdetra.media", it)) }
        binding.btnMap.setOnClickListener { IntentUtil.openApp(OpenApp.Map) }
    }
}
