/*
 * Immutable UI state read by MainActivity; it starts in Wallpaper mode with the dialog hidden.
 */
package com.valdetra.launcher15

import com.valdetra.launcher15.fragments.HomeMode

data class MainState(
    val homeMode: HomeMode = HomeMode.Wallpaper,
    val skinPath: String = "",
    val showHomeModeDialog: Boolean = false,
)
