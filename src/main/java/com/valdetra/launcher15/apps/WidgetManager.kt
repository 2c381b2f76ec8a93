/*
 * Creates launcher widgets by reflection from a fixed allow-list of classes and keeps each created
 * instance in a tracking list until it is released. getWidget checks support, builds the instance
 * through ReflexConstructor and registers it, while releaseWidget clears and unregisters it. The
 * single instance is created lazily through manager. Its init block builds one instance of each
 * custom widget class right away, so those instances are tracked from startup.
 */
package com.valdetra.launcher15.apps

import android.content.ComponentName
import android.util.Log

import com.valdetra.launcher15.widgets.BaseWidget
import com.valdetra.launcher15.widgets.MediaWidget
import com.valdetra.launcher15.widgets.NShortcutWidget
import com.valdetra.launcher15.widgets.ShortcutWidget
import com.valdetra.launcher15.widgets.TpmsWidget
import com.valdetra.launcher15.widgets.Widget
import com.valdetra.launcher15.widgets.compass.CompassWidget
import com.valdetra.launcher15.widgets.connect.ConnectWidget
import com.valdetra.launcher15.widgets.media.MediaCardWidget
import com.valdetra.launcher15.widgets.navi.NaviWidget
import com.valdetra.launcher15.widgets.tirepressure.TirePressureWidget
import com.valdetra.launcher15.widgets.vehicletrip.VehicleTripWidget
import com.valdetra.launcher15.widgets.weather.WeatherWidget

import syu.reflex.ReflexConstructor

class WidgetManager private constructor() {

    companion object{
        const val DEBUG = true

        val manager by lazy { WidgetManager() }
    }

    /**
     * checkSupport consults this allow-list by exact Class equality, so a subclass of a listed
     * widget is rejected.
     */
    private val supportClasses by lazy {
        mutableListOf<Class<*>>(
            NShortcutWidget::class.java, ShortcutWidget::class.java, MediaWidget::class.java,
            TpmsWidget::class.java, NaviWidget::class.java, VehicleTripWidget::class.java,
            CompassWidget::class.java, MediaCardWidget::class.java, TirePressureWidget::class.java,
            WeatherWidget::class.java, ConnectWidget::class.java
        )
    }

    /**
     * This must stay declared before the init block, because property initializers run in order
     * and init registers instances here through getWidget.
     */
    private val usingWidgets = mutableListOf<Widget>()

    /**
     * These are a subset of supportClasses, and an entry missing from supportClasses would produce
     * no instance and be skipped.
     */
    private val mCustomWidgetClasses: MutableList<Class<out BaseWidget>> by lazy {
        mutableListOf<Class<out BaseWidget>>(
            NaviWidget::class.java, VehicleTripWidget::class.java, CompassWidget::class.java,
            MediaCardWidget::class.java, TirePressureWidget::class.java, WeatherWidget::class.java,
            ConnectWidget::class.java
        )
    }
    val mCustomWidgets: MutableList<Widget> by lazy {
        mutableListOf<Widget>()
    }

    init {
        // 初始化自定义widget
        mCustomWidgetClasses.forEach { clazz ->
            getWidget(clazz)?.let {
                mCustomWidgets.add(it)
            }
        }
    }

    /**
     * 根据类名获取widget实例
     */
    fun getWidget(clazzName: String): Widget? {
        // Any failure, including an unknown class name, returns null, and no constructor arguments
        // are forwarded.
        return try {
            Class.forName(clazzName).let {
                getWidget(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 根据类获取widget实例
     */
    fun getWidget(clazz: Class<*>, vararg args: Any?): Widget? {
        if (!checkSupport(clazz)) {
            return null
        }
        // For example, ShortcutWidget with one argument comp gives "ShortcutWidget_comp", and
        // NaviWidget with no arguments stays "NaviWidget".
        val tag = "${clazz.simpleName}${
            if (args.isNotEmpty()) args.joinToString("_", prefix = "_") else ""
        }"
        if(DEBUG) Log.e("WidgetManager", "getWidget last: $tag - $clazz")
        val widget = ReflexConstructor(clazz).apply {
            // Only the two shortcut classes take a ComponentName parameter, fed from args, and
            // every other widget uses a constructor without parameters.
            if (clazz == NShortcutWidget::class.java || clazz == ShortcutWidget::class.java) {
                paramClasses(ComponentName::class.java)
                paramsOrNull(*args)
            } else {
                params()
            }
        }.newInstance().let {
            // Any result that is not a Widget is discarded, giving null.
            if (it is Widget){
                it
            } else null
        }
        if (DEBUG) {
            Log.e("WidgetManager", "getWidget: $tag -- $widget")
        }
        widget?.let {
            // The contains check keeps the same widget from being tracked twice.
            if (!usingWidgets.contains(it)) {
                usingWidgets.add(it)
            }
        }
        return widget
    }

    /**
     * 释放widget实例
     */
    fun releaseWidget(widget: Widget) {
        // A widget that is not tracked, or was already released, is not cleared again, and only
        // the debug log runs.
        if (usingWidgets.contains(widget)){
            widget.clear()
            usingWidgets.remove(widget)
        }
        if(DEBUG){
            var tag = "${widget.javaClass.simpleName}"
            if (widget is ShortcutWidget) {
                tag += "_${widget.comp}"
            }
            Log.e("WidgetManager", "releaseWidget: $tag -- $widget")
        }
    }

    /**
     * 小部件是否支持
     */
    fun checkSupport(clazz: Class<*>): Boolean = supportClasses.contains(clazz)

    fun checkSupport(clazzName: String): Boolean {
        return try {
            Class.forName(clazzName).let {
                supportClasses.contains(it)
            }
        } catch (e: Exception) {
            false
        }
    }

}
