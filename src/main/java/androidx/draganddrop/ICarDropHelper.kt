package androidx.draganddrop

import android.content.ClipDescription
import android.os.Build
import android.view.ContentInfo
import android.view.DragEvent
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnReceiveContentListener
import androidx.core.view.ViewCompat

/**
 * The app's own drop helper (not part of AndroidX): makes a view a drop target for some MIME
 * types without an Activity. Drags of those types are taken here and their content goes to the
 * listener; every other drag is left to the view's own onDragEvent.
 */
object ICarDropHelper {

    @JvmStatic
    fun configureView(
        view: View,
        mimeTypes: Array<String>,
        onReceiveContentListener: OnReceiveContentListener
    ) {
        ViewCompat.setOnReceiveContentListener(view, mimeTypes, onReceiveContentListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // With a platform listener set, View.onDragEvent takes part in every drag (it accepts
            // ACTION_DRAG_STARTED), which views like CellLayout rely on for their own drags.
            view.setOnReceiveContentListener(
                mimeTypes, PlatformListener(mimeTypes, onReceiveContentListener)
            )
        }
        view.setOnDragListener(DropListener(mimeTypes))
    }

    private fun accepts(description: ClipDescription?, mimeTypes: Array<String>): Boolean {
        return description != null && mimeTypes.any { description.hasMimeType(it) }
    }

    /**
     * Takes a drag whose description has one of the MIME types from its start to its end, and
     * hands the dropped clip to the view's receive-content listener. Returning false passes the
     * event on to the view's onDragEvent.
     */
    private class DropListener(private val mimeTypes: Array<String>) : View.OnDragListener {
        private var taking = false

        override fun onDrag(v: View, event: DragEvent): Boolean {
            if (event.action == DragEvent.ACTION_DRAG_STARTED) {
                taking = accepts(event.clipDescription, mimeTypes)
            }
            if (!taking) return false
            return when (event.action) {
                DragEvent.ACTION_DROP -> {
                    val payload = ContentInfoCompat.Builder(
                        event.clipData, ContentInfoCompat.SOURCE_DRAG_AND_DROP
                    ).build()
                    // True unless the listener left the whole payload.
                    ViewCompat.performReceiveContent(v, payload) !== payload
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    taking = false
                    true
                }

                else -> true
            }
        }
    }

    /**
     * Gives content the platform delivers (View.onDragEvent's drop) to the same listener, when
     * its clip has one of the MIME types; other content is left as it is.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private class PlatformListener(
        private val mimeTypes: Array<String>,
        private val listener: OnReceiveContentListener
    ) : android.view.OnReceiveContentListener {
        override fun onReceiveContent(view: View, payload: ContentInfo): ContentInfo? {
            if (!accepts(payload.clip.description, mimeTypes)) return payload
            val compat = ContentInfoCompat.Builder(payload.clip, payload.source)
                .setFlags(payload.flags)
                .setLinkUri(payload.linkUri)
                .setExtras(payload.extras)
                .build()
            val remaining = listener.onReceiveContent(view, compat) ?: return null
            if (remaining === compat) return payload
            return ContentInfo.Builder(payload).setClip(remaining.clip).build()
        }
    }
}
