package com.selmedex.featurekit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives [ACTION_SET_WALLPAPER] (declared in the manifest) and hands each broadcast to the
 * delegate the app set; without a delegate the broadcast is ignored.
 */
class SetWallpaperReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        receiverDelegate?.invoke(context, intent)
    }

    fun interface WallpaperSetter {
        fun setWallpaper(context: Context)
    }

    companion object {
        const val ACTION_SET_WALLPAPER = "com.selmedex.featurekit.action.SET_WALLPAPER"

        private var receiverDelegate: ((Context, Intent) -> Unit)? = null

        fun setReceiverDelegate(delegate: (Context, Intent) -> Unit) {
            receiverDelegate = delegate
        }

        /**
         * Asks for the wallpaper to be set by sending this receiver's broadcast to the app.
         */
        val wallpaperSetter = WallpaperSetter { context ->
            context.sendBroadcast(Intent(ACTION_SET_WALLPAPER).setPackage(context.packageName))
        }
    }
}
