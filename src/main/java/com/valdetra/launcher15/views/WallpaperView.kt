/*
 * Erases a band at one horizontal edge of the image, fading into it, according to mOffsetScale.
 * fixShader turns the offset into a DST_OUT linear gradient laid out in 0..1 x units. onDraw
 * stretches that gradient to the view width and wraps the image drawing between hidden Canvas
 * layer calls reached through ReflexMethod, passing the gradient paint to the restore. With no
 * gradient, the image draws normally.
 */
package com.valdetra.launcher15.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.math.MathUtils

import syu.reflex.ReflexMethod

/**
 * 壁纸控件，按偏移比例在边缘绘制渐隐效果
 */
class WallpaperView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatImageView(context, attrs, defStyleAttr) {
        companion object {
            /**
             * Width of the fade band as a fraction of the view width.
             */
            const val FADE_SCALE = 0.1f
        }

        // Last clamped edges used to build mShader, so fixShader rebuilds only when the offset
        // changes them.
        var mLeft = 0f
        var mRight = 0f

        var mShader: LinearGradient? = null

        // A new value only invalidates; the gradient itself is rebuilt on the next draw.
        // postInvalidate allows setting it from a thread other than the UI thread.
        var mOffsetScale = 0f
            set(value) {
                if (field != value) {
                    field = value
                    postInvalidate()
                }
            }
        var lastHeight = -1
        val paint =
            Paint().apply {
                // DST_OUT removes destination pixels in proportion to the source alpha: opaque
                // black in the gradient erases, and transparent keeps.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }

        init {
            setLayerType(LAYER_TYPE_HARDWARE, null) // 启用硬件图层
        }

        override fun onDraw(canvas: Canvas) {
            fixShader()
            var layerId: Int? = null
            mShader?.let { shader ->
                val matrix = Matrix()
                // Gradient x runs from 0 to 1, so scaling x by the width maps it across the view;
                // y has no effect on a horizontal gradient.
                matrix.setScale(width.toFloat(), -1f)
                mShader?.setLocalMatrix(matrix)
                paint.setShader(shader)
                // A layer is opened only when a gradient exists; if the call returns null, no
                // restore happens.
                layerId =
                    ReflexMethod("saveUnclippedLayer").target(canvas)
                        .setupClass(Canvas::class.java)
                        .paramClasses(
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                            Int::class.java,
                        )
                        .params(0, 0, width, height)
                        .call() as Int?
            }
            super.onDraw(canvas)
            // The image drawn by super.onDraw lies between the save and this restore, which
            // receives the DST_OUT gradient paint.
            layerId?.let {
                ReflexMethod("restoreUnclippedLayer").target(canvas)
                    .setupClass(Canvas::class.java)
                    .paramClasses(
                        Int::class.java,
                        Paint::class.java,
                    )
                    .params(it, paint)
                    .call()
            }
        }

        private fun fixShader() {
            val newLeft = MathUtils.clamp(mOffsetScale, 0f, 1f)
            val newRight = MathUtils.clamp(mOffsetScale + 1, 0f, 1f)
            if (mLeft != newLeft || mRight != newRight) {
                mLeft = newLeft
                mRight = newRight
                mShader =
                    when {
                        newLeft > 0 && newLeft <= 1 -> {
                            // Example: offset 0.3 gives left 0.3 and right 1; the gradient runs
                            // from 0.2 to 0.3, CLAMP keeps x below 0.2 fully erased, and the image
                            // is kept from 0.3 on.
                            val start = if (newLeft >= FADE_SCALE) newLeft - FADE_SCALE else 0f
                            LinearGradient(start, 0f, mLeft, 0f, Color.parseColor("#FF000000"), Color.parseColor("#00000000"), Shader.TileMode.CLAMP)
                        }

                        newRight >= 0 && newRight < 1 -> {
                            // Example: offset -0.4 gives left 0 and right 0.6, so the image is
                            // kept up to 0.6, fades out by 0.7 and is erased beyond that.
                            val end = if (1 - newRight >= FADE_SCALE) newRight + FADE_SCALE else 1f
                            LinearGradient(mRight, 0f, end, 0f, Color.parseColor("#00000000"), Color.parseColor("#FF000000"), Shader.TileMode.CLAMP)
                        }

                        else -> {
                            // Offset 0 gives left 0 and right 1, so no edge is erased and onDraw
                            // skips the layer.
                            null
                        }
                    }
            }
        }

        /**
         * 清除着色器，重置为原始状态
         */
        fun clearShader() {
            mOffsetScale = 0f
            // mLeft 0 and mRight 1 match what fixShader computes for offset 0, so the next draw
            // keeps the gradient null without rebuilding it.
            this.mLeft = 0f
            this.mRight = 1f
            mShader = null
            postInvalidate()
        }

        fun existShader() = mShader != null
    }
