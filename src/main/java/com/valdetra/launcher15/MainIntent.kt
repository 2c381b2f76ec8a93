/*
 * Closed set of intents sent to the model's reducer: objects act as bare signals, and data classes
 * carry a payload such as a mode or a message.
 */
package com.valdetra.launcher15

import com.selmedex.featurekit.reactive.Intent
import com.valdetra.launcher15.fragments.HomeMode

sealed class MainIntent : Intent {
    object HomeModeDialogShowed : MainIntent()
    object ShowHomeModeDialog : MainIntent()
    data class Toast(val message: String) : MainIntent()

    data class SetHomeMode(val mode: HomeMode) : MainIntent()

    data class SkinAssets(val assetsName: String) : MainIntent()
}
