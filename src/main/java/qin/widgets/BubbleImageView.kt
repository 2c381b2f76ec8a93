package qin.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import syu.reflex.ReflexMethod

/**
 * The image counterpart of BubbleTextView: pressed and disabled states draw faded.
 */
class BubbleImageView:AppCompatImageView {
	/**
	 * One colour over a 0..1 span, so the whole layer fades by the same amount at any view height.
	 */
	private val shader=
		LinearGradient(
			0f,
			0f,
			0f,
			1f,
			Color.parseColor("#A0000000"),
			Color.parseColor("#A0000000"),
			Shader.TileMode.CLAMP
		)
	private val paint=Paint().apply {
		// DST_OUT removes content wherever this paint is opaque, so restoring the layer with it
		// thins the image.
		this.xfermode=PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
	}

	constructor(context:Context):super(context)

	constructor(context:Context,attrSet:AttributeSet?):super(context,attrSet)

	constructor(context:Context,attrSet:AttributeSet?,i:Int):super(context,attrSet,i)

	@SuppressLint("DiscouragedApi")
	override fun onDraw(canvas:Canvas) {
		var su:Int?=null
		if(this.isPressed||!this.isEnabled) {
			val matrix=Matrix().apply { this.setScale(1f,this@BubbleImageView.height.toFloat()) }
			shader.setLocalMatrix(matrix)
			paint.shader=shader
			// Hidden Canvas API, reached through reflection
			su=ReflexMethod("saveUnclippedLayer").target(canvas).setupClass(Canvas::class.java).paramClasses(Int::class.java,Int::class.java,Int::class.java,Int::class.java).params(0,0,this.width,this.height).call() as Int?
		}
		super.onDraw(canvas)
		// Restore only when a layer was actually saved and its id returned.
		if((this.isPressed||!this.isEnabled)&&su!=null) {
			ReflexMethod("restoreUnclippedLayer").target(canvas).setupClass(Canvas::class.java).paramClasses(Int::class.java,Paint::class.java).params(su,paint).call()
		}
	}

	override fun setPressed(pressed:Boolean) {
		super.setPressed(pressed)
		// Redraw so the fade follows the pressed state.
		this.postInvalidate()
	}
}
