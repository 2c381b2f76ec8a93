/*
 * Draws text with a flipped, fading reflection under its baseline. onMeasure records the natural
 * height and the distance below the baseline, clears the cached mask paint, and grows the view to
 * make room. onDraw then copies the drawing cache, flips the rows above the baseline and draws
 * them below it. Last, it draws a DST_IN gradient rectangle over that area so the reflection fades
 * out downward.
 */
package qin.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class ReflectTextView:AppCompatTextView {
	private var paint:Paint?=null
	/**
	 * The natural height minus the baseline, so oldHeight-offset equals the baseline.
	 */
	var offset=0f
	var oldHeight=0
	private val matrix=Matrix()
	/**
	 * The fraction of textSize added below the baseline. The constructor replaces this value with
	 * the attribute, clamped to 0..1.
	 */
	var scale=0.05f
	var reflectAlpha=0.5f
	var space=0f

	constructor(context:Context):this(context,null)

	constructor(context:Context,attrSet:AttributeSet?):this(context,attrSet,0)

	@SuppressLint("CustomViewStyleable")
	constructor(context:Context,attrSet:AttributeSet?,defStyleAttr:Int) : super(context,attrSet,defStyleAttr) {
		// Flips the text vertically for the reflection
		matrix.preScale(1f,-1f)
		// A software layer gives the DST_IN rectangle the view's own drawn pixels to mask.
		setLayerType(LAYER_TYPE_SOFTWARE,null)
		context.theme.obtainStyledAttributes(attrSet,R.styleable.reflectTextView,defStyleAttr,0).apply {
			this@ReflectTextView.reflectAlpha=this.getFloat(R.styleable.reflectTextView_reflect_alpha,0.5f)
			// Clamped to 0..1 because it is scaled to an 8-bit alpha in onDraw.
			this@ReflectTextView.reflectAlpha=reflectAlpha.coerceAtLeast(0f).coerceAtMost(1f)
			this@ReflectTextView.scale=this.getFloat(R.styleable.reflectTextView_reflect_height,0.5f)
			this@ReflectTextView.scale=scale.coerceAtLeast(0f).coerceAtMost(1f)
			this@ReflectTextView.space=this.getDimension(R.styleable.reflectTextView_reflect_space,1f)
		}.recycle()
	}

	@SuppressLint("DrawAllocation") override fun onDraw(canvas:Canvas) {
		super.onDraw(canvas)
		val height=this.height
		val width=this.width
		this.isDrawingCacheEnabled=true
		val cache=Bitmap.createBitmap(drawingCache)
		// Copies rows 0 to the baseline and flips them. For example, oldHeight 60 and baseline 45
		// give offset 15, so 45 rows are used.
		val bitmap=Bitmap.createBitmap(cache,0,0,width,(oldHeight-offset).toInt(),this.matrix,false)
		canvas.drawBitmap(bitmap,0f,baseline+space,null)
		// Built on the first draw after each measure, so the gradient follows the current baseline
		// and height.
		if(paint==null) {
			paint=Paint()
			// The top colour is white with alpha 255*reflectAlpha; 0.5 gives 127. The gradient
			// ends nearly transparent, so DST_IN keeps less of the reflection further down.
			paint?.shader=LinearGradient(0f,baseline+space,0f,height.toFloat(),(255*reflectAlpha).toInt() shl 24 or 0xffffff,0x0fffffff,Shader.TileMode.CLAMP)
			paint?.xfermode=PorterDuffXfermode(PorterDuff.Mode.DST_IN)
		}
		// The rectangle starts at the reflection's top, so only the reflected part is masked and
		// the text above it is untouched.
		canvas.drawRect(0f,baseline+space,width.toFloat(),height.toFloat(),paint!!)
	}

	override fun onMeasure(widthMeasureSpec:Int,heightMeasureSpec:Int) {
		super.onMeasure(widthMeasureSpec,heightMeasureSpec)
		oldHeight=measuredHeight
		paint=null
		offset=(oldHeight-baseline).toFloat()
		// Room below the baseline for the reflected part
		setMeasuredDimension(measuredWidth,(baseline+(textSize*scale)+space).toInt())
	}

	override fun onTextChanged(text:CharSequence?,start:Int,lengthBefore:Int,lengthAfter:Int) {
		super.onTextChanged(text,start,lengthBefore,lengthAfter)
		buildDrawingCache();postInvalidate();destroyDrawingCache()
	}
}
