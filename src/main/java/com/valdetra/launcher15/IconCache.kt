package com.valdetra.launcher15

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.LruCache

/**
 * Cover art keyed by a song's path. The first look-up of a path reads the picture embedded in
 * that file; later look-ups of the same path return the cached bitmap. A path without a picture
 * (or a key that is no file, like "NULL") gives null and is tried again next time.
 */
class IconCache : LruCache<String, Bitmap>(16 * 1024 * 1024) {

    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.byteCount
    }

    override fun create(key: String): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(key)
            retriever.embeddedPicture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        } catch (e: RuntimeException) {
            // setDataSource throws for a path that is not a readable media file.
            null
        } finally {
            retriever.release()
        }
    }
}
