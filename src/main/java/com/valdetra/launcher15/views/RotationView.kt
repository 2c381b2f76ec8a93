/*
 * Turns the view in discrete steps, using an endlessly repeating 200 ms animator as a clock; on
 * each repeat the stored angle grows by threshold degrees and is applied to the view's rotation.
 * The rotating flag records the requested state, so hiding or detaching pauses the animator and
 * resets the angle to 0, and showing or reattaching resumes it.
 */
package com.valdetra.launcher15.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.selmedex.featurekit.language.NO_OP_HANDLER

import java.lang.reflect.Proxy

class RotationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var currentRotation = 0f
    private val rotationAnimator: ValueAnimator
    private var threshold = 45f

    init {
        // The animated value is never read; each 200 ms repeat is one step, and the other listener
        // callbacks are delegated to a reflection proxy built on NO_OP_HANDLER.
        rotationAnimator = ValueAnimator.ofFloat(0f, 45f).apply {
            duration = 200
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            // 其余回调交给空实现的动态代理
            addListener(object : Animator.AnimatorListener by Proxy.newProxyInstance(
                Animator.AnimatorListener::class.java.classLoader,
                arrayOf(Animator.AnimatorListener::class.java),
                NO_OP_HANDLER
            ) as Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // 跳格式旋转：每次增加threshold度
                    currentRotation += threshold
                    // The angle resets to 0 instead of wrapping: with threshold 45 it goes 45, 90
                    // … 315, then 360 becomes 0, eight steps per turn; with 100 it goes 100, 200,
                    // 300, then 400 becomes 0.
                    if (currentRotation >= 360f) {
                        currentRotation = 0f
                    }
                    rotation = currentRotation
                }
            })
        }
    }

    fun setThreshold(value: Float){
        threshold = value
        // Only the stored angle resets; the drawn rotation keeps its value until the next repeat
        // applies the new step.
        currentRotation = 0f // 重置角度
    }

    fun startRotating() {
        if (!rotating) {
            rotating = true
            rotationAnimator.start()
        }
    }

    fun stopRotating() {
        if (rotating) {
            rotationAnimator.cancel()
            rotating = false

            // 重置旋转角度到 0
            currentRotation = 0f
            rotation = 0f
        }
    }

    private var rotating = false

    fun setRotating(enabled : Boolean){
        when(enabled){
            true -> startRotating()
            false -> stopRotating()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // This reads the view's own visibility rather than changedView's, and leaves rotating set
        // on hide, so showing the view again resumes the steps from 0.
        if (this.visibility == VISIBLE) {
            // View显示时，如果正在旋转则重新启动动画
            if (rotating) {
                rotationAnimator.start()
            }
        } else {
            // View隐藏时停止动画，但保持状态记忆
            if (rotationAnimator.isStarted) {
                rotationAnimator.cancel()
            }
            // 重置旋转角度到0
            currentRotation = 0f
            rotation = 0f
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // View重新attach时也检查状态
        if (rotating) {
            rotationAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // View被移除时停止动画
        if (rotationAnimator.isStarted) {
            rotationAnimator.cancel()
        }

        // 重置旋转角度到 0
        currentRotation = 0f
        rotation = 0f
    }
}
