/*
 * States reported to the media widget; playPause toggles only PLAYING and PAUSED.
 */
package com.valdetra.launcher15.widgets.media

/**
 * 播放状态
 *
 */
enum class PlaybackState {
    IDLE,
    PLAYING,
    PAUSED,
    LOADING,
}
