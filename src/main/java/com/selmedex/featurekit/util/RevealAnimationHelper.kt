package com.selmedex.featurekit.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.hypot

object RevealAnimationHelper {

    /**
     * Draws view into a snapshot laid over it, runs onUpdate to change its look, then opens a
     * circle from the view's centre through the snapshot until the new look shows everywhere;
     * onEnd runs after the snapshot is removed. A view without a size is only updated.
     */
    fun startSkinTransitionAnimation(
        view: View,
        onUpdate: () -> Unit,
        duration: Long = 500L,
        onEnd: () -> Unit = {}
    ) {
        if (view.width == 0 || view.height == 0) {
            onUpdate()
            onEnd()
            return
        }
        val snapshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(snapshot))
        val cover = SnapshotDrawable(snapshot).apply { setBounds(0, 0, view.width, view.height) }
        view.overlay.add(cover)
        onUpdate()
        ValueAnimator.ofFloat(0f, hypot(view.width / 2f, view.height / 2f)).apply {
            this.duration = duration
            addUpdateListener { cover.holeRadius = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.overlay.remove(cover)
                    onEnd()
                }
            })
            start()
        }
    }

    /**
     * The old look, drawn everywhere except inside a circle of holeRadius around its centre.
     */
    private class SnapshotDrawable(private val bitmap: Bitmap) : Drawable() {
        private val hole = Path()

        var holeRadius = 0f
            set(value) {
                field = value
                invalidateSelf()
            }

        override fun draw(canvas: Canvas) {
            hole.reset()
            hole.addCircle(bounds.exactCenterX(), bounds.exactCenterY(), holeRadius, Path.Direction.CW)
            canvas.save()
            canvas.clipOutPath(hole)
            canvas.drawBitmap(bitmap, null, bounds, null)
            canvas.restore()
        }

        override fun setAlpha(alpha: Int) {
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
