/*
 * Feeds the current third-party media app's cover, track tags and app identity from MediaManager
 * into the shared media info kept by the base model. Observers attach in onChannelActive and
 * detach in onChannelInactive, and each one copies the current info and changes only its own
 * fields. Cover processing runs in a coroutine on the IO dispatcher in the given scope, so its
 * write happens after the observer callback has returned.
 */
package com.valdetra.launcher15.widgets.media

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Observer
import com.valdetra.launcher.media.Id3
import com.valdetra.launcher.media.MediaApp
import com.valdetra.launcher.media.MediaManager
import com.valdetra.launcher15.R
import com.valdetra.utils.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThirdStateModel(
    scope: CoroutineScope
) : BaseMediaStateModel(scope) {
    /**
     * A null cover falls back to the bundled music icon. The bitmap is then rounded to the big
     * cover size and big card radius before it is stored.
     */
    private val coverChanged = Observer<Drawable?> { cover ->
        scope.launch(Dispatchers.IO) {
            val bitmap =
                cover?.toBitmap() ?: BitmapFactory.decodeResource(
                    launcher.resources,
                    R.drawable.music_icon_00
                )
            val size = launcher.resources.getDimension(R.dimen.big_cover_size)
            val radius = launcher.resources.getDimension(R.dimen.big_card_radius)
            val corner = BitmapUtils
                .filletBitmap(bitmap, size, size, radius, false)
            updateInfoIfActive {
                it.copy(
                    cover = corner
                )
            }
        }
    }
    /**
     * An invalid tag clears title and subtitle to empty strings, so the previous track's text is
     * not left showing.
     */
    private val id3Observer = Observer<Id3> { id3 ->
        if (id3.isValid) {
            updateInfoIfActive {
                it.copy(
                    title = id3.title,
                    subtitle = id3.artist
                )
            }
        } else {
            updateInfoIfActive {
                it.copy(
                    title = "",
                    subtitle = ""
                )
            }
        }
    }
    /**
     * Switching app resets playbackState to IDLE and leaves title, subtitle and cover unchanged
     * until their own observers deliver new values.
     */
    private val mediaAppObserver = Observer<MediaApp> { app ->
        updateInfoIfActive {
            it.copy(
                mediaApp = app,
                playbackState = PlaybackState.IDLE
            )
        }
    }

    override fun onInitialize() = Unit

    override fun onChannelActive() {
        MediaManager.mIcon.observeForever(coverChanged)
        MediaManager.mId3.observeForever(id3Observer)
        MediaManager.mMediaApp.observeForever(mediaAppObserver)
    }

    /**
     * These removals must use the same observer instances that were registered in onChannelActive,
     * or MediaManager keeps calling this model.
     */
    override fun onChannelInactive() {
        MediaManager.mIcon.removeObserver(coverChanged)
        MediaManager.mId3.removeObserver(id3Observer)
        MediaManager.mMediaApp.removeObserver(mediaAppObserver)
    }

    override fun onRelease() = Unit
}
