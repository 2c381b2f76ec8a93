package qin.widgets

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View
import syu.reflex.ReflexMethod

/**
 * The faded look of BubbleTextView and BubbleImageView: pressed and disabled states draw faded.
 */
internal class BubbleFade {
	/**
	 * Both stops share one colour over a 0..1 span, so the whole layer fades by the same amount at
	 * any view height.
	 */
	private val shader =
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
		// thins the content.
		this.xfermode=PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
	}

	/** Draws the view's content with drawContent, faded while the view is pressed or disabled. */
	@SuppressLint("DiscouragedApi")
	fun draw(view:View,canvas:Canvas,drawContent:()->Unit) {
		var layerId:Int?=null
		// Pressed and disabled states both get the faded look.
		if(view.isPressed||!view.isEnabled) {
			val matrix=Matrix().apply { this.setScale(1f,view.height.toFloat()) }
			shader.setLocalMatrix(matrix)
			paint.shader=shader
			// Hidden Canvas API, reached through reflection
			layerId=ReflexMethod("saveUnclippedLayer").target(canvas).setupClass(Canvas::class.java).paramClasses(Int::class.java,Int::class.java,Int::class.java,Int::class.java).params(0,0,view.width,view.height).call() as Int?
		}
		drawContent()
		// Restore only when a layer was actually saved and its id returned.
		if((view.isPressed||!view.isEnabled)&&layerId!=null) {
			ReflexMethod("restoreUnclippedLayer").target(canvas).setupClass(Canvas::class.java).paramClasses(Int::class.java,Paint::class.java).params(layerId,paint).call()
		}
	}
}
