/*
 * A UIService whose windows are run by OverlayUiAdapter. It registers an OverlaySkinListener with
 * SkinCore in onCreate and removes it in onDestroy before the base teardown, so skin loads reach
 * SkinItemManager only while the service lives.
 */
package com.valdetra.launcher15.overlay

import com.valdetra.ui.UIMangerAdapter
import com.valdetra.ui.UIService
import qin.skin.SkinCore

class OverlayUiService : UIService() {

    /**
     * Lazy, so onCreate and onDestroy use the same instance and the removal matches the
     * registration.
     */
    private val onSkinAttrLoadedCompletedListener by lazy {
        OverlaySkinListener(this)
    }

    override fun onCreate() {
        super.onCreate()
        SkinCore.skinCore().addOnSkinAttrLoadedCompletedListener(
            this, onSkinAttrLoadedCompletedListener
        )
    }

    override fun onDestroy() {
        SkinCore.skinCore().removeOnSkinAttrLoadedCompletedListener(
            this, onSkinAttrLoadedCompletedListener
        )
        super.onDestroy()
    }

    override fun generateAdapter(): UIMangerAdapter {
        return OverlayUiAdapter(this)
    }

}
