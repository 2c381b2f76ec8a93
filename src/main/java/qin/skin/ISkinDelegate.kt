package qin.skin

import android.graphics.drawable.Drawable

interface ISkinDelegate {
    /**
     * The skin's resource called name, of the given type ("drawable", "mipmap", "color"), when the
     * skin has one; otherwise the app's own: defId, or when that is 0 the app's resource of that
     * name. Null when neither exists.
     */
    fun getDrawable(name: String, type: String, defId: Int = 0): Drawable?
}
