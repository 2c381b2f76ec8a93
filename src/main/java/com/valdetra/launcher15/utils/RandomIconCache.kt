/*
 * Gives each string key a random index below count and remembers it in an LRU cache. It then loads
 * the bitmap for that index from the skin, by the name prefix plus index. The outer cache's create
 * picks the index. An inner cache, sized in bytes, builds each bitmap, rounds it when sizes are
 * set, and recycles bitmaps it evicts.
 */
package com.valdetra.launcher15.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import com.valdetra.utils.BitmapUtils
import kotlin.random.Random
import qin.skin.SkinCore

/**
 * The default sizeOf counts entries, so this holds up to 8192 key-to-index mappings.
 */
class RandomIconCache(private val prefix: String, private val count: Int, private val defId: Int = 0, val fixWidth: Float = -1f, val fixHeight: Float = -1f, val mRadius: Float = 0f): LruCache<String, Int>(8 * 1024) {
    private var mSkinCore: SkinCore = SkinCore.skinCore()
    private val mRandomCache = object : LruCache<Int, Bitmap>(16 * 1024 * 1024){
        override fun sizeOf(key: Int, value: Bitmap): Int {
            return value.byteCount
        }

        override fun entryRemoved(evicted: Boolean, key: Int, oldValue: Bitmap, newValue: Bitmap?) {
            if (evicted && !oldValue.isRecycled) {
                oldValue.recycle()
            }
        }

        override fun create(key: Int): Bitmap? {
            val drawable: Drawable? = mSkinCore.skinDelegate
                .getDrawable("$prefix${key}", "drawable", defId)
            // True only for bitmaps rendered here from non-bitmap drawables; it is passed as
            // filletBitmap's last argument.
            val cacheBitmap = drawable != null && drawable !is BitmapDrawable

            return drawable?.run {
                val bitmap = if (this is BitmapDrawable) {
                    bitmap
                } else {
                    BitmapUtils.drawable2Bitmap(this)
                }
                if (fixWidth > 0f && fixHeight > 0f && mRadius >= 0f) {
                    // 圆角处理
                    return@run BitmapUtils.filletBitmap(bitmap!!, fixWidth, fixHeight, mRadius, cacheBitmap)
                }

                return@run bitmap
            }
        }
    }
    var last = -1
    override fun create(key: String): Int {
        var random = Random.nextInt(count)
        // Keeps two newly created keys in a row from sharing an index. For example, with count 5,
        // last 4 and a draw of 4, the index becomes 0. With count 1 it stays 0.
        if (last == random) {
            random = (random + 1) % count
        }
        last = random
        return random
    }

    /**
     * Null when the skin and the app both lack the drawable for the key's index.
     */
    fun getIcon(key: String): Bitmap? {
        val id = get(key)
        return mRandomCache.get(id)
    }
}
