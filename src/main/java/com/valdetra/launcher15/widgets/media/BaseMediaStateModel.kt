/*
 * Holds the current MediaInfo for one media source and pushes changes to a single callback.
 * initialize stores the callback and runs the subclass hook. setChannelActive switches between
 * channel states, starting from a fresh MediaInfo on each activation. Subclasses feed changes
 * through updateInfoIfActive, which emits only while active and only when the info changed.
 * release deactivates, runs onRelease, then drops the callback.
 */
package com.valdetra.launcher15.widgets.media

import android.graphics.Bitmap
import com.valdetra.launcher.media.MediaApp
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.manger.AutoManager
import kotlinx.coroutines.CoroutineScope

abstract class BaseMediaStateModel(
    protected val coroutineScope: CoroutineScope
) {
    data class MediaInfo(
        val title: String = "",
        val subtitle: String = "",
        val isFmBand: Boolean = false,
        val cover: Bitmap? = null,
        val mediaApp: MediaApp? = null,
        val playbackState: PlaybackState = PlaybackState.IDLE
    )

    protected val launcher: ICarLauncher
        get() = ICarLauncher.me

    /**
     * Set only when the channel becomes active, so reading it before the first activation throws.
     */
    protected lateinit var mediaInfo: MediaInfo

    private var infoCallback: ((MediaInfo) -> Unit)? = null

    protected var mActive = false
        private set

    fun initialize(infoCallback: (MediaInfo) -> Unit) {
        this.infoCallback = infoCallback
        onInitialize()
    }

    open fun onInitialize() {
    }


    /**
     * Deactivating first lets onChannelInactive run while the callback is still attached.
     */
    fun release() {
        setChannelActive(false)
        onRelease()
        clearCallbacks()
    }

    open fun onRelease() {
    }

    /**
     * Repeated calls with the same value do nothing. Activation resets the info to defaults (empty
     * title, IDLE) without notifying the callback.
     */
    fun setChannelActive(active: Boolean) {
        if (mActive == active) return
        mActive = active
        if (active) {
            mediaInfo = MediaInfo()
            onChannelActive()
        } else onChannelInactive()
    }

    abstract fun onChannelActive()
    abstract fun onChannelInactive()

    /**
     * Sends a fixed command through AutoManager; subclasses may override this with their own
     * handling.
     */
    open fun playPause() {
        AutoManager.requestInstance()
            .command(0, 133, 0x55)
    }

    open fun previous() {
        AutoManager.requestInstance()
            .command(0, 133, 0x58)
    }

    open fun next() {
        AutoManager.requestInstance()
            .command(0, 133, 0x57)
    }

    /**
     * Since MediaInfo is a data class, a reducer returning an equal copy stops here and the
     * callback is not invoked.
     */
    protected fun updateInfoIfActive(reducer: (MediaInfo) -> MediaInfo) {
        if (!mActive) return
        val info = reducer(mediaInfo)
        if (info == mediaInfo) return
        mediaInfo = info
        notifyCallbackIfActive(info)
    }

    private fun notifyCallbackIfActive(info: MediaInfo) {
        if (!mActive) return
        infoCallback?.invoke(info)
    }

    /**
     * Runs the block with the current info as receiver, so the channel must have been activated at
     * least once.
     */
    protected fun withState(block: MediaInfo.() -> Unit) {
        mediaInfo.run(block)
    }

    fun clearCallbacks() {
        infoCallback = null
    }
}
