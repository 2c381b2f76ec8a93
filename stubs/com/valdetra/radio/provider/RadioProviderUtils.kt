// Stands in for the radio app's provider client (com.valdetra.radio.provider.RadioProviderUtils):
// reads the radio app's content provider through the ContentResolver. With no radio app installed
// the queries find no provider and return nothing, and the launcher falls back to its own icons.
package com.valdetra.radio.provider

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.valdetra.radio.entities.RadioStation

object RadioProviderUtils {

    private const val AUTHORITY = "content://com.valdetra.radio"

    /** The same uri the launcher observes for changes. */
    private val LOCAL_ASSERT: Uri = Uri.parse("$AUTHORITY/local_assert")
    private val STATIONS: Uri = Uri.parse("$AUTHORITY/station")

    /** The stations the radio app holds local cover assets for. */
    fun queryLocalAssert(resolver: ContentResolver): List<RadioStation> =
        query(resolver, LOCAL_ASSERT, null, null)

    /** The stations the radio app knows for this city on this frequency. */
    fun findRadioByCityAndFreq(resolver: ContentResolver, city: String, freq: Int): List<RadioStation> =
        query(resolver, STATIONS, "city = ? AND freq = ?", arrayOf(city, freq.toString()))

    private fun query(
        resolver: ContentResolver, uri: Uri, selection: String?, args: Array<String>?
    ): List<RadioStation> =
        resolver.query(uri, null, selection, args, null)?.use { c ->
            val list = ArrayList<RadioStation>(c.count)
            while (c.moveToNext()) {
                list.add(
                    RadioStation(
                        icon = c.text("icon"),
                        title = c.text("title"),
                        freq = c.getColumnIndex("freq").let { if (it < 0) 0 else c.getInt(it) },
                        cover = c.text("cover"),
                        url = c.text("url"),
                    )
                )
            }
            list
        } ?: emptyList()

    private fun Cursor.text(column: String): String? =
        getColumnIndex(column).let { if (it < 0) null else getString(it) }
}
