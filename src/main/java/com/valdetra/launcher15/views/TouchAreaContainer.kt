/*
 * Limits which touches reach the child views to one rectangle in this container's own coordinates,
 * set directly or from fractions of the laid-out size. Inside it, events go to the children and
 * the parent is told not to intercept; outside it, they are refused and the parent may take them.
 * With no rectangle, every event goes through normal dispatch.
 */
package com.valdetra.launcher15.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class TouchAreaContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var touchArea: Rect? = null

    /**
     * 设置允许触摸的区域（在当前视图坐标系中）
     */
    fun setTouchArea(rect: Rect) {
        // The Rect is copied, so a later change to the caller's Rect does not move the area.
        touchArea = Rect(rect)
    }

    /**
     * 设置允许触摸的区域（基于百分比，相对于当前视图）
     */
    fun setTouchAreaByPercent(
        leftPercent: Float = 0f, topPercent: Float = 0f,
        rightPercent: Float = 1f, bottomPercent: Float = 1f
    ) {
        // 确保在布局完成后计算
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself first so the conversion runs only once; with zero
                // width or height the old area stays. Example: 1000×500 with fractions 0.1, 0.2,
                // 0.9, 0.8 gives Rect(100, 100, 900, 400).
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                val viewWidth = width
                val viewHeight = height

                if (viewWidth > 0 && viewHeight > 0) {
                    val rect = Rect(
                        (viewWidth * leftPercent).toInt(),
                        (viewHeight * topPercent).toInt(),
                        (viewWidth * rightPercent).toInt(),
                        (viewHeight * bottomPercent).toInt()
                    )
                    setTouchArea(rect)
                }
            }
        })
        // A view already laid out may see no further layout pass, so one is asked for.
        if (isLaidOut) requestLayout()
    }

    /**
     * 设置允许触摸的区域（居中显示）
     */
    fun setTouchAreaToCenter(centerWidthPercent: Float = 0.8f, centerHeightPercent: Float = 0.8f) {
        // The unused fraction is split evenly: 0.8 leaves 0.1 on each side, so the area spans 0.1
        // to 0.9.
        val padding = (1f - centerWidthPercent) / 2
        val verticalPadding = (1f - centerHeightPercent) / 2

        setTouchAreaByPercent(
            leftPercent = padding,
            topPercent = verticalPadding,
            rightPercent = padding + centerWidthPercent,
            bottomPercent = verticalPadding + centerHeightPercent
        )
    }

    /**
     * 清除触摸区域限制，恢复默认行为
     */
    fun clearTouchArea() {
        touchArea = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val area = touchArea
        return if (area != null) {
            val x = ev.x.toInt()
            val y = ev.y.toInt()

            // Each event is tested on its own, including MOVE and UP, so a gesture that starts
            // inside and leaves the area stops reaching children, which get a cancel instead.
            if (area.contains(x, y)) {
                // 触摸在允许区域内，正常处理，禁止父容器拦截
                parent.requestDisallowInterceptTouchEvent(true)
                super.dispatchTouchEvent(ev)
            } else {
                // 触摸在非允许区域，允许父容器处理，自己不处理任何事件
                parent.requestDisallowInterceptTouchEvent(false)
                // A DOWN outside the area is refused outright, and returning false means this
                // container gets none of that gesture; for later events, a copied CANCEL is
                // dispatched and then recycled.
                if (ev.actionMasked != MotionEvent.ACTION_DOWN) {
                    val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                    super.dispatchTouchEvent(cancel)
                    cancel.recycle()
                }
                false
            }
        } else {
            // 没有设置区域限制，禁止父容器拦截并正常处理
            parent.requestDisallowInterceptTouchEvent(true)
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * Returning true lets dispatch report an event as handled even where no child takes it, so
     * later moves and the up still arrive while inside the area.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 消费所有到达此处的触摸事件
        return true
    }
}
