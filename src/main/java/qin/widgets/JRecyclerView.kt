/*
 * Fades the bottom of the list by drawing the children into a separate layer and then erasing part
 * of it with a vertical gradient. The gradient is cached and rebuilt only when the row where the
 * fade starts changes. The layer is saved and restored through reflected Canvas methods. The
 * gradient is applied only when the save returns a layer id.
 */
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
import androidx.recyclerview.widget.RecyclerView
import syu.reflex.ReflexMethod

class JRecyclerView:RecyclerView {
    /**
     * The start row the cached mShader was built for; if it differs, the shader is rebuilt.
     */
    var lastStart=-1
    var mShader:LinearGradient?=null
    val paint=Paint().apply {
        // DST_OUT erases the layer in proportion to the paint's alpha, so the more opaque end of
        // the gradient hides the children most.
        xfermode=PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    val edgeOffset:Int
    val filterEndColor:Color

    constructor(context:Context):this(context,null)

    constructor(context:Context,attrSet:AttributeSet?):this(context,attrSet,0)

    @SuppressLint("CustomViewStyleable")
    constructor(context:Context,attrSet:AttributeSet?,defStyleAttr:Int):super(context,attrSet,defStyleAttr) {
        val array=context.theme.obtainStyledAttributes(attrSet,R.styleable.JRecyclerView,defStyleAttr,0)
        // Defaults to -1 when the attribute is absent, which fades over the full height.
        this.edgeOffset=array.getInteger(R.styleable.JRecyclerView_edgeOffset,-1)
        // Black with the configured alpha; only the alpha matters to DST_OUT.
        this.filterEndColor=Color.valueOf(0F,0F,0F,array.getFloat(R.styleable.JRecyclerView_edgeAlpha,0.627451f))
        array.recycle()
    }

    @SuppressLint("DiscouragedApi")
    override fun dispatchDraw(canvas:Canvas) {
        // A negative offset fades over the whole height
        val fadeHeight=if(edgeOffset<0) this.height else edgeOffset
        val start=this.height-fadeHeight
        if(mShader==null||lastStart!=start) {
            // The gradient is built in unit space, from start/height to 1. For example, height
            // 1000 and edgeOffset 200 give start 800, so the gradient runs from 0.8 to 1.
            mShader=LinearGradient(
                0f,
                start.toFloat()/this.height.toFloat(),
                0f,
                1f,
                Color.parseColor("#00000000"),
                this.filterEndColor.toArgb(),
                Shader.TileMode.CLAMP
            )
            lastStart=start
        }
        // Scaling by the height maps the unit gradient to pixels, so 0.8 to 1 becomes rows 800 to
        // 1000.
        val matrix=Matrix().apply {
            this.setScale(1f,this@JRecyclerView.height.toFloat())
        }
        this.mShader?.setLocalMatrix(matrix)
        paint.shader=this.mShader
        // Hidden Canvas API, reached through reflection
        val layerId=ReflexMethod("saveUnclippedLayer").target(canvas).setupClass(Canvas::class.java).paramClasses(Int::class.java,Int::class.java,Int::class.java, Int::class.java).params(0,0,this.width,this.height).call() as Int?
        super.dispatchDraw(canvas)
        // Without a layer id, the children stay drawn unfaded.
        if(layerId!=null) {
            ReflexMethod("restoreUnclippedLayer").target(canvas).setupClass(Canvas::class.java).paramClasses(Int::class.java,Paint::class.java).params(layerId,paint).call()
        }
    }
}
