/*
 * SkinCore drives this class. register installs newFactory on a service's inflater. During
 * inflation the factory builds each view with skinnable attributes itself, records it under the
 * owner context, and applies a skin that is already on. When the skin changes, onSkinChanged sets
 * those attributes again, and remove forgets the owner when its service is destroyed. Every access
 * to the shared map goes through a lock on it.
 */
package qin.skin.item

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import qin.skin.R
import qin.skin.SkinCore
import qin.skin.SkinDelegate

/**
 * Remembers, per service, the views whose skinnable attributes (R.styleable.SkinAttr) name one of
 * the app's resources, and sets those attributes again from a new skin by the resources' names.
 * A view opts out with skin:enable="false".
 */
class SkinItemManager private constructor() {

    /**
     * One skinnable attribute of a view: its index in R.styleable.SkinAttr and the resource it named.
     */
    private class SkinAttrItem(val index: Int, val name: String, val type: String)

    /**
     * The view is held weakly, so recording it does not keep a discarded layout alive; entries
     * whose view has been collected are pruned in onSkinChanged.
     */
    private class SkinItem(view: View, val attrs: List<SkinAttrItem>) {
        val view = WeakReference(view)
    }

    /**
     * WeakHashMap holds the owner contexts weakly but is not thread-safe itself, so every use
     * below is wrapped in synchronized(mItems).
     */
    private val mItems = WeakHashMap<Context, MutableList<SkinItem>>()

    /**
     * A LayoutInflater factory that builds the views with skinnable attributes itself, so that it
     * can record them under owner; every other view is left to the inflater.
     */
    fun newFactory(owner: Context): LayoutInflater.Factory2 = object : LayoutInflater.Factory2 {
        override fun onCreateView(
            parent: View?, name: String, context: Context, attrs: AttributeSet
        ): View? {
            val skinAttrs = readSkinAttrs(context, attrs)
            // Returning null from a factory lets the inflater create the view itself, so views
            // with nothing to record are left untouched.
            if (skinAttrs.isEmpty()) return null
            val view = createView(name, context, attrs) ?: return null
            val item = SkinItem(view, skinAttrs)
            // Appends under the same lock as onSkinChanged, so a skin change never iterates a list
            // while it is being added to.
            synchronized(mItems) {
                mItems.getOrPut(owner) { ArrayList() }.add(item)
            }
            // A view built while a skin is on shows it at once.
            val delegate = SkinCore.skinCore().skinDelegate
            if (delegate.skin != null) apply(item, delegate)
            return view
        }

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            onCreateView(null, name, context, attrs)
    }

    private fun readSkinAttrs(context: Context, attrs: AttributeSet): List<SkinAttrItem> {
        // skin:enable defaults to true when absent; false returns an empty list, which makes the
        // factory decline the view.
        val enable = context.obtainStyledAttributes(attrs, R.styleable.skin)
        val enabled = enable.getBoolean(R.styleable.skin_enable, true)
        enable.recycle()
        if (!enabled) return emptyList()
        val result = ArrayList<SkinAttrItem>()
        val array = context.obtainStyledAttributes(attrs, R.styleable.SkinAttr)
        val res = context.resources
        // indexCount and getIndex visit only attributes actually set on the tag, so unset
        // skinnable attributes produce no item.
        for (i in 0 until array.indexCount) {
            val index = array.getIndex(i)
            // Literal values such as a hex colour have no resource id and give 0, so they are
            // skipped.
            val id = array.getResourceId(index, 0)
            // Only the app's own resources can be looked up again by name.
            if (id != 0 && res.getResourcePackageName(id) == context.packageName) {
                result.add(
                    SkinAttrItem(index, res.getResourceEntryName(id), res.getResourceTypeName(id))
                )
            }
        }
        array.recycle()
        return result
    }

    private fun createView(name: String, context: Context, attrs: AttributeSet): View? {
        val inflater = LayoutInflater.from(context)
        // A dotted name is a full class name and is tried as is. A bare tag such as TextView is
        // tried under each framework package in turn, starting with android.widget.TextView.
        val prefixes = if (name.contains('.')) arrayOf<String?>(null)
        else arrayOf<String?>("android.widget.", "android.view.", "android.webkit.")
        for (prefix in prefixes) {
            try {
                // API 29 added the createView overload that takes a context; older releases use
                // the three-argument form.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    inflater.createView(context, name, prefix, attrs)
                } else {
                    inflater.createView(name, prefix, attrs)
                }
            } catch (e: ClassNotFoundException) {
                // tried with the next prefix
            }
        }
        return null
    }

    /**
     * Sets the recorded attributes of the context's views again from delegate.
     */
    fun onSkinChanged(context: Context, delegate: SkinDelegate) {
        // The list is pruned and copied under the lock, and attributes are set outside it, so
        // views are changed without holding the lock.
        val items = synchronized(mItems) {
            val list = mItems[context] ?: return
            // Views that are gone are dropped.
            list.removeAll { it.view.get() == null }
            list.toList()
        }
        items.forEach { apply(it, delegate) }
    }

    fun remove(context: Context) {
        synchronized(mItems) {
            mItems.remove(context)
        }
    }

    private fun apply(item: SkinItem, delegate: SkinDelegate) {
        // A collected view is skipped; its entry stays until the next onSkinChanged prunes it.
        val view = item.view.get() ?: return
        for (attr in item.attrs) {
            // Each index selects the setter for that attribute. A resource missing from both skin
            // and app gives null and leaves the attribute as it is, and a view of the wrong type
            // is passed over by the safe casts.
            when (attr.index) {
                R.styleable.SkinAttr_android_textColor ->
                    delegate.getColorStateList(attr.name, attr.type)?.let {
                        (view as? TextView)?.setTextColor(it)
                    }

                // The highlight takes a single colour, so only the list's default colour is used.
                R.styleable.SkinAttr_android_textColorHighlight ->
                    delegate.getColorStateList(attr.name, attr.type)?.let {
                        (view as? TextView)?.highlightColor = it.defaultColor
                    }

                R.styleable.SkinAttr_android_textColorHint ->
                    delegate.getColorStateList(attr.name, attr.type)?.let {
                        (view as? TextView)?.setHintTextColor(it)
                    }

                R.styleable.SkinAttr_android_textColorLink ->
                    delegate.getColorStateList(attr.name, attr.type)?.let {
                        (view as? TextView)?.setLinkTextColor(it)
                    }

                R.styleable.SkinAttr_android_background ->
                    delegate.getDrawable(attr.name, attr.type)?.let { view.background = it }

                R.styleable.SkinAttr_android_button ->
                    delegate.getDrawable(attr.name, attr.type)?.let {
                        (view as? CompoundButton)?.buttonDrawable = it
                    }

                R.styleable.SkinAttr_android_foreground ->
                    delegate.getDrawable(attr.name, attr.type)?.let { view.foreground = it }

                R.styleable.SkinAttr_android_src ->
                    delegate.getDrawable(attr.name, attr.type)?.let {
                        (view as? ImageView)?.setImageDrawable(it)
                    }

                R.styleable.SkinAttr_android_divider ->
                    delegate.getDrawable(attr.name, attr.type)?.let {
                        // Only ListView and LinearLayout take the divider; any other view ignores
                        // it.
                        when (view) {
                            is ListView -> view.divider = it
                            is LinearLayout -> view.dividerDrawable = it
                        }
                    }

                R.styleable.SkinAttr_android_progressDrawable ->
                    delegate.getDrawable(attr.name, attr.type)?.let {
                        (view as? ProgressBar)?.progressDrawable = it
                    }
            }
        }
    }

    companion object {
        /**
         * lazy's default synchronized initialization builds one instance on the first getInstance,
         * even under concurrent first calls.
         */
        private val sInstance by lazy { SkinItemManager() }

        fun getInstance(): SkinItemManager = sInstance
    }
}
