/*
 * Positions ViewPager2 pages so the settled page, as a WallpaperView, takes the scroll offset
 * while the other pages slide beneath it.
 */
package com.valdetra.launcher15.fragments

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.valdetra.launcher15.views.WallpaperView
import kotlin.math.abs
import kotlin.math.max

class CustomTransformer : ViewPager2.PageTransformer {

    private var mCurrent: WallpaperView? = null

    override fun transformPage(page: View, position: Float) {
        if (position == 0.0f) {
            mCurrent?.mOffsetScale = 0f
            mCurrent = page as? WallpaperView
        }

        val maxScale: Float
        if (page == mCurrent) {
            page.translationZ = 0f
            if (page is WallpaperView) {
                page.mOffsetScale = position
            }
            maxScale = .1f
        } else {
            // Off-centre pages get a translationZ of -|position|, so farther pages sit lower.
            page.translationZ = if (position < 0f) position else -position
            maxScale = .2f
        }
        val textScale = max(0f, abs(position) - maxScale)
        // For a non-current page at position 0.5, textScale is 0.3 and translationX = (0.15 − 1) ×
        // width × 0.5 = −0.425 × width.
        page.translationX = (textScale * .5f - 1) * page.width * position
    }
}
