/*
 * Keeps the media widget's state in step with local music playback and sends its buttons to the
 * launcher's music presenter. Activation registers a play-state listener and deactivation removes
 * it. While registered, the listener copies title, artist and play/pause into the shared media
 * info, and fetches a new cover only when the source changes. Previous and next reach the
 * presenter's playback player through a reflective field lookup.
 */
package com.valdetra.launcher15.widgets.media

import android.util.Log
import com.selmedex.featurekit.extensions.TAG
import com.valdetra.launcher15.utils.MusicRes
import com.valdetra.launcher15.utils.ReflexFieldSupport
import com.valdetra.media.IPlayer
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.service.MediaPresenter
import kotlinx.coroutines.CoroutineScope

/**
 * 本地音乐播放 状态 model
 *
 */
class MusicStateModel(scope: CoroutineScope) : BaseMediaStateModel(scope) {

    /**
     * Last source the listener saw, compared on each callback so the cover is reloaded only on a
     * change and not on every play/pause toggle.
     */
    private var mediaSource: MediaSource? = null

    private val getPlayback by lazy {
        ReflexFieldSupport<IPlayer>(MediaPresenter::class.java, "playback", IPlayer::class.java)
    }

    private val onPlayStateChanged = object : MediaPresenter.OnPlayStateChangedListener {
        override fun onChanged(isPlaying: Boolean, source: MediaSource?) {
            updateInfoIfActive {
                it.copy(
                    title = source?.title ?: "",
                    subtitle = source?.artist ?: "",
                    playbackState = if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED,
                )
            }

            Log.i(TAG, "onChanged: ${source?.path}")

            if (mediaSource != source) {
                mediaSource = source
                MusicRes.require().handleMusic(source) { _, bitmap ->
                    updateInfoIfActive {
                        it.copy(cover = bitmap)
                    }
                }
            }
        }
    }

    private val mediaPresenter get() = launcher.musicPresenter

    override fun onChannelActive() {
        // Replaced with a fresh empty source so a stale source from an earlier activation can't
        // suppress the first cover load.
        mediaSource = MediaSource()
        mediaPresenter.registerOnPlayStateChangedListener(onPlayStateChanged)
    }

    override fun onChannelInactive() {
        mediaPresenter.unregisterOnPlayStateChangedListener(onPlayStateChanged)
    }

    override fun playPause() {
        // IDLE and LOADING are ignored, so a tap before the first callback does nothing.
        when (mediaInfo.playbackState) {
            PlaybackState.PLAYING -> mediaPresenter.pause()
            PlaybackState.PAUSED -> mediaPresenter.play()
            else -> Unit
        }
    }

    override fun previous() {
        runCatching {
            // The player is read from the presenter's playback field; a null result skips the
            // call, and any thrown failure is only logged.
            getPlayback.getFieldValue(mediaPresenter)?.playLast()
        }.onFailure {
            Log.e(TAG, "previous: Failed to play last track", it)
        }
    }

    override fun next() {
        Log.i(TAG, "next: next track")
        runCatching {
            getPlayback.getFieldValue(mediaPresenter)?.playNext()
        }.onFailure {
            Log.e(TAG, "next: Failed to play next track", it)
        }
    }

}
