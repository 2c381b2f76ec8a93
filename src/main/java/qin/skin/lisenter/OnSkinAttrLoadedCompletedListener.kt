package qin.skin.lisenter

import qin.skin.SkinDelegate

/**
 * Told on the main thread each time a skin has been set or cleared.
 */
interface OnSkinAttrLoadedCompletedListener {
    fun onCompleted(delegate: SkinDelegate)
}
