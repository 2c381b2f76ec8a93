// Stands in for the media app's provider client (com.valdetra.media.provider.MediaProviderUtils):
// reads the media app's content provider through the ContentResolver. With no media app installed
// the queries find no provider and return nothing, and the launcher falls back to its own icons.
package com.valdetra.media.provider

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.entities.RadioSource

object MediaProviderUtils {

    private const val AUTHORITY = "content://com.valdetra.media"
    private val FAVORITE_AUDIOS: Uri = Uri.parse("$AUTHORITY/favorite_audio")
    private val PLAY_LIST_RADIOS: Uri = Uri.parse("$AUTHORITY/play_list_radio")
    private val RADIOS: Uri = Uri.parse("$AUTHORITY/radio")

    /** The tracks the user marked as favourite in the media app. */
    fun favoriteAudios(resolver: ContentResolver): List<MediaSource> =
        resolver.query(FAVORITE_AUDIOS, null, null, null, null)?.use { c ->
            c.readAll { MediaSource(it.text("title"), it.text("artist"), it.text("path")) }
        } ?: emptyList()

    /** The online-radio play list, or null when the media app's provider is not there. */
    fun playListRadios(resolver: ContentResolver): List<RadioSource>? =
        resolver.query(PLAY_LIST_RADIOS, null, null, null, null)?.use { c ->
            c.readAll { it.radio() }
        }

    /** The online station with this stream url, or null. */
    fun queryRadio(resolver: ContentResolver, url: String): RadioSource? =
        resolver.query(RADIOS, null, "url = ?", arrayOf(url), null)?.use { c ->
            if (c.moveToFirst()) c.radio() else null
        }

    private fun Cursor.radio() = RadioSource(text("title"), text("icon"), text("url"))

    private fun Cursor.text(column: String): String? =
        getColumnIndex(column).let { if (it < 0) null else getString(it) }

    private fun <T> Cursor.readAll(read: (Cursor) -> T): List<T> {
        val list = ArrayList<T>(count)
        while (moveToNext()) list.add(read(this))
        return list
    }
}
