/*
 * Wires the two buttons of a dock header layout. The apps button flips the apps-and-widgets panel
 * of the current overlay adapter. The home button closes that panel and then sends a click code to
 * the main controller. The panel is touched only when the adapter is an OverlayUiAdapter; the
 * click code is sent either way.
 */
package com.valdetra.launcher15.overlay.fragments

import android.os.Bundle
import android.view.View
import com.valdetra.launcher15.R
import com.valdetra.launcher15.overlay.OverlayManager
import com.valdetra.launcher15.overlay.OverlayUiAdapter
import com.valdetra.manger.AutoManager
import qin.widgets.BubbleImageView
import syu.base.BaseFragment

class NaviBarHead : BaseFragment(R.layout.dock_head_layout) {

    lateinit var homeBtn: BubbleImageView
    lateinit var appsBtn: BubbleImageView

    /**
     * Looked up on every access rather than stored, so each home click asks AutoManager for its
     * instance again.
     */
    val autoManager: AutoManager
        get() = AutoManager.requestInstance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeBtn = view.findViewById(R.id.btn_home)
        appsBtn = view.findViewById(R.id.btn_apps)
        appsBtn.setOnClickListener {
            OverlayManager.getInstance().adapter.let {
                if (it is OverlayUiAdapter) {
                    it.showOrHideAppsAndWidgets(!it.isAppsAndWidgetsShowed)
                }
            }
        }
        homeBtn.setOnClickListener {
            OverlayManager.getInstance().adapter.let {
                if (it is OverlayUiAdapter) {
                    it.showOrHideAppsAndWidgets(false)
                }
            }
            autoManager.getMainController().sendOnClick(0x3)
        }
    }

}
