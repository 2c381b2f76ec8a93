/*
 * Feeds the radio's frequency, band and station icon into the shared media info kept by the base
 * model, and passes previous/next on to the radio controller. The two observers and the icon
 * handler are attached in onChannelActive and detached in onChannelInactive, so radio data reaches
 * the widget only between those calls. Each update goes through updateInfoIfActive and changes
 * only its own fields.
 */
package com.valdetra.launcher15.widgets.media

import android.graphics.Bitmap
import androidx.lifecycle.Observer
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.utils.RadioRes
import com.valdetra.manger.AutoManager
import com.valdetra.manger.module.radio.RadioController
import com.valdetra.manger.module.radio.RadioModel
import com.valdetra.manger.module.radio.RadioUtils
import kotlinx.coroutines.CoroutineScope

class RadioStateModel(
    scope: CoroutineScope
) : BaseMediaStateModel(scope) {
    /**
     * Only the cover is replaced, so the title, subtitle and band flag keep whatever the other
     * observers last wrote.
     */
    private val onRadioUpdateIcon = object : ICarLauncher.UpdateIcon {
        override fun onUpdate(icon: Bitmap) {
            updateInfoIfActive {
                it.copy(cover = icon)
            }
        }
    }
    /**
     * The frequency text goes in title and its unit in subtitle. State stays IDLE because playPause
     * does nothing for radio.
     */
    private val onFreqChanged = Observer<Int> { value ->
        val freq = RadioUtils.freq2Text(value)
        val unitOfFreq = RadioUtils.unitOfFreq(value)
        updateInfoIfActive {
            it.copy(
                title = freq,
                subtitle = unitOfFreq,
                playbackState = PlaybackState.IDLE
            )
        }
    }
    /**
     * Only isFmBand changes, so after a band switch the old frequency text stays until the
     * frequency observer fires again.
     */
    private val onBandChanged = Observer<Int> { band ->
        val fmMode = RadioUtils.isFm(band)
        updateInfoIfActive {
            it.copy(
                isFmBand = fmMode
            )
        }
    }
    /**
     * Looked up again on every access instead of being cached, so unregistering in
     * onChannelInactive relies on the provider returning the same RadioModel the observers were
     * added to.
     */
    private val radioModel: RadioModel
        get() = launcher.getViewModelProvider()[RadioModel::class.java]
    /**
     * May be null, in which case previous and next do nothing.
     */
    private val radioCtr: RadioController?
        get() = AutoManager.requestInstance().getRadioController()

    override fun onInitialize() = Unit

    /**
     * observeForever has no lifecycle owner, so every registration here must be matched by a
     * removal in onChannelInactive, or the observers keep firing and stay referenced.
     */
    override fun onChannelActive() {
        radioModel.mFreq.observeForever(onFreqChanged)
        radioModel.mBand.observeForever(onBandChanged)
        RadioRes.require().addUpdateRadioIconHandler(onRadioUpdateIcon)
    }

    override fun onChannelInactive() {
        radioModel.mFreq.removeObserver(onFreqChanged)
        radioModel.mBand.removeObserver(onBandChanged)
        RadioRes.require().removeUpdateRadioIconHandler(onRadioUpdateIcon)
    }

    override fun onRelease() = Unit

    override fun playPause() = Unit

    override fun previous() {
        radioCtr?.prevStation()
    }

    override fun next() {
        radioCtr?.nextStation()
    }
}
