package com.selmedex.featurekit.extensions.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item the given offsets (px). Without includeEdge, the first item gets no leading
 * and the last item no trailing offset along the list's orientation, so spacing is only between
 * items.
 */
fun RecyclerView.addSpacingDecoration(left: Int, top: Int, right: Int, bottom: Int, includeEdge: Boolean) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(left, top, right, bottom)
            if (includeEdge) return
            val position = parent.getChildAdapterPosition(view)
            val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
            if (position == 0) {
                if (horizontal) outRect.left = 0 else outRect.top = 0
            }
            if (position == state.itemCount - 1) {
                if (horizontal) outRect.right = 0 else outRect.bottom = 0
            }
        }
    })
}
