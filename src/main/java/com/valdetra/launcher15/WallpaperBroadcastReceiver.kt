package com.valdetra.launcher15

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered by ICarLauncher for ACTION_WALLPAPER_CHANGED: reads the new system wallpaper off the
 * main thread and posts it to AppViewModel.mWallPaperDrawable.
 */
class WallpaperBroadcastReceiver(private val launcher: ICarLauncher) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        launcher.appScope.launch(Dispatchers.IO) {
            val drawable = WallpaperManager.getInstance(launcher).drawable
            launcher.appModel.mWallPaperDrawable.postValue(drawable)
        }
    }
}
