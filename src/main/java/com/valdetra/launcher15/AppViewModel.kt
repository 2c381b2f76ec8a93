/*
 * Keeps the launcher's home mode and skin in MainState and saves both to shared preferences, so
 * onInitialize can restore them at start-up. Intents arrive through handlerIntent, which passes
 * each one to a handler. The handlers either change the immutable state with update and copy, or
 * send a one-off toast message on a SharedFlow. Choosing a skin first copies the named asset into
 * the app directory on the IO dispatcher, then publishes the copy's path. Separate LiveData fields
 * hold other view flags alongside the state.
 */
package com.valdetra.launcher15

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selmedex.featurekit.extensions.TAG
import com.selmedex.featurekit.reactive.Intent
import com.selmedex.featurekit.reactive.StateViewModel
import com.valdetra.launcher15.fragments.HomeMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import syu.utils.FileUtils
import java.io.IOException

class AppViewModel : StateViewModel<MainState>(MainState()) {
    /**
     * The preferences are created on first access, so every read and write below uses the same
     * instance.
     */
    private val sp: SharedPreferences by lazy {
        ICarLauncher.me.getSharedPreferences(ICarLauncher.NAME_SP, Context.MODE_PRIVATE)
    }

    val mLastApp = MutableLiveData("")
    val mTripAutoPager = MutableLiveData(true)
    val mVehicleColor = MutableLiveData(Color.parseColor("#FFDEDEDE"))
    val isDvrActive = MutableLiveData(false)
    val is360Active = MutableLiveData(false)
    val mWallPaperDrawable = MutableLiveData<Drawable?>()
    val editMode = MutableLiveData(0)

    private val _isForeground = MutableLiveData<Boolean>(false)
    val isForeground: LiveData<Boolean> get() = _isForeground

    /**
     * With no replay or buffer, a message sent while nothing is collecting is lost rather than
     * queued.
     */
    private val _toastEvent = MutableSharedFlow<String>()
    val toastEvent: SharedFlow<String> = _toastEvent.asSharedFlow()

    public fun setForeground(isForeground: Boolean) {
        _isForeground.value = isForeground
    }


    companion object {
        const val KEY_LAUNCHER_MODE = "key_launcherMode"
        const val KEY_LAUNCHER_SKIN_ASSETS = "key_launcherSkinAssets"
    }

    val currentSkinAssets: String
        get() {
            return sp.getString(KEY_LAUNCHER_SKIN_ASSETS, "") ?: ""
        }

    override fun onInitialize() {
        // If the key is missing, the mode falls back to Wallpaper. valueOf throws if the stored
        // name matches no HomeMode constant.
        val homeModeName = sp.getString(KEY_LAUNCHER_MODE, HomeMode.Wallpaper.name)!!
        val homeMode = HomeMode.valueOf(homeModeName)
        setHomeMode(homeMode)
        // An empty default means no skin, so setSkinAssets clears skinPath without opening any
        // asset.
        val skinName = sp.getString(KEY_LAUNCHER_SKIN_ASSETS, "")!!
        setSkinAssets(skinName)
    }

    override fun onActive() {
    }

    override fun onInactive() {
    }

    override fun Intent.handlerIntent() {
        // error throws IllegalStateException, so the when below only ever sees MainIntent
        // subtypes.
        if (this !is MainIntent) {
            error("Intent must be of type MainIntent")
        }
        when (this) {
            is MainIntent.SetHomeMode -> {
                setHomeMode(mode)
            }

            is MainIntent.SkinAssets -> {
                setSkinAssets(assetsName)
            }

            is MainIntent.ShowHomeModeDialog -> {
                update { it.copy(showHomeModeDialog = true) }
            }

            is MainIntent.HomeModeDialogShowed -> {
                update { it.copy(showHomeModeDialog = false) }
            }

            is MainIntent.Toast -> {
                showToast(message)
            }
        }
    }

    // handlers

    private fun setHomeMode(mode: HomeMode) {
        // apply writes to disk in the background, so the state update does not wait for the save.
        sp.edit().apply {
            putString(KEY_LAUNCHER_MODE, mode.name)
            apply()
        }
        update { it.copy(homeMode = mode) }
    }
    private fun setSkinAssets(assetsName: String) {
        Log.i(TAG, "setSkinAssets: $assetsName")
        viewModelScope.launch {
            // An empty name clears the skin path and is still saved below, for example after a
            // reset to the default look.
            if (assetsName.isEmpty()) {
                update { it.copy(skinPath = assetsName) }
            } else {
                val skinPath = try {
                    prepareSkinAsset(skinName = assetsName)
                } catch (e: IOException) {
                    Log.e(TAG, "setSkinAssets: $assetsName not copied", e)
                    // Returning here skips the save, so a failed copy keeps both the previously
                    // saved skin name and the current skinPath.
                    return@launch
                }
                update { it.copy(skinPath = skinPath) }
            }
            sp.edit().apply {
                putString(KEY_LAUNCHER_SKIN_ASSETS, assetsName)
                apply()
            }
        }
    }

    // Copies the skin asset into the app directory unless it is already there
    private suspend fun prepareSkinAsset(reset: Boolean = false, skinName: String): String {
        // The asset name becomes the file name in the app directory. The returned path is what
        // ends up in skinPath.
        val file = FileUtils.makeAppDirPath(ICarLauncher.me, skinName)

        if (reset) {
            withContext(Dispatchers.IO) { FileUtils.deleteFile(file) }
        }

        // An existing file is reused without comparing its contents. Only reset forces a fresh
        // copy.
        if (!FileUtils.exists(file)) {
            withContext(Dispatchers.IO) {
                // If no asset has this name, open throws IOException, and setSkinAssets catches it
                // like a failed copy.
                val inputStream = ICarLauncher.me.assets.open(skinName)
                if (!FileUtils.copy(inputStream, file)) throw IOException("copy failed: $skinName")
            }
        }

        return file
    }

    private fun showToast(message: String) {
        // emit is a suspending call, so it runs in a coroutine to let a non-suspending handler
        // send the message.
        viewModelScope.launch {
            _toastEvent.emit(message)
        }
    }
}
