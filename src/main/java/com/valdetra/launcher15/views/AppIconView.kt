/*
 * Renders an app icon either as the supplied drawable or, when the launcher model does not contain
 * the component, as a bitmap that composites a background drawable with the icon centred inside
 * it. The sizes for both come from styled attributes read in the constructor. While the view is
 * pressed, onDraw wraps the normal image drawing in an unclipped layer that is restored through a
 * DST_OUT paint, which fades the drawn icon. Canvas's saveUnclippedLayer and restoreUnclippedLayer
 * are reached through ReflexMethod handles built once per view.
 */
package com.valdetra.launcher15.views

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.toColorInt

import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.LauncherModel
import com.valdetra.launcher15.R
import com.valdetra.launcher15.apps.AppMetaData

import kotlin.math.abs

import syu.reflex.ReflexMethod

class AppIconView : AppCompatImageView {
    /**
     * Both colour stops are the same, so the gradient has a uniform alpha. onDraw scales its
     * 0-to-1 vertical span to the view height through a local matrix.
     */
    val mShader = LinearGradient(
        0f, 0f, 0f, 1f, "#A0000000".toColorInt(), "#A0000000".toColorInt(),
        Shader.TileMode.CLAMP
    )

    /**
     * DST_OUT keeps destination pixels only where the paint is transparent. Restoring the
     * pressed-state layer with this paint therefore erases part of the icon according to the
     * shader's alpha.
     */
    val mPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        isAntiAlias = true;
    }
    /**
     * Reused by every pressed draw, so no matrix is allocated per frame.
     */
    private val matrix = Matrix()
    /**
     * Lookup handle for Canvas.saveUnclippedLayer(int, int, int, int). onDraw binds it to the
     * current canvas each time and treats its return value as the save count.
     */
    private val saveUnclippedLayer = ReflexMethod("saveUnclippedLayer")
        .setupClass(Canvas::class.java)
        .paramClasses(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType
        )

    private val restoreUnclippedLayer = ReflexMethod("restoreUnclippedLayer")
        .setupClass(Canvas::class.java)
        .paramClasses(Int::class.javaPrimitiveType, Paint::class.java)
    /**
     * Read once, when the view is constructed.
     */
    private val launcherModel: LauncherModel = ICarLauncher.me.mLauncherModel

    // 实际要显示的图标的大小
    private var mInnerSize: Float = 100f

    // 图标容器大小
    private var mIconBgSize: Float = 141f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {

        // The inner size is resolved in two steps: first as a fraction of the background size
        // (default 0.6), then replaced by an explicit app_inner_size dimension if one is set. For
        // example, a background of 141 with no attributes gives an inner size of 84.6, and the
        // field default of 100 is always overwritten.
        val typedArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AppIconView)
        mIconBgSize = typedArray.getDimension(R.styleable.AppIconView_app_iconBg_size, mIconBgSize)
        val innerSize = typedArray.getFloat(R.styleable.AppIconView_app_inner_size_percent, 0.6f)
        mInnerSize = innerSize * mIconBgSize
        mInnerSize = typedArray.getDimension(R.styleable.AppIconView_app_inner_size, mInnerSize)
        typedArray.recycle()
    }

    fun setApp(app: AppMetaData) {
        setIcon(app.mIcon, app.componentName)
    }

    private val paintFlagsDrawFilter = PaintFlagsDrawFilter(
        0,
        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG
    )

    /**
     * Components the launcher model contains show their icon unchanged. Any other component gets a
     * mIconBgSize square bitmap with the background stretched to fill it and the icon centred at
     * mInnerSize. For example, sizes of 141 and 84.6 give left = top = 28.2, so the icon bounds
     * run from 28 to 112 in both directions.
     */
    fun setIcon(icon: Drawable, componentName: ComponentName) {
        if (launcherModel.contains(componentName)) {
            setImageDrawable(icon)
            return
        }
        val width = mIconBgSize.toInt()
        val height = mIconBgSize.toInt()
        val left = (width - mInnerSize) / 2
        val top = (height - mInnerSize) / 2
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)
        canvas.drawFilter = paintFlagsDrawFilter
        // The background is chosen from the component's short string, so the same component always
        // maps to the same background resource.
        val iconBg = getIconBg(componentName.toShortString())
        val drawable = ResourcesCompat.getDrawable(resources, iconBg, null)
        drawable?.setBounds(0, 0, width, height)
        drawable?.draw(canvas);

        val innerIcon = icon.mutate()
        innerIcon.setBounds(
            left.toInt(),
            top.toInt(),
            (left + mInnerSize).toInt(),
            (top + mInnerSize).toInt()
        )
        innerIcon.draw(canvas)
        // A fresh bitmap is made on each call and replaces the view's drawable.
        setImageBitmap(bitmap)
    }

    /**
     * postInvalidate makes onDraw run again, so the fade is applied or removed as the pressed
     * state changes.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        postInvalidate()
    }

    /**
     * The layer is saved only while pressed. If the save call yields null, the restore is skipped
     * and the icon is drawn without fading.
     */
    override fun onDraw(canvas: Canvas) {
        var save: Int? = null
        if (isPressed) {
            matrix.setScale(1f, height.toFloat())
            mShader.setLocalMatrix(matrix)
            mPaint.shader = mShader
            save =
                saveUnclippedLayer.target(canvas).setupClass(Canvas::class.java).params(
                    0, 0,
                    width,
                    height
                ).call() as Int?
        }
        super.onDraw(canvas)
        canvas.drawFilter = paintFlagsDrawFilter
        if (isPressed && save != null) {
            restoreUnclippedLayer.target(canvas).setupClass(Canvas::class.java).params(
                save,
                mPaint
            ).call()
        }
    }


    /**
     * Hashes the key into [0, MAX_BACKGROUND) and appends the index to icon_bg for every index
     * except 0. With MAX_BACKGROUND = 1 the index is always 0, so the name is always icon_bg. With
     * 3, a hash of -7 gives abs 7 % 3 = 1 and the name icon_bg1. getIdentifier returns 0 when no
     * drawable of that name exists.
     */
    private fun getIconBg(key: String): Int {
        @SuppressLint("DiscouragedApi") val res = resources
        val type = "drawable"
        val packageName = context.packageName
        val index = abs(key.hashCode()) % MAX_BACKGROUND
        val id = index%MAX_BACKGROUND
        var drawable = "icon_bg"
        if (id != 0) {
            drawable += (id % MAX_BACKGROUND)
        }
        @SuppressLint("DiscouragedApi") val resLoad = res.getIdentifier(drawable, type, packageName)
        return resLoad
    }

    companion object {
        const val TAG = "AppIconView"
        const val MAX_BACKGROUND = 1
    }
}
