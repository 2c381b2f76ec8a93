/*
 * Mirrors online playback into the media widget's state and sends play, pause, previous and next
 * to the launcher's online presenter. Activation registers two listeners and deactivation removes
 * both. The play-state listener sets title, artist and play state, and on a source change it loads
 * a cover looked up by the source path. The online callback can only force LOADING. Previous and
 * next use the presenter's playback field, read by reflection.
 */
package com.valdetra.launcher15.widgets.media

import android.util.Log
import com.selmedex.featurekit.extensions.TAG
import com.valdetra.launcher15.utils.RadioRes
import com.valdetra.launcher15.utils.ReflexFieldSupport
import com.valdetra.media.IPlayer
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.entities.RadioSource
import com.valdetra.media.IPlayer.OnlineCallback
import com.valdetra.media.service.MediaPresenter
import kotlinx.coroutines.CoroutineScope

/**
 * 在线音乐状态 model
 *
 */
class OnlineStateModel(scope: CoroutineScope) : BaseMediaStateModel(scope) {

    /**
     * Last source seen, so the cover is fetched only when the source changes; reset on each
     * activation.
     */
    private var mediaSource: MediaSource? = null

    val onlinePresenter get() = launcher.onlinePresenter

    private val getPlayback by lazy {
        ReflexFieldSupport<IPlayer>(MediaPresenter::class.java, "playback", IPlayer::class.java)
    }

    private val onOnLinePlayStateChanged = object : MediaPresenter.OnPlayStateChangedListener {
        override fun onChanged(isPlaying: Boolean, source: MediaSource?) {
            updateInfoIfActive {
                it.copy(
                    title = source?.title ?: "",
                    subtitle = source?.artist ?: "",
                    playbackState = if (onlinePresenter.onlineState == 1) {
                        PlaybackState.LOADING
                    } else {
                        if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED
                    },
                )
            }

            if (mediaSource != source) {
                mediaSource = source

                // The cover is keyed by path; a null source passes a null path.
                RadioRes.require().handleOnline(source?.path) { _, bmp ->
                    updateInfoIfActive {
                        it.copy(cover = bmp)
                    }
                }
            }
        }
    }

    private val onlineStateCallback = object : OnlineCallback {
        override fun onlineChanged(source: RadioSource?, state: Int) {
            // Only state 1 is acted on; leaving LOADING waits for the next play-state callback,
            // which recomputes the state.
            if (state == 1) {
                updateInfoIfActive {
                    it.copy(playbackState = PlaybackState.LOADING)
                }
            }
        }
    }

    override fun onChannelActive() {
        // Fresh source so one left from an earlier session can't block the first cover load.
        mediaSource = MediaSource()
        onlinePresenter.registerOnPlayStateChangedListener(onOnLinePlayStateChanged)
        onlinePresenter.registerOnlineCallback(onlineStateCallback)
    }

    override fun onChannelInactive() {
        onlinePresenter.unregisterOnPlayStateChangedListener(onOnLinePlayStateChanged)
        onlinePresenter.unregisterOnlineCallback(onlineStateCallback)
    }

    override fun playPause() {
        when (mediaInfo.playbackState) {
            PlaybackState.PLAYING -> onlinePresenter.pause()
            PlaybackState.PAUSED -> onlinePresenter.play()
            else -> Unit
        }
    }

    override fun previous() {
        runCatching {
            // A null player skips the call, and lookup or playback failures are only logged.
            getPlayback.getFieldValue(onlinePresenter)?.playLast()
        }.onFailure {
            Log.e(TAG, "previous: Failed to play last track", it)
        }
    }

    override fun next() {
        Log.i(TAG, "next: next track")
        runCatching {
            getPlayback.getFieldValue(onlinePresenter)?.playNext()
        }.onFailure {
            Log.e(TAG, "next: Failed to play next track", it)
        }
    }

}
