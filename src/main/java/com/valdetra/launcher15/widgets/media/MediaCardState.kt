/*
 * Immutable snapshot a media card renders. The defaults describe an idle card with appId 0, empty
 * text, and no cover or icon.
 */
package com.valdetra.launcher15.widgets.media

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

data class MediaCardState(
    val appId: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val isFmBand: Boolean = false,
    val cover: Bitmap? = null,
    val icon: Drawable? = null,
    val playbackState: PlaybackState = PlaybackState.IDLE
)
