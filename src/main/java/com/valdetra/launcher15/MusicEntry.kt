/*
 * Process-wide holder for shared music data: a live list index starting at 1, plus a nullable
 * presenter and nullable audio lists.
 */
package com.valdetra.launcher15

import androidx.lifecycle.MutableLiveData
import com.valdetra.media.entities.MediaSource
import com.valdetra.media.service.MediaPresenter

object MusicEntry {
    val musicListIndex = MutableLiveData<Int>().apply { value = 1 }
    var musicPresenter: MediaPresenter? = null
    var allAudios: List<MediaSource>? = null
    var favorites: List<MediaSource>? = null
}
