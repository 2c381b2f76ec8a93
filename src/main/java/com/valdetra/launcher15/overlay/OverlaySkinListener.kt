/*
 * When skin attributes finish loading, passes the change to SkinItemManager with the service as
 * context and SkinCore's current delegate, not the delegate passed in.
 */
package com.valdetra.launcher15.overlay

import qin.skin.SkinCore
import qin.skin.SkinDelegate
import qin.skin.item.SkinItemManager
import qin.skin.lisenter.OnSkinAttrLoadedCompletedListener

class OverlaySkinListener(private val service: OverlayUiService) :
    OnSkinAttrLoadedCompletedListener {


    override fun onCompleted(delegate: SkinDelegate) {

        SkinItemManager.getInstance().onSkinChanged(
            service, SkinCore.skinCore().skinDelegate
        )
    }

}
