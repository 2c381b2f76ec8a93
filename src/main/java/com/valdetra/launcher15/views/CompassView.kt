/*
 * Compass dial built on Meter. A bearing in degrees is turned into a tick in tenths of a degree,
 * and the adapter draws the dial and pointer drawables, rotating one of them about the view centre
 * by the offset minus the tick's sweep angle. The constructor reads the drawables, bearing, offset
 * and mode from styled attributes, then installs an Adapter spanning 0 to 3600 ticks.
 * updatePosition wraps targets into that range and picks the shorter direction before handing the
 * move to Meter's vernier runnable.
 */
package com.valdetra.launcher15.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log

import com.valdetra.launcher15.R

import kotlin.math.abs

import qin.widgets.meter.Meter

class CompassView : Meter {
    /**
     * The setter drops the fraction before scaling, so 45.7 becomes tick 450. Assigning the
     * current value does nothing.
     */
    var bearing = 0f
        set(value) {
            if (field != value) {
                field = value
                updateTick(value.toInt() * 10)
            }
        }

    var mDial: Drawable? = null

    var mPointer: Drawable? = null

    /**
     * Degrees added to the rotation of whichever drawable mode selects.
     */
    var offset = 0f
    /**
     * Any value other than 0 or 1 leaves both drawables unrotated.
     */
    var mode: Int = 0

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (context != null) {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.CompassView, 0, 0)

            val indexCount = array.indexCount
            Log.d("Qin", " cnt : $indexCount mDial: $mDial  mPointer: $mPointer bearing : $bearing")

            for (i in 0 until indexCount) {
                var attr = array.getIndex(i)

                if (attr == R.styleable.CompassView_compass_dial) {
                    mDial = array.getDrawable(attr)
                } else if (attr == R.styleable.CompassView_compass_pointer) {
                    mPointer = array.getDrawable(attr)
                } else if (attr == R.styleable.CompassView_compass_bearing) {
                    // Applies one step of wrapping: 370 becomes 10, -90 becomes 270 and 0 becomes
                    // 360, so inputs in (-360, 720] end up in (0, 360]. Each assignment goes
                    // through the setter and updates the tick.
                    bearing = array.getFloat(attr, 0.0f)
                    if (bearing >= 360) {
                        bearing -= 360
                    }
                    if (bearing <= 0) {
                        bearing += 360
                    }
                } else if (attr == R.styleable.CompassView_compass_offset) {
                    // The offset gets the same single wrap but keeps negatives: 400 becomes 40,
                    // -400 becomes -40, and -90 stays -90.
                    offset = array.getFloat(attr, 0.0f)
                    if (offset >= 360) {
                        offset -= 360
                    }
                    if (offset <= -360) {
                        offset += 360
                    }
                } else if (attr == R.styleable.CompassView_compass_mode) {
                    mode = array.getInt(attr, 0)
                }
            }
            array.recycle()
        }
        // The adapter range is given in degrees and scaled to tenths inside Adapter.
        setAdapter(Adapter(0, 360, 0, 360))
    }

    /**
     * Adding 3600 before the modulo turns negatives into dial positions: -100 becomes 3500 and
     * 3700 becomes 100. Values below -3600 stay negative.
     */
    override fun validPosition(position: Float): Int {
        return super.validPosition((position + 3600) % 3600)
    }

    /**
     * Any pending vernier step is removed first, so only one movement runs at a time. For example,
     * going from tick 3500 to 100 gives a dx of -3400, which exceeds 1800 in size and becomes
     * +200.
     */
    override fun updatePosition(position: Float) {
        mHandler.removeCallbacks(updateVernier)

        var tar = validPosition(position).toFloat()

        // Take the shorter way round the dial
        var dx = tar - tickPosition
        if (abs(dx) > 1800) {
            if (dx > 0) {
                dx -= 3600
            } else {
                dx += 3600
            }
        }
        mDx = dx
        moveSpeed = speed(mDx)
        updateVernier.run()
    }

    inner class Adapter(
        startVal: Int = 0,
        sweep: Int = 360,
        minVal: Int = 0,
        maxVal: Int = 360
    ) : MeterAdapter(startVal, sweep, minVal * 10, maxVal * 10) {
        /**
         * Nothing is drawn before the view has a size or when neither drawable is set. Both
         * drawables are stretched to the full view bounds on every tick, so their intrinsic size
         * is ignored. With offset 0 and a sweep of 90, the rotation is -90, a counter-clockwise
         * turn.
         */
        override fun drawTick(canvas: Canvas, tick: Int) {
            if (width <= 0 || height <= 0) return
            if (mDial == null && mPointer == null) return

            var sweepAngle = sweepAngleOf(tick)
            // Mode 0 rotates the dial, mode 1 rotates the pointer
            if (mode == 0) {
                canvas.save()
                canvas.rotate(offset - sweepAngle, width / 2f, height / 2f)
            }

            mDial?.let {
                Log.e(
                    TAG,
                    "width: ${width}  height: ${height}  intrinsicWidth: ${it.intrinsicWidth} intrinsicHeight: ${it.intrinsicHeight}"
                )
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            }
            if (mode == 0)
                canvas.restore()

            if (mode == 1) {
                canvas.save()
                canvas.rotate(offset - sweepAngle, width / 2f, height / 2f)
            }

            mPointer?.let {
                it.setBounds(0, 0, width, height)
                it.draw(canvas)
            }
            if (mode == 1)
                canvas.restore()
        }

        override fun acceleration(): Int {
            return 8
        }

        /**
         * Left empty because the dial drawable is painted in drawTick.
         */
        override fun drawDial(canvas: Canvas) {
        }
    }
}
