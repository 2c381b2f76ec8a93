// Stands in for the syu base library's recyclerview SimpleItemDecoration: a small working replacement.
package syu.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same space on each side of every item: [left], [top], [right] and [bottom] in pixels,
 * or in dp when a [context] is given.
 */
class SimpleItemDecoration(
    private val context: Context? = null,
    private val left: Int = 0,
    private val top: Int = 0,
    private val right: Int = 0,
    private val bottom: Int = 0,
) : RecyclerView.ItemDecoration() {

    private fun px(value: Int): Int =
        context?.let { (value * it.resources.displayMetrics.density + 0.5f).toInt() } ?: value

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(px(left), px(top), px(right), px(bottom))
    }
}
