/*
 * Drives the media card: it follows the foreground app id from MainModel, makes one of five
 * channel models active, and keeps that model as the target for previous, next and play/pause.
 * Every channel model reports into the same infoCallback, which copies title, subtitle, band flag,
 * cover and playback state into the shared state. onActive must run before any channel can report
 * or be chosen, and onInactive releases the models and detaches the observer. Open is handled
 * separately, by an intent chosen from the current app id.
 */
package com.valdetra.launcher15.widgets.media

import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.selmedex.featurekit.extensions.TAG
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher.media.MediaManager
import com.valdetra.launcher15.ICarLauncher
import com.valdetra.launcher15.utils.IntentUtil
import com.valdetra.launcher15.utils.OpenApp
import com.valdetra.manger.module.main.MainModel

class MediaCardViewModel : StateViewModel<MediaCardState>(MediaCardState()) {

    /**
     * Ids that turn off musicStateModel; any id outside this list, including ids never seen
     * before, makes musicStateModel the active channel in appIdChanged.
     */
    private val notLocalMusic = listOf(3, 1, 7, 10)

    /**
     * Each channel model is built on first use and given viewModelScope, so its coroutines end
     * when this ViewModel is cleared.
     */
    private val musicStateModel by lazy { MusicStateModel(viewModelScope) }

    private val btAvStateModel by lazy { BtAvStateModel(viewModelScope) }

    private val radioStateModel by lazy { RadioStateModel(viewModelScope) }

    private val onlineStateModel by lazy { OnlineStateModel(viewModelScope) }

    private val thirdStateModel by lazy { ThirdStateModel(viewModelScope) }

    /**
     * Target of the previous, next and play/pause actions; it is null until the first appId
     * arrives and again after onInactive, so those actions do nothing then.
     */
    private var activeChannel: BaseMediaStateModel? = null

    /**
     * 播放信息变化的回调
     */
    private val infoCallback: (BaseMediaStateModel.MediaInfo) -> Unit = { info ->
        Log.e(TAG, "infoCallback: $info")
        val drawable = when {
            // The icon is taken from info only when the appId in state is 10 at the moment the
            // info arrives; for any other id the icon is set to null.
            stateFlow.value.appId == 10 -> info.mediaApp?.appIcon
            else -> null
        }
        update {
            it.copy(
                title = info.title,
                subtitle = info.subtitle,
                isFmBand = info.isFmBand,
                cover = info.cover,
                icon = drawable,
                playbackState = info.playbackState,
            )
        }
    }

    /**
     * 前台播放应用的id
     */
    private val appIdChanged = Observer<Int> { appId ->
        Log.e(TAG, "appIdChanged: $appId")
        update { it.copy(appId = appId) }
        // Exactly one channel is set active for each id: for 7 only onlineStateModel is active,
        // and musicStateModel is off because 7 is in notLocalMusic; for 5 only musicStateModel is
        // active.
        musicStateModel.setChannelActive(appId !in notLocalMusic)
        btAvStateModel.setChannelActive(appId == 3)
        radioStateModel.setChannelActive(appId == 1)
        onlineStateModel.setChannelActive(appId == 7)
        thirdStateModel.setChannelActive(appId == 10)
        activeChannel = when (appId) {
            3 -> btAvStateModel
            1 -> radioStateModel
            7 -> onlineStateModel
            10 -> thirdStateModel
            else -> musicStateModel
        }
    }

    private val launcher: ICarLauncher get() = ICarLauncher.me
    /**
     * Resolved again on every access instead of being cached.
     */
    private val mainModel: MainModel get() = launcher.getViewModelProvider()[MainModel::class.java]

    override fun onActive() {
        musicStateModel.initialize(infoCallback)
        btAvStateModel.initialize(infoCallback)
        radioStateModel.initialize(infoCallback)
        onlineStateModel.initialize(infoCallback)
        thirdStateModel.initialize(infoCallback)
        // Observing starts only after all five models are initialized, since LiveData hands its
        // current value to a new observer at once and appIdChanged then activates a channel.
        mainModel.appId.observeForever(appIdChanged)
    }

    override fun onInactive() {
        musicStateModel.release()
        btAvStateModel.release()
        radioStateModel.release()
        onlineStateModel.release()
        thirdStateModel.release()
        // Removing the same Observer instance that onActive added stops appIdChanged from running
        // while the card is inactive.
        mainModel.appId.removeObserver(appIdChanged)
        activeChannel = null
    }

    /**
     * Playback actions go to activeChannel, Open goes to openApp, and any other Intent throws
     * IllegalStateException through error.
     */
    override fun Intent.handlerIntent() {
        when (this) {
            is MediaCardAction.Previous -> {
                activeChannel?.previous()
            }
            is MediaCardAction.Next -> {
                activeChannel?.next()
            }
            is MediaCardAction.PlayPause -> {
                activeChannel?.playPause()
            }
            is MediaCardAction.Open -> openApp()
            else -> error("Unknown action: $this")
        }
    }

    private fun openApp() {
        val state = stateFlow.value
        // For id 10 the app reported by MediaManager is opened if it is present and valid;
        // otherwise id 10 falls through to the else action below, the same as unknown ids.
        if (state.appId == 10) {
            val curApp = MediaManager.mMediaApp.value
            if (curApp != null && curApp.isValid) {
                IntentUtil.openApp(OpenApp.Package(curApp.packageName))
                return
            }
        }
        val intent = android.content.Intent(
            when (state.appId) {
                7 -> "com.valdetra.online"
                1 -> "com.valdetra.radio"
                3 -> "com.valdetra.btav"
                else -> "com.valdetra.music"
            }
        )
        // The action string is limited to this one package, so only that package can resolve the
        // intent.
        intent.`package` = "com.valdetra.media"
        IntentUtil.openApp(OpenApp.Custom(intent))
    }
}
