/*
 * Draws a drawable centered in the view, scaled down to fit, and can fade a soft, blurred circle
 * of the glow color over it. The first draw at a nonzero size fixes the drawable's bounds and the
 * cached scale. startGlowAnimation then reads those bounds to pick the glow radius, and each
 * animation frame rebuilds the paint's shader and blur before invalidating, so onDraw paints the
 * circle. animationShow only fades alpha, and drag events go to a held listener when one is set.
 */
package com.valdetra.launcher15.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.DragEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import com.valdetra.launcher15.R

/**
 * 垃圾桶控件
 */
class TrashCan
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : View(context, attrs, defStyleAttr) {
        private var mDrawable: Drawable? = null

        // Current glow radius in pixels, set by the radius animator; onDraw paints the circle only
        // while it is above 0.01.
        private var mGlowRadius = 0f
        private var mGlowColor = Color.RED

        // Zero means the fit scale has not been worked out yet; onDraw sets it once and never
        // clears it, so later size changes keep the first bounds.
        private var mScale = 0f
        // Created on first use, which comes after init has read glowColor, so the styled color is
        // the one taken. Its alpha is the property the glow animation fades.
        private val mGlowPaint by lazy {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = mGlowColor
            }
        }
        private var mRadialGradient: RadialGradient? = null
        private var mAnimator: AnimatorSet? = null
        private var mOnDragListener: OnDragListener? = null

        init {
            doStyledAttributes(context, attrs)
        }

        private fun doStyledAttributes(context: Context, attrs: AttributeSet?) {
            val styleAttr = R.styleable.TrashCan
            val typedArray = context.obtainStyledAttributes(attrs, styleAttr, 0, 0)
            mDrawable = typedArray.getDrawable(R.styleable.TrashCan_image)
            // Red remains the glow color when the glowColor attribute is absent.
            mGlowColor = typedArray.getColor(R.styleable.TrashCan_glowColor, mGlowColor)
            typedArray.recycle()
        }

        fun startGlowAnimation(glow: Boolean) {
            Log.e("Trash", " startGlowAnimation glow: $glow")
            // Cancelling first lets a new call continue from the radius and alpha the previous
            // animation reached, since the alpha animator is given only an end value and the
            // radius starts from mGlowRadius.
            mAnimator?.cancel()
            mAnimator = null
            // With no drawable no glow runs; before the first draw the bounds are empty, so
            // glowing would target a radius of 0.
            val bounds = mDrawable?.bounds ?: return
            val startRadius = mGlowRadius
            // Glowing targets half the longer side, e.g. 120x80 bounds give 60; turning off
            // targets 0.01, the threshold at which onDraw stops painting the circle.
            val endRadius = if (glow) (Math.max(bounds.width(), bounds.height()) / 2).toFloat() else 0.01f
            val alphaAnimator = ObjectAnimator.ofInt(mGlowPaint, "alpha", if (glow) 255 else 0)
            val radiusAnimator = ValueAnimator.ofFloat(startRadius, endRadius)
            radiusAnimator.addUpdateListener {
                mGlowRadius = it.animatedValue as Float
                Log.e("Trash", " mGlowRadius: $mGlowRadius")
                // A zero radius is skipped because RadialGradient rejects a radius that is not
                // positive.
                if (mGlowRadius == 0f) return@addUpdateListener
                updateGradientShader()
                invalidate()
            }

            mAnimator =
                AnimatorSet().apply {
                    playTogether(alphaAnimator, radiusAnimator)
                }
            mAnimator?.apply {
                duration = 800
            }
            mAnimator?.start()
        }

        fun animationShow(show: Boolean) {
            Log.e("Trash", " animationShow show: $show")
            if (show) {
                // Only alpha changes and visibility is left as it is; fading out is skipped unless
                // the view is VISIBLE.
                animate().alpha(1f).setDuration(500).start()
            } else if (visibility == View.VISIBLE) {
                animate().alpha(0f).setDuration(500).start()
            }
        }

        // 更新渐变着色器
        private fun updateGradientShader() {
            // Centered on the view, where onDraw also centers the drawable, so the gradient and
            // the circle share a center up to integer rounding.
            updateGradientShader(width / 2f, height / 2f, mGlowRadius)
        }

        private fun updateGradientShader(
            centerX: Float,
            centerY: Float,
            radius: Float,
        ) {
            // Both color stops are the glow color at alpha 0x88, so the fill is a flat
            // half-transparent tint; the soft edge comes from the blur set below.
            mRadialGradient =
                RadialGradient(
                    centerX,
                    centerY,
                    radius,
                    ColorUtils.setAlphaComponent(mGlowColor, 0x88),
                    ColorUtils.setAlphaComponent(mGlowColor, 0x88),
                    Shader.TileMode.CLAMP,
                )
            mGlowPaint.shader = mRadialGradient
            // The blur spreads three times the current radius, so it widens as the animation grows
            // the radius.
            mGlowPaint.maskFilter = BlurMaskFilter(radius * 3f, BlurMaskFilter.Blur.NORMAL)
        }

        // 重写 onDraw 实现居中绘制
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // Nothing is fitted or drawn until the view has been laid out.
            if (width == 0 || height == 0) return
            Log.e("Trash", " width: $width,  height: $height")
            Log.e("Trash", " mDrawable: ${mDrawable?.bounds}, width: ${mDrawable?.intrinsicWidth},  height: ${mDrawable?.intrinsicHeight}")
            if (mScale == 0f) {
                mDrawable ?: return
                val scaleX = width.toFloat() / mDrawable!!.intrinsicWidth
                val scaleY = height.toFloat() / mDrawable!!.intrinsicHeight
                val viewRatio = width.toFloat() / height
                val drawableRatio = mDrawable!!.intrinsicWidth.toFloat() / mDrawable!!.intrinsicHeight
                // 保持比例缩放（类似 fitCenter）
                if (scaleX < 1 || scaleY < 1) {
                    // A drawable is only shrunk, never enlarged. Example: a 200x100 view and a
                    // 400x100 drawable give scaleX 0.5 and scaleY 1; the view ratio 2 is below the
                    // drawable ratio 4, so mScale is 0.5 and the drawable becomes 200x50.
                    mScale =
                        if (viewRatio > drawableRatio) {
                            Math.min(scaleY, 1f)
                        } else {
                            Math.min(scaleX, 1f)
                        }
                } else {
                    mScale = 1f
                }
                val drawableWidth = (mDrawable!!.intrinsicWidth * mScale).toInt()
                val drawableHeight = (mDrawable!!.intrinsicHeight * mScale).toInt()
                Log.e("Trash", " Drawable width: $drawableWidth,  height: $drawableHeight")
                // 居中计算
                val left = (width - drawableWidth) / 2
                // Continuing the example, the bounds are (0, 25, 200, 75), centered in the view.
                val top = (height - drawableHeight) / 2
                val right = (width + drawableWidth) / 2
                val bottom = (height + drawableHeight) / 2
                mDrawable?.setBounds(left, top, right, bottom)
            }
            if (mDrawable == null) return
            val bounds = mDrawable?.bounds
            Log.e("Trash", " bounds: ${bounds}  mGlowRadius: $mGlowRadius")
            mDrawable!!.draw(canvas)
            // The circle is drawn over the drawable, centered on its bounds with a radius of half
            // their width, and takes mGlowPaint's shader, blur and animated alpha.
            if (mGlowRadius > 0.01f) {
                mDrawable!!.bounds.let {
                    canvas.drawCircle((it.left + it.right) / 2f, (it.top + it.bottom) / 2f, (it.width()) / 2f, mGlowPaint)
                }
            }
        }

        override fun onDragEvent(event: DragEvent): Boolean {
            Log.e("Trash", " onDragEvent event: $event $mOnDragListener")
            // When a listener is held, its result is returned; otherwise the default View handling
            // applies.
            return mOnDragListener?.onDrag(this, event) ?: super.onDragEvent(event)
        }
    }
