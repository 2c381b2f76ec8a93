/*
 * Linear layout whose children are faded while it is disabled. In dispatchDraw, a full-size
 * unclipped layer is saved through ReflexMethod before super.dispatchDraw. Afterwards it is
 * restored with a DST_OUT paint whose uniform gradient sets how much of the children's pixels is
 * removed. When the layout is enabled, children are drawn directly.
 */
package com.valdetra.launcher15.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.core.graphics.toColorInt

import syu.reflex.ReflexMethod

class BubbleLinearLayout : LinearLayout {
    /**
     * The same colour sits at both ends, so the shader carries only a constant alpha. It is
     * rescaled to the current height on each disabled frame.
     */
    private val mShader = LinearGradient(
        0f, 0f, 0f, 1f, "#C0000000".toColorInt(), "#C0000000".toColorInt(),
        Shader.TileMode.CLAMP
    )

    private val mPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * The save count is kept only if the reflective call returns an Int. A null result skips the
     * restore, leaving the children drawn unfaded. The bounds run from 0,0 to width,height, so the
     * fade covers the whole view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        var save: Int? = null
        if (!isEnabled) {
            val matrix = Matrix().apply { setScale(1f, height.toFloat()) }
            mShader.setLocalMatrix(matrix)
            mPaint.shader = mShader

            save = ReflexMethod("saveUnclippedLayer").target(canvas).setupClass(Canvas::class.java)
                .paramClasses(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                .params(
                    0,
                    0,
                    width,
                    height
                )
                .call() as Int?
        }
        super.dispatchDraw(canvas)

        if (!isEnabled && save != null) {
            ReflexMethod("restoreUnclippedLayer").target(canvas).setupClass(Canvas::class.java)
                .paramClasses(Int::class.javaPrimitiveType, Paint::class.java).params(
                    save,
                    mPaint
                ).call()
        }
    }
}
