package qin.widgets.meter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * A dial whose shown tick moves toward the last tick asked for, a step per frame; what is drawn
 * comes from its MeterAdapter.
 */
open class Meter(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    val TAG: String = javaClass.simpleName

    val mHandler = Handler(Looper.getMainLooper())

    private var adapter: MeterAdapter? = null

    /**
     * The tick drawn now.
     */
    var tickPosition = 0f

    /**
     * Ticks still to go to the target; the sign gives the direction.
     */
    var mDx = 0f

    /**
     * Ticks moved in the next step.
     */
    var moveSpeed = 0f

    /**
     * Moves the shown tick one step and, until the target is reached, comes back a frame later.
     */
    val updateVernier: Runnable = object : Runnable {
        override fun run() {
            val step = if (abs(mDx) <= abs(moveSpeed)) mDx else moveSpeed
            tickPosition = validPosition(tickPosition + step).toFloat()
            mDx -= step
            invalidate()
            if (mDx != 0f) {
                // The step shrinks as the target gets near.
                moveSpeed = speed(mDx)
                mHandler.postDelayed(this, FRAME_DELAY)
            }
        }
    }

    fun setAdapter(adapter: MeterAdapter) {
        this.adapter = adapter
        tickPosition = validPosition(tickPosition).toFloat()
        invalidate()
    }

    /**
     * Sets the tick the meter moves to.
     */
    fun updateTick(tick: Int) {
        updatePosition(tick.toFloat())
    }

    /**
     * The tick clamped into the adapter's min..max.
     */
    open fun validPosition(position: Float): Int {
        val a = adapter ?: return position.toInt()
        return position.coerceIn(a.minVal.toFloat(), a.maxVal.toFloat()).toInt()
    }

    open fun updatePosition(position: Float) {
        mHandler.removeCallbacks(updateVernier)
        mDx = validPosition(position) - tickPosition
        moveSpeed = speed(mDx)
        updateVernier.run()
    }

    /**
     * A step of the distance over the adapter's acceleration, whole ticks and at least one, in
     * the direction of dx.
     */
    fun speed(dx: Float): Float {
        val acceleration = adapter?.acceleration() ?: 1
        val step = (abs(dx) / acceleration).toInt().coerceAtLeast(1).toFloat()
        return if (dx < 0) -step else step
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        adapter?.run {
            drawDial(canvas)
            drawTick(canvas, tickPosition.toInt())
        }
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacks(updateVernier)
        super.onDetachedFromWindow()
    }

    /**
     * A dial from startVal degrees (clockwise from three o'clock), sweep degrees long, for ticks
     * minVal..maxVal. By default it draws an arc and a needle at the tick.
     */
    open inner class MeterAdapter(
        val startVal: Int,
        val sweep: Int,
        val minVal: Int,
        val maxVal: Int
    ) {
        protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }

        /**
         * Degrees from the dial's start to tick.
         */
        fun sweepAngleOf(tick: Int): Float =
            if (maxVal == minVal) 0f else (tick - minVal) * sweep.toFloat() / (maxVal - minVal)

        /**
         * The divisor speed applies to the distance left; larger values move more gently.
         */
        open fun acceleration(): Int = 4

        open fun drawDial(canvas: Canvas) {
            val inset = paint.strokeWidth
            canvas.drawArc(
                RectF(inset, inset, width - inset, height - inset),
                startVal.toFloat(), sweep.toFloat(), false, paint
            )
        }

        open fun drawTick(canvas: Canvas, tick: Int) {
            val cx = width / 2f
            val cy = height / 2f
            val r = min(cx, cy) - paint.strokeWidth
            val angle = Math.toRadians((startVal + sweepAngleOf(tick)).toDouble())
            canvas.drawLine(
                cx, cy, cx + r * cos(angle).toFloat(), cy + r * sin(angle).toFloat(), paint
            )
        }
    }

    companion object {
        private const val FRAME_DELAY = 16L
    }
}
