/*
 * Holds an ordered list of widgets whose list index is the position stored in each widget's item.
 * During construction, if the subclass's loadWidgets returns false, the XML resource is parsed:
 * each "entry" element becomes a widget or shortcut widget through the subclass factories, is
 * appended, and has its item inserted into itemModel. After that, onLoaded is called. onLoaded
 * posts to launcherModel's handler, which hands the list to loading listeners and then sets
 * isLoaded. Only once isLoaded is set do additions notify item-changed listeners; removals notify
 * them at any time. When loadWidgets returns true, init does not call onLoaded.
 */
package com.valdetra.launcher15.apps

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import androidx.annotation.AnyThread
import androidx.annotation.XmlRes
import com.selmedex.featurekit.extensions.TAG
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R.styleable
import com.valdetra.launcher15.database.Item
import com.valdetra.launcher15.database.ItemModel
import com.valdetra.launcher15.utils.IntentUtil
import com.valdetra.launcher15.widgets.ShortcutWidget
import com.valdetra.launcher15.widgets.Widget
import java.io.IOException
import java.util.LinkedList
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class WidgetGroup(
    val context: Context,
    val launcherModel: LauncherModel,
    val itemModel: ItemModel,
    val shared: SharedPreferences,
    @XmlRes configXml: Int
) {

    private val mItemChangedListeners by lazy { LinkedList<OnItemChangedListener>() }
    private val onLoadingListeners by lazy { LinkedList<OnLoadingListener>() }
    private val mWidgets by lazy { LinkedList<Widget>() }

    /**
     * Written only inside the block that onLoaded posts to the handler, so it stays false until
     * that block has run.
     */
    private var isLoaded = false

    init {
        // A false result means the subclass loaded nothing itself, so the defaults come from
        // configXml.
        if (!loadWidgets()) {
            var metaParser: XmlResourceParser? = null
            try {
                metaParser = context.resources.getXml(configXml)
                val attrs: AttributeSet = Xml.asAttributeSet(metaParser)
                // Moves the parser to the root "widgets" tag or throws; the exception is caught
                // below, leaving the group empty while onLoaded still runs.
                beginDocument(metaParser, "widgets")
                // The loop ends at the root's closing tag, or at the end of the document. Start
                // tags at any deeper level are read as entries.
                val depth = metaParser.depth
                while (true) {
                    val type = metaParser.next()
                    if (type == XmlPullParser.END_TAG && metaParser.depth <= depth
                        || type == XmlPullParser.END_DOCUMENT
                    ) break

                    if (type != XmlPullParser.START_TAG) continue

                    val widgetName = metaParser.name
                    // A fresh TypedArray is obtained for every start tag, not only "entry", and is
                    // recycled at the end of each pass.
                    val styledAttributes =
                        context.obtainStyledAttributes(attrs, styleable.Entry)
                    if ("entry" == widgetName) {
                        //widget type
                        val type = styledAttributes.getInt(styleable.Entry_widget_type, -1)
                        val dragEnable = styledAttributes.getBoolean(styleable.Entry_drag_enable, true)
                        when (type) {
                            Widget.WIDGET -> {
                                val custom_type = styledAttributes.getInt(styleable.Entry_custom_type, -1)
                                val wClazz = styledAttributes.getString(styleable.Entry_widget_class) ?: ""
                                // A null result from the subclass skips this entry.
                                val widget = createWidget(custom_type, wClazz, dragEnable)
                                widget?.let {
                                    // Appends at the end because the position defaults to -1.
                                    // isLoaded is still false here, so no item-changed listener is
                                    // called. The index is stored before the insert so the
                                    // persisted row carries the order.
                                    val index = addWidget(it)
                                    it.mItem.position = index
                                    // The callback may receive null; setupItem runs only with a
                                    // non-null inserted item.
                                    itemModel.insertWithAction(it.mItem) { widgetItem ->
                                        Log.e("Item", "= added $widgetItem")
                                        widgetItem?.let { it1 -> it.setupItem(it1) }
                                    }
                                }
                            }
                            Widget.SHORTCUT -> {
                                val pkg = styledAttributes.getString(styleable.Entry_pkg)
                                pkg?.let {
                                    // Skips shortcuts whose package is not installed; return@let
                                    // leaves only this entry.
                                    if (!IntentUtil.isAppInstalled(it)) return@let
                                    // A missing clazz throws here, and the catch below then ends
                                    // parsing for all remaining entries.
                                    val clazz = styledAttributes.getString(styleable.Entry_clazz)!!
                                    val widget = createShortcutWidget(it, clazz, dragEnable)
                                    widget?.let {
                                        val index = addWidget(it)
                                        it.mItem.position = index
                                        itemModel.insertWithAction(it.mItem) {widgetItem->
                                            Log.e("Item", "- added $widgetItem")
                                            widgetItem?.let { it1 -> it.setupItem(it1) }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    styledAttributes.recycle()
                }
            } catch (e: Exception) {
                // Widgets added before the failure stay in the list.
                Log.e("Item", "loadWidgets error: ${e.message}")
                e.printStackTrace()
            } finally {
                metaParser?.close()
            }
            // Runs whether parsing succeeded or failed.
            onLoaded()
        }
    }

    abstract fun loadWidgets(): Boolean

    fun size(): Int {
        return mWidgets.size
    }

    @Throws(XmlPullParserException::class, IOException::class)
    private fun beginDocument(parser: XmlPullParser, firstElementName: String) {
        var type: Int
        // Skips any events before the first start tag.
        while (parser.next().also { type = it } != XmlPullParser.START_TAG
            && type != XmlPullParser.END_DOCUMENT
        ) {
            // Empty loop
        }

        if (type != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }

        if (parser.name != firstElementName) {
            throw XmlPullParserException(
                "Unexpected start tag: found " + parser.name +
                        ", expected " + firstElementName
            )
        }
    }

    fun valueAt(position: Int): Widget? {
        // Any position at or beyond the size yields null rather than throwing.
        if (mWidgets.size <= position) return null
        return mWidgets[position]
    }

    fun removeAt(position: Int): Widget? {
        synchronized(mWidgets) {
            // Listeners are called inside the lock and receive the index the widget had before
            // removal.
            if (mWidgets.size > position) {
                val w = mWidgets.removeAt(position).apply {
                    mGroup = null
                }
                for (listener in mItemChangedListeners) {
                    listener.onWidgetRemoved(w, position)
                }
                return w
            }
        }
        return null
    }

    fun remove(widget: Widget) {
        synchronized(mWidgets) {
            if (mWidgets.contains(widget)) {
                // The index is taken before removal, so listeners see the old position.
                val index = mWidgets.indexOf(widget)
                mWidgets.remove(widget)
                widget.mGroup = null
                for (listener in mItemChangedListeners) {
                    listener.onWidgetRemoved(widget, index)
                }
            }
        }
    }

    /**
     * A negative or out-of-range position appends; otherwise the widget is inserted and later
     * widgets shift. For example, with size 3, position 5 appends at index 3 and returns 3, while
     * position 1 inserts at 1 and returns 1. The stored item positions of the shifted widgets are
     * not updated here (see checkPosition).
     */
    fun addWidget(widget: Widget, position: Int = -1): Int {
        var mPosition = position
        synchronized(mWidgets) {
            if (position < 0 || mWidgets.size <= position) {
                mPosition = mWidgets.size
                mWidgets.add(widget)
                widget.attachToGroup(this)

                if (isLoaded) {
                    for (listener in mItemChangedListeners) {
                        listener.onWidgetAdded(widget, mPosition)
                    }
                }
            } else {
                mWidgets.add(position, widget)
                widget.attachToGroup(this)
                if (isLoaded) {
                    for (listener in mItemChangedListeners) {
                        listener.onWidgetAdded(widget, position)
                    }
                }
            }
        }
        return mPosition
    }

    operator fun contains(widget: Widget): Boolean {
        return mWidgets.contains(widget)
    }

    fun containsWithClass(clazz: String): Boolean {
        for (widget in mWidgets) {
            // Matches on the item's dataClazz regardless of widget type.
            if (widget.mItem.dataClazz == clazz) {
               return true
            }
        }
        return false
    }

    fun containsShortcut(pkg: String, clazz: String): Boolean {
        synchronized(mWidgets) {
            for (widget in mWidgets) {
                if (widget is ShortcutWidget) {
                    // Only ShortcutWidget instances are compared, by package name and class name.
                    if (widget.comp.packageName == pkg
                        && widget.comp.className == clazz
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun containsShortcut(comp: ComponentName): Boolean {
        synchronized(mWidgets) {
            for (widget in mWidgets) {
                if (widget is ShortcutWidget) {
                    if (widget.comp == comp) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun addOnItemChangedListener(listener: OnItemChangedListener) {
        synchronized(mItemChangedListeners) {
            // Adding the same listener twice has no effect.
            if (!mItemChangedListeners.contains(listener)) {
                mItemChangedListeners.add(listener)
            }
        }
    }

    fun removeOnItemChangedListener(listener: OnItemChangedListener) {
        synchronized(mItemChangedListeners) {
            mItemChangedListeners.remove(listener)
        }
    }

    fun addOnLoadingListener(listener: OnLoadingListener) {
        synchronized(onLoadingListeners) {
            if (!onLoadingListeners.contains(listener)) {
                onLoadingListeners.add(listener)
            }
            // A listener registered after loading is called at once, on the caller's thread,
            // inside the listener lock, with the live list.
            if (isLoaded) {
                listener.onLoaded(mWidgets)
            }
        }
    }

    fun removeOnLoadingListener(listener: OnLoadingListener) {
        synchronized(onLoadingListeners) {
            onLoadingListeners.remove(listener)
        }
    }

    fun onLoaded() {
        // Listeners run before isLoaded is set, so widgets added from inside an onLoaded callback,
        // or before this block runs, produce no onWidgetAdded events.
        launcherModel.mHandler.post {
            synchronized(onLoadingListeners) {
                for (listener in onLoadingListeners) {
                    // Passes the group's own list rather than a copy, so later changes are visible
                    // to the listener.
                    listener.onLoaded(mWidgets)
                }
            }
            isLoaded = true
        }
    }

    interface OnItemChangedListener {
        fun onWidgetRemoved(widget: Widget, position: Int)
        fun onWidgetAdded(widget: Widget, position: Int)
    }

    interface OnLoadingListener {
        @AnyThread
        fun onLoaded(widgets: java.util.LinkedList<Widget>)
    }

    /**
     * Rewrites each item's position to its current index, for example after exChangeWidget or a
     * removal has shifted the list. Nothing is persisted here.
     */
    fun checkPosition() {
        val count = mWidgets.size
        for (i in 0 until count) {
            val w = mWidgets[i]
            w.mItem.position = i
        }
    }

    @AnyThread
    fun items(): List<Item> {
        // Returns a new list of the items, so later changes to the group do not alter it.
        return mWidgets.map {it.mItem }.toList()
    }

    @AnyThread
    abstract fun createWidget(
        customType: Int, clazz: String, dragEnable: Boolean = true
    ): Widget?

    @AnyThread
    abstract fun createShortcutWidget(
        pkg: String, clazz: String, dragEnable: Boolean = true
    ): Widget?

    @AnyThread
    fun addWidget(customType: Int, clazz: String, dragEnable: Boolean = true ) {
        // Unlike addShortcutWidget, this only adds to the list: it neither sets the item position
        // nor inserts into itemModel.
        createWidget(customType, clazz, dragEnable)?.let { addWidget(it) }
    }

    @AnyThread
    fun addShortcutWidget(
        pkg: String, clazz: String, dragEnable: Boolean = true
    ) {
        createShortcutWidget(pkg, clazz, dragEnable)?.also {
            // The returned index is stored in the item before insertion so the persisted row
            // records it.
            val position = addWidget(it)
            it.mItem.position = position
            itemModel.insertWithAction(it.mItem) { item ->
                Log.d(TAG, "- added $item")
                item?.let(it::setupItem)
            }
        }
    }

    @AnyThread
    fun exChangeWidget(from: Int, to: Int) {
        // Out-of-range or equal indices leave the list unchanged.
        if (from >= mWidgets.size || to >= mWidgets.size || from == to ) return

        synchronized(mWidgets) {
            // Removing first and then inserting moves a single widget. For example, [A,B,C,D] with
            // from 0 and to 2 becomes [B,C,A,D]. No listener is notified, and item positions are
            // unchanged until checkPosition.
            val widget = mWidgets.removeAt(from)
            mWidgets.add(to, widget)
        }
    }

    @AnyThread
    fun onPackageUninstalled(pkg: String): Boolean {
        // Matches are collected into a separate list first, so the removals below do not change
        // the list being iterated.
        val items = mWidgets.filter { it.type == Widget.SHORTCUT && pkg == it.mItem.pkg }
        items.forEach {
            // Each match notifies item-changed listeners through remove, then its item is deleted
            // from itemModel. The result is true when at least one shortcut was removed.
            remove(it)
            itemModel.delete(it.mItem)
        }
        return items.isNotEmpty()
    }
}
