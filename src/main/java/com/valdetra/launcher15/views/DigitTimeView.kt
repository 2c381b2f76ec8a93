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

/**
 * Shows the time as HH:mm using four digit images and a fixed colon image, and follows the system
 * clock through broadcasts received while attached.
 */
class DigitTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val hourTens: ImageView
    private val hourUnits: ImageView
    private val colon: ImageView
    private val minuteTens: ImageView
    private val minuteUnits: ImageView

    /**
     * "HH" gives a 24-hour, zero-padded hour, so both fields are always two characters and
     * updateTimeDisplay can index [0] and [1].
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private var lastTimeString = ""

    // æ·»åŠ æ•°å­—ç¼“å­˜ï¼Œé¿å…é‡å¤æ›´æ–°
    private val currentDigits = intArrayOf(-1, -1, -1, -1) // å­˜å‚¨å½“å‰æ¯ä½æ•°å­— (æ—¶åä½, æ—¶ä¸ªä½, åˆ†åä½, åˆ†ä¸ªä½)

    // æ—¶é—´å˜åŒ–å¹¿æ’­æ¥æ”¶å™¨
    private val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // TIME_TICK arrives once a minute; the other two catch manual clock or time-zone
                // changes between ticks.
                Intent.ACTION_TIME_TICK,           // æ¯åˆ†é’Ÿæ›´æ–°
                Intent.ACTION_TIMEZONE_CHANGED,    // æ—¶åŒºæ”¹å˜
                Intent.ACTION_TIME_CHANGED -> {    // æ—¶é—´æ”¹å˜
                    updateTime()
                }
            }
        }
    }

    private var testRunnable: Runnable? = null
    private var testTimer: android.os.Handler? = null
    private var isTestMode = false

    // ä¸ºæ¯ä¸ªæ•°å­—åˆ›å»ºä¸“ç”¨çš„drawable
    private val digitDrawables = arrayOf(
        R.drawable.ic_digit_0, R.drawable.ic_digit_1, R.drawable.ic_digit_2,
        R.drawable.ic_digit_3, R.drawable.ic_digit_4, R.drawable.ic_digit_5,
        R.drawable.ic_digit_6, R.drawable.ic_digit_7, R.drawable.ic_digit_8,
        R.drawable.ic_digit_9
    )

    init {
        // åŠ è½½å¸ƒå±€
        LayoutInflater.from(context).inflate(R.layout.view_custom_time, this, true)

        // åˆå§‹åŒ–ImageView
        hourTens = findViewById(R.id.iv_hour_tens)
        hourUnits = findViewById(R.id.iv_hour_units)
        colon = findViewById(R.id.iv_colon)
        minuteTens = findViewById(R.id.iv_minute_tens)
        minuteUnits = findViewById(R.id.iv_minute_units)

        colon.setBackgroundResource(R.drawable.ic_digit_colon)
        // åˆå§‹æ›´æ–°æ—¶é—´
        updateTime()
    }

    // æµ‹è¯•æ–¹æ³•ï¼šå¯åŠ¨æµ‹è¯•æ¨¡å¼
    private fun startTestMode() {
        testTimer = android.os.Handler(android.os.Looper.getMainLooper())
        testRunnable = object : Runnable {
            override fun run() {
                val testHour = (0..23).random()
                val testMinute = (0..59).random()
                val testTime = String.format(Locale.getDefault(), "%02d:%02d", testHour, testMinute)

                // é€šè¿‡ç»Ÿä¸€æ–¹æ³•æ›´æ–°æ˜¾ç¤º
                updateTimeDisplay(testTime)

                // Recording the test time means the next real update redraws only if the real time
                // differs from the last test value.
                lastTimeString = testTime

                // ç»§ç»­ä¸‹ä¸€ä¸ªæµ‹è¯•
                testTimer?.postDelayed(this, 2000)
            }
        }

        // The first test value appears after 1 s, then the runnable reposts itself every 2 s until
        // removed.
        testTimer?.postDelayed(testRunnable!!, 1000) // 1ç§’åå¼€å§‹ç¬¬ä¸€ä¸ªæµ‹è¯•
    }

    // åœæ­¢æµ‹è¯•æ¨¡å¼
    private fun stopTestMode() {
        // With no runnable there is nothing to cancel, so this returns before touching any state
        // or redrawing.
        testTimer?.removeCallbacks(testRunnable ?: return)
        testTimer = null
        testRunnable = null
        isTestMode = false
        updateTime()
    }

    private fun updateTime() {
        // æ£€æŸ¥æ˜¯å¦åœ¨æµ‹è¯•æ¨¡å¼
        if (isTestMode) {
            return // æµ‹è¯•æ¨¡å¼ä¸‹è·³è¿‡çœŸå®æ—¶é—´æ›´æ–°
        }

        // The formatter keeps the zone it was given, so it takes the current default each time; a
        // time-zone change resets that default.
        timeFormat.timeZone = TimeZone.getDefault()
        val currentTime = timeFormat.format(Date())
        // Broadcasts can arrive without the minute changing, such as a time change within the same
        // minute, so an unchanged string skips all work.
        if (currentTime != lastTimeString) {
            updateTimeDisplay(currentTime)
            lastTimeString = currentTime
        }
    }


    // ç»Ÿä¸€çš„æ—¶é—´æ˜¾ç¤ºæ›´æ–°æ–¹æ³•
    private fun updateTimeDisplay(timeString: String) {
        val parts = timeString.split(":")
        // Only "xx:yy" strings are handled; each of the four characters must be a digit or
        // toString().toInt() throws NumberFormatException.
        if (parts.size == 2) {
            val hourStr = parts[0]
            val minuteStr = parts[1]

            val newDigits = intArrayOf(
                hourStr[0].toString().toInt(),    // æ—¶åä½
                hourStr[1].toString().toInt(),    // æ—¶ä¸ªä½
                minuteStr[0].toString().toInt(),  // åˆ†åä½
                minuteStr[1].toString().toInt()   // åˆ†ä¸ªä½
            )

            val imageViews = arrayOf(hourTens, hourUnits, minuteTens, minuteUnits)

            for (i in 0..3) {
                // Only changed positions animate. From 12:59 to 13:00, hour tens stays put while
                // the other three digits flip. The -1 start values force all four on the first
                // draw.
                if (newDigits[i] != currentDigits[i]) {
                    updateDigitWithAnimation(imageViews[i], newDigits[i])
                    currentDigits[i] = newDigits[i]
                }
            }
        }
    }

    private fun updateDigitWithAnimation(imageView: ImageView, digit: Int) {
        // Keeps the index inside digitDrawables (0..9).
        if (digit < 0 || digit >= 10) return

        // åœæ­¢ä¹‹å‰çš„åŠ¨ç”»
        imageView.clearAnimation()

        // è·å–ç›®æ ‡drawable
        val nextDrawableRes = digitDrawables[digit]

        // åˆ›å»ºåŠ¨ç”»
        val slideUpAnimator = ObjectAnimator.ofFloat(imageView, "translationY", 0f, -imageView.height * 0.3f).apply {
            duration = 100
            interpolator = AccelerateDecelerateInterpolator()
        }

        // This starts 30% of the height below and returns to 0. After the slide up, the new digit
        // seems to enter from below. With height 100: 0 to -30, then 30 to 0. Before layout the
        // height is 0, so only the fade shows.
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

        // åœ¨ç¬¬ä¸€ä¸ªåŠ¨ç”»ç»“æŸæ—¶æ›´æ–°å›¾ç‰‡
        slideUpAnimator.addListener(object : AnimatorListenerAdapter() {
            // The image changes at the midpoint, after the first 100 ms of the 200 ms sequence,
            // while the digit is shifted and dimmed.
            override fun onAnimationEnd(animation: Animator) {
                // æ›´æ–°å›¾ç‰‡ï¼ˆåœ¨ç§»å‡ºè§†é‡æ—¶æ›´æ–°ï¼‰
                imageView.setBackgroundResource(nextDrawableRes)
            }
        })

        // ç»„åˆåŠ¨ç”»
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
        // æ³¨å†Œæ—¶é—´å˜åŒ–å¹¿æ’­æ¥æ”¶å™¨
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)      // æ¯åˆ†é’Ÿæ›´æ–°
            addAction(Intent.ACTION_TIME_CHANGED)   // æ—¶é—´æ”¹å˜
            addAction(Intent.ACTION_TIMEZONE_CHANGED) // æ—¶åŒºæ”¹å˜
        }
        // Registered on attach and unregistered on detach; the two calls must stay paired, or
        // unregisterReceiver throws for a receiver that is not registered.
        context.registerReceiver(timeReceiver, filter)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // å–æ¶ˆæ³¨å†Œå¹¿æ’­æ¥æ”¶å™¨
        context.unregisterReceiver(timeReceiver)
        // åœæ­¢æµ‹è¯•æ¨¡å¼
        if (isTestMode) {
            stopTestMode()
        }
    }
}
