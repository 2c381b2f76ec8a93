/*
 * Constraint layout that fades its whole content while disabled. dispatchDraw opens an unclipped
 * layer over the view's bounds before the children draw, then restores it with a DST_OUT paint
 * afterwards, so the layer's content is erased in proportion to the uniform gradient's alpha.
 * Canvas's save and restore methods are invoked through ReflexMethod. While the layout is enabled,
 * the children draw with no layer.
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

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.toColorInt

import syu.reflex.ReflexMethod

class BubbleConstraintLayout : ConstraintLayout {

    /**
     * Identical stops make the alpha uniform. The local matrix set in dispatchDraw stretches the
     * unit span to the view height.
     */
    private val mShader: Shader = LinearGradient(
        0f, 0f, 0f, 1f, "#C0000000".toColorInt(), "#C0000000".toColorInt(),
        Shader.TileMode.CLAMP
    )

    private val mPaint: Paint = Paint().apply {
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
     * isEnabled is read before and after the children draw, and the restore runs only when a save
     * count came back, so each restore pairs with one save. A new Matrix and new ReflexMethod
     * handles are built on every disabled frame.
     */
    override fun dispatchDraw(canvas: Canvas) {
        var save: Int? = null
        if (!isEnabled) {
            val matrix = Matrix().apply { setScale(1f, height.toFloat()) }
            mShader.setLocalMatrix(matrix)
            mPaint.shader = mShader

            save =
                ReflexMethod("saveUnclippedLayer").target(canvas).setupClass(Canvas::class.java)
                    .paramClasses(
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).params(
                            0, 0,
                            width,
                            height
                        ).call() as Int?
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
