/*
 * Draws an HH:mm clock from four digit image views and a fixed colon image. The time is formatted
 * to a string and split into four digits, and only digits that differ from the cached ones are
 * swapped, each with a slide-and-fade animation that changes the picture halfway through. Updates
 * come from the constructor and from a broadcast receiver that is live only while the view is
 * attached. A random-time test loop can feed the same display path, and while its flag is set,
 * real updates are skipped.
 */
package com.valdetra.launcher15.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import com.valdetra.launcher15.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DigitTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val hourTens: ImageView
    private val hourUnits: ImageView
    private val colon: ImageView
    private val minuteTens: ImageView
    private val minuteUnits: ImageView

    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * This is the last string drawn, which lets updateTime skip broadcasts that leave the minute
     * unchanged; because it starts empty, the first real update always passes.
     */
    private var lastTimeString = ""

    // 添加数字缓存，避免重复更新
    private val currentDigits = intArrayOf(-1, -1, -1, -1) // 存储当前每位数字 (时十位, 时个位, 分十位, 分个位)

    // 时间变化广播接收器
    private val timeReceiver = object : BroadcastReceiver() {
        // When registered without a handler, this runs on the main thread, so it can touch the
        // image views directly; all three actions lead to the same re-read of the clock.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_TICK,           // 每分钟更新
                Intent.ACTION_TIMEZONE_CHANGED,    // 时区改变
                Intent.ACTION_TIME_CHANGED -> {    // 时间改变
                    updateTime()
                }
            }
        }
    }

    /**
     * The handler and runnable are kept so stopTestMode can remove exactly the callback that was
     * posted; isTestMode makes updateTime return early.
     */
    private var testRunnable: Runnable? = null
    private var testTimer: android.os.Handler? = null
    private var isTestMode = false

    // 为每个数字创建专用的drawable
    private val digitDrawables = arrayOf(
        R.drawable.ic_digit_0, R.drawable.ic_digit_1, R.drawable.ic_digit_2,
        R.drawable.ic_digit_3, R.drawable.ic_digit_4, R.drawable.ic_digit_5,
        R.drawable.ic_digit_6, R.drawable.ic_digit_7, R.drawable.ic_digit_8,
        R.drawable.ic_digit_9
    )

    /**
     * The layout must be inflated before the lookups below; the first updateTime then draws all
     * four digits because the cache starts at -1.
     */
    init {
        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_custom_time, this, true)

        // 初始化ImageView
        hourTens = findViewById(R.id.iv_hour_tens)
        hourUnits = findViewById(R.id.iv_hour_units)
        colon = findViewById(R.id.iv_colon)
        minuteTens = findViewById(R.id.iv_minute_tens)
        minuteUnits = findViewById(R.id.iv_minute_units)

        colon.setBackgroundResource(R.drawable.ic_digit_colon)
        // 初始更新时间
        updateTime()
    }

    // 测试方法：启动测试模式
    private fun startTestMode() {
        testTimer = android.os.Handler(android.os.Looper.getMainLooper())
        testRunnable = object : Runnable {
            override fun run() {
                val testHour = (0..23).random()
                val testMinute = (0..59).random()
                val testTime = String.format(Locale.getDefault(), "%02d:%02d", testHour, testMinute)

                // 通过统一方法更新显示
                updateTimeDisplay(testTime)

                lastTimeString = testTime

                // 继续下一个测试
                testTimer?.postDelayed(this, 2000)
            }
        }

        // The first random time appears after 1000 ms, then the runnable reposts itself every 2000
        // ms until its callback is removed.
        testTimer?.postDelayed(testRunnable!!, 1000) // 1秒后开始第一个测试
    }

    // 停止测试模式
    private fun stopTestMode() {
        // With no runnable, the elvis return leaves every field unchanged; otherwise the pending
        // post is removed before the references are dropped and the real time is redrawn.
        testTimer?.removeCallbacks(testRunnable ?: return)
        testTimer = null
        testRunnable = null
        isTestMode = false
        updateTime()
    }

    private fun updateTime() {
        // 检查是否在测试模式
        if (isTestMode) {
            return // 测试模式下跳过真实时间更新
        }

        // The formatter keeps the zone it was given, so it takes the current default each time; a
        // time-zone change resets that default.
        timeFormat.timeZone = TimeZone.getDefault()
        val currentTime = timeFormat.format(Date())
        if (currentTime != lastTimeString) {
            updateTimeDisplay(currentTime)
            lastTimeString = currentTime
        }
    }


    // 统一的时间显示更新方法
    private fun updateTimeDisplay(timeString: String) {
        val parts = timeString.split(":")
        if (parts.size == 2) {
            val hourStr = parts[0]
            val minuteStr = parts[1]

            val newDigits = intArrayOf(
                hourStr[0].toString().toInt(),    // 时十位
                hourStr[1].toString().toInt(),    // 时个位
                minuteStr[0].toString().toInt(),  // 分十位
                minuteStr[1].toString().toInt()   // 分个位
            )

            val imageViews = arrayOf(hourTens, hourUnits, minuteTens, minuteUnits)

            // Example: going from 09:59 to 10:00 animates all four digits, while 10:00 to 10:01
            // animates only the minute units; the cache takes the target digit at once, even while
            // its animation is still running.
            for (i in 0..3) {
                if (newDigits[i] != currentDigits[i]) {
                    updateDigitWithAnimation(imageViews[i], newDigits[i])
                    currentDigits[i] = newDigits[i]
                }
            }
        }
    }

    /**
     * Each swap lasts 200 ms: the view first rises by 30% of its height while fading to 0.7 alpha,
     * then starts 30% below rest and returns to 0 at full alpha. For a 120 px view, that is 0 to
     * -36 px, then +36 px to 0.
     */
    private fun updateDigitWithAnimation(imageView: ImageView, digit: Int) {
        if (digit < 0 || digit >= 10) return

        // 停止之前的动画
        imageView.clearAnimation()

        // 获取目标drawable
        val nextDrawableRes = digitDrawables[digit]

        // 创建动画
        val slideUpAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -imageView.height * 0.3f).apply {
            duration = 100
            interpolator = AccelerateDecelerateInterpolator()
        }

        val slideDownAnimator = ObjectAnimator.ofFloat(imageView, "translationY", imageView.height * 0.3f, 0f).apply {
            duration = 100
            interpolator = AccelerateDecelerateInterpolator()
        }

        val fadeOutAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.7f).apply {
            duration = 100
            interpolator = AccelerateDecelerateInterpolator()
        }

        val fadeInAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.7f, 1f).apply {
            duration = 100
            interpolator = AccelerateDecelerateInterpolator()
        }

        // 在第一个动画结束时更新图片
        slideUpAnimator.addListener(object : AnimatorListenerAdapter() {
            // The drawable changes only once the rise ends, so the old digit leaves before the new
            // one enters; it is set as the background, like the colon.
            override fun onAnimationEnd(animation: Animator) {
                // 更新图片（在移出视野时更新）
                imageView.setBackgroundResource(nextDrawableRes)
            }
        })

        // 组合动画
        val slideUpSet = AnimatorSet().apply {
            playTogether(slideUpAnimator, fadeOutAnimator)
        }

        val slideDownSet = AnimatorSet().apply {
            playTogether(slideDownAnimator, fadeInAnimator)
        }

        val animatorSet = AnimatorSet().apply {
            playSequentially(slideUpSet, slideDownSet)
        }

        animatorSet.start()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 注册时间变化广播接收器
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)      // 每分钟更新
            addAction(Intent.ACTION_TIME_CHANGED)   // 时间改变
            addAction(Intent.ACTION_TIMEZONE_CHANGED) // 时区改变
        }
        context.registerReceiver(timeReceiver, filter)
    }

    /**
     * This pairs with the registration in onAttachedToWindow, and it also stops a running test
     * loop so its handler stops posting.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // 取消注册广播接收器
        context.unregisterReceiver(timeReceiver)
        // 停止测试模式
        if (isTestMode) {
            stopTestMode()
        }
    }
}
