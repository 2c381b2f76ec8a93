/*
 * Pushes Bluetooth audio title, artist, play state and cover art into the shared media info, but
 * only while this channel is active. Activation attaches observers to the Bluetooth model's live
 * data and registers an icon handler. Deactivation detaches those same instances. Each callback
 * hands updateInfoIfActive a lambda that copies the info with one field changed.
 */
package com.valdetra.launcher15.widgets.media

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.utils.MusicRes
import com.valdetra.manger.module.bt.BluetoothModel
import kotlinx.coroutines.CoroutineScope

class BtAvStateModel(scope: CoroutineScope) : BaseMediaStateModel(scope) {

    /**
     * Looked up on every call rather than cached, so each observe and remove goes to whatever
     * instance the provider returns at that moment.
     */
    private fun getBluetoothModel() = launcher.getViewModelProvider()[BluetoothModel::class.java]

    private val onBtAvTitleChanged = Observer<String> { title ->
        updateInfoIfActive { it.copy(title = title) }
    }

    private val onBtAvArtistChanged = Observer<String> { artist ->
        updateInfoIfActive { it.copy(subtitle = artist) }
    }

    /**
     * False maps to PAUSED, never IDLE.
     */
    private val onBtAvPlayingChanged = Observer<Boolean> { isPlaying ->
        updateInfoIfActive { it.copy(playbackState = if (isPlaying) PlaybackState.PLAYING else PlaybackState.PAUSED) }
    }

    private val onUpdateIcon = object : ICarLauncher.UpdateIcon {
        override fun onUpdate(icon: Bitmap) {
            updateInfoIfActive { it.copy(cover = icon) }
        }
    }

    override fun onChannelActive() {
        getBluetoothModel().title.observeForever(onBtAvTitleChanged)
        getBluetoothModel().artist.observeForever(onBtAvArtistChanged)
        getBluetoothModel().isBtAvPlaying.observeForever(onBtAvPlayingChanged)
        MusicRes.require().addUpdateBtAvIconHandler(onUpdateIcon)
    }

    /**
     * Removal only matches because the observers and handler are held in fields, so the same
     * references added in onChannelActive are passed here.
     */
    override fun onChannelInactive() {
        getBluetoothModel().title.removeObserver(onBtAvTitleChanged)
        getBluetoothModel().artist.removeObserver(onBtAvArtistChanged)
        getBluetoothModel().isBtAvPlaying.removeObserver(onBtAvPlayingChanged)
        MusicRes.require().removeUpdateBtAvIconHandler(onUpdateIcon)
    }

    override fun onRelease() {}
    override fun onInitialize() {}
}
