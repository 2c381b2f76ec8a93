package com.valdetra.launcher15.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

/**
 * 音量条（SeekBar），支持拖动滑块
 */
class VolumeBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {

    private var mOnSeekBarChangeListener: OnSeekBarChangeListener? = null
    private var mTouchX = 0f
    private var targetX = 0f
    private var isDragging = false
    private var stepSize = 1

    /**
     * fromUser reports true only while the thumb is being dragged, so values set from code report
     * false. A value that leaves the progress unchanged reports nothing.
     */
    override fun setProgress(progress: Int) {
        val last = this.progress
        super.setProgress(progress)
        if (this.progress != last) onProgressRefresh(isDragging, this.progress)
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        // Kept here only: the custom touch handling and setProgress report to it directly, and the
        // framework would report each change once more with fromUser false.
        mOnSeekBarChangeListener = l
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {

            MotionEvent.ACTION_DOWN -> { // 判断从手指的位置是否在滑块上
                // A press off the thumb returns false, so the rest of that gesture is not
                // delivered and the bar does not jump to the tap point.
                isDragging = isTouchOnThumb(event.x, event.y)
                if (!isDragging) return false
                // 预先计算出当前进度对应的位置
                mTouchX = event.x
                // Track position of the current progress, e.g. 30 of 100 on a 200px track gives
                // 60. Only finger offsets are added to it, so padding cancels out.
                targetX = progress.toFloat() / max * (width - paddingLeft - paddingRight)
                onStartTrackingTouch()
            }

            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val offsetX = event.x - mTouchX
                    mTouchX = event.x
                    val trackWidth = (width - paddingLeft - paddingRight).toFloat()
                    targetX += offsetX
                    // 通过动态偏移更新进度
                    val targetProgress = (targetX / trackWidth * max).toInt()
                    val lastScaledProgress = progress / stepSize
                    val scaledProgress = targetProgress / stepSize
                    if (scaledProgress != lastScaledProgress) {
                        var targetProgress = scaledProgress * stepSize
                        // Moves at most one step per move event, e.g. 30 toward a target of 35
                        // becomes 31. The accumulated targetX lets later events catch up.
                        if (targetProgress > progress) {
                            // 超过一个最小间隔才移动
                            targetProgress = progress + stepSize
                        } else if (targetProgress < progress) {
                            targetProgress = progress - stepSize
                        }
                        // setProgress reports the step with fromUser true while dragging.
                        progress = targetProgress
                    }
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                mTouchX = 0f
                targetX = 0f
                onStopTrackingTouch()
            }

            else -> return false
        }
        return true
    }

    private fun onStartTrackingTouch() {
        mOnSeekBarChangeListener?.onStartTrackingTouch(this)
    }

    private fun onStopTrackingTouch() {
        mOnSeekBarChangeListener?.onStopTrackingTouch(this)
    }

    private fun onProgressRefresh(fromUser: Boolean, progress: Int) {
        mOnSeekBarChangeListener?.onProgressChanged(this, progress, fromUser)
    }

    private fun isTouchOnThumb(x: Float, y: Float): Boolean {
        thumb?.let { thumbDrawable ->
            val thumbBounds = thumbDrawable.bounds
            if (thumbBounds.isEmpty) {
                // 如果 Thumb 的边界未正确获取，则使用默认区域（根据进度计算）
                val trackWidth = width - paddingLeft - paddingRight
                // Integer math, e.g. progress 50, max 100, track 300 gives 150, accepting x from
                // 100 to 200. Only x is checked.
                val thumbX = (paddingLeft + progress * trackWidth / max).toFloat()
                val threshold = 50
                return x >= (thumbX - threshold) && x <= (thumbX + threshold)
            }
            // The bounds are in track coordinates; the thumb is drawn shifted by the padding.
            return (thumbBounds.contains(x.toInt() - paddingLeft + thumbOffset, y.toInt() - paddingTop))
        }
        // With no thumb drawable, any press starts a drag.
        return true
    }
}
