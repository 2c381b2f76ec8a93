/*
 * Waits 200 milliseconds, then asks SetWallpaperReceiver.wallpaperSetter to set the wallpaper,
 * logging any failure instead of rethrowing it.
 */
package com.selmedex.featurekit.util

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay

private suspend fun setDefaultWallpaper(context: Context) {
    try {
        delay(200L)
        SetWallpaperReceiver.wallpaperSetter.setWallpaper(context)
    } catch (exception: Throwable) {
        Log.e("SetWallpaperReceiver", "Failed to set default wallpaper", exception)
    }
}
