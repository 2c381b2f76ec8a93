/*
 * Swaps launcher icons for skin drawables, renames the voice assistant entries and can hide two
 * browser packages. The constructor reads an XML resource whose root must be customicons into a
 * map keyed by component. fixIcon and contains consult that map, while hidesApp and fixTitle read
 * system properties on each call. Parsing failures are swallowed, so the map keeps whatever
 * entries were read before the error.
 */
package com.valdetra.launcher15

import android.content.ComponentName
import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Xml
import com.valdetra.utils.Utils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import qin.skin.SkinCore
import java.io.IOException

class SkinIconFilter(private val mContext: Context, customIcons: Int) : LauncherModel.Filter {
    /**
     * Filled only in init and read afterwards.
     */
    private val mIconMap: HashMap<ComponentName, IconInfo> = HashMap<ComponentName, IconInfo>()

    /**
     * resName is the skin resource to look up, and defId is the fallback drawable id from the
     * entry, 0 when the entry has none.
     */
    data class IconInfo(val comp: ComponentName, val resName: String, val defId: Int)

    init {
        try {
            val parser: XmlResourceParser = mContext.resources.getXml(customIcons)
            val attrs = Xml.asAttributeSet(parser)
            // Throws unless the first start tag is customicons, and the catch below then leaves
            // the map empty.
            beginDocument(parser, "customicons")

            val depth = parser.depth
            var type: Int
            // Walks everything inside the root element. It stops at the root's closing tag,
            // meaning an end tag at a depth no greater than the root's, or at the end of the
            // document.
            while (((parser.next().also { type = it }) != XmlPullParser.END_TAG || parser.depth > depth) && type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) continue
                
                val tagName = parser.name
                // Attributes are obtained for every start tag, including tags other than entry, so
                // each pass must recycle the array.
                val array = mContext.obtainStyledAttributes(attrs, R.styleable.Entry)
                
                if ("entry" == tagName) {
                    val pkg = array.getString(R.styleable.Entry_pkg)
                    val cls = array.getString(R.styleable.Entry_clazz)
                    val id = array.getResourceId(R.styleable.Entry_icon, 0)
                    var name = array.getString(R.styleable.Entry_resName)
                    
                    // Entries lacking pkg or clazz are skipped, and for a duplicate component the
                    // first entry wins.
                    if (!Utils.isEmptyStr(pkg) && !Utils.isEmptyStr(cls)) {
                        val comp = ComponentName(pkg!!, cls!!)
                        if (!(mIconMap.containsKey(comp))) {
                            if (name == null) name = ""
                            mIconMap[comp] = IconInfo(comp, name, id)
                        }
                    }
                }
                array.recycle()
            }
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Skips prolog events up to the first start tag, and throws if there is none or if its name
     * differs from firstElementName.
     */
    @Throws(XmlPullParserException::class, IOException::class)
    private fun beginDocument(parser: XmlPullParser, firstElementName: String) {
        var type: Int
        while (((parser.next().also { type = it }) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)) {
            // Parse next until start tag is found
        }

        if (type != XmlPullParser.START_TAG) {
            throw XmlPullParserException("No start tag found")
        }

        if (parser.name != firstElementName) {
            throw XmlPullParserException(
                "Unexpected start tag: found " + parser.name + ", expected " + firstElementName
            )
        }
    }

    override fun hidesApp(pkg: String): Boolean {
        // The property is read on every call, so a change to it takes effect without rebuilding
        // the filter.
        if (Utils.getPropForBoolean("persist.syu.browser_hide", false)) {
            if ("com.baidu.browser.apps" == pkg || "com.android.chrome" == pkg) {
                return true
            }
        }
        return false
    }

    override fun fixIcon(componentName: ComponentName, icon: Drawable?): Drawable? {
        val info = mIconMap[componentName]
        if (info != null) {
            // The skin delegate gets both the resource name and the default id; when it yields
            // null, the caller's icon is returned unchanged.
            val drawable = SkinCore.skinCore().getSkinDelegate()
                .getDrawable(info.resName, "drawable", info.defId)
            if (drawable != null) return drawable
        }
        return icon
    }

    override fun fixTitle(componentName: ComponentName): String? {
        if (
            ("com.valdetra.voice.VoiceLaunch" == componentName.className) ||
            ("com.valdetra.voice.Launch" == componentName.className)
        ) {
            // persist.syu.voice.newname takes precedence over syu.voicename. If both are empty, or
            // the component is not a voice one, null is returned.
            val voiceName = Utils.getPropForString("syu.voicename", "")
            val newVoiceName = Utils.getPropForString("persist.syu.voice.newname", "")
            if (!TextUtils.isEmpty(newVoiceName)) {
                return "车助理·" + newVoiceName
            }
            if (!TextUtils.isEmpty(voiceName)) {
                return "车助理·" + voiceName
            }
        }
        return null
    }

    /**
     * True for any mapped component, even when the skin has no drawable for it.
     */
    override fun contains(componentName: ComponentName): Boolean {
        return mIconMap.containsKey(componentName)
    }
}
