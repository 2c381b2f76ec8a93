/*
 * Defines a window that hosts overlay views and can find them by id or tag. makeLayoutParam gives
 * callers a default set of overlay layout params to pass to addViewToWindow.
 */
package com.valdetra.ui

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager

interface IWindow {
    fun addViewToWindow(view: View, params: WindowManager.LayoutParams)
    fun removeViewFromWindow(view: View)
    fun <T : View> findViewById(vid: Int): T?
    fun <T : View> findViewByTag(tag: Any?): T?
    fun makeLayoutParam(
        gravity: Int = Gravity.START or Gravity.BOTTOM,
        width: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        height: Int = WindowManager.LayoutParams.WRAP_CONTENT,
        x: Int = 0,
        y: Int = 0,
        format: Int = PixelFormat.TRANSLUCENT,
    ): WindowManager.LayoutParams {
        val param = WindowManager.LayoutParams()
        // Windows of type TYPE_APPLICATION_OVERLAY draw above other apps, and adding one requires
        // the overlay permission on Android.
        param.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        // Touches outside the window pass to the windows behind it, and the window never takes key
        // focus, so the app underneath stays usable.
        param.flags =
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        param.format = format
        // With the default START or BOTTOM gravity, x and y offset the window from its bottom-left
        // corner.
        param.gravity = gravity
        param.width = width
        param.height = height
        param.x = x
        param.y = y
        return param
    }
}
