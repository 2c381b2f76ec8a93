/*
 * Wraps the normal text drawing in a BubbleFade, which gets the view, the canvas and a callback
 * that draws the text.
 */
package qin.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BubbleTextView:AppCompatTextView {
	private val fade=BubbleFade()

	constructor(context: Context):super(context)

	constructor(context: Context,attrSet:AttributeSet?):super(context,attrSet)

	constructor(context: Context,attrSet:AttributeSet?,defStyleAttr:Int):super(context,attrSet,defStyleAttr)

	override fun onDraw(canvas: Canvas) {
		fade.draw(this,canvas) { super.onDraw(canvas) }
	}

	override fun setPressed(pressed:Boolean) {
		super.setPressed(pressed)
		// Each pressed-state change schedules a redraw, so onDraw runs the fade again.
		this.postInvalidate()
	}
}
