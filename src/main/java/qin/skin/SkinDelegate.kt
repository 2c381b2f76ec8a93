package qin.skin

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * Resolves resources by name, the skin's first and the app's own after. A null skin gives the app's
 * own look.
 */
class SkinDelegate(context: Context, val skin: Skin?) : ISkinDelegate {
    private val mContext = context

    /**
     * The skin's id for name, or 0 when there is no skin or the skin lacks it.
     */
    private fun skinId(name: String, type: String): Int =
        skin?.run { resources.getIdentifier(name, type, packageName) } ?: 0

    private fun appId(name: String, type: String, defId: Int): Int =
        if (defId != 0) defId else mContext.resources.getIdentifier(name, type, mContext.packageName)

    override fun getDrawable(name: String, type: String, defId: Int): Drawable? {
        val id = skinId(name, type)
        if (id != 0) {
            return skin!!.resources.getDrawable(id, null)
        }
        val own = appId(name, type, defId)
        return if (own != 0) mContext.getDrawable(own) else null
    }

    /**
     * Colours for the skinnable text attributes, resolved the same way as getDrawable.
     */
    fun getColorStateList(name: String, type: String): ColorStateList? {
        val id = skinId(name, type)
        if (id != 0) {
            return skin!!.resources.getColorStateList(id, null)
        }
        val own = appId(name, type, 0)
        return if (own != 0) mContext.getColorStateList(own) else null
    }
}
