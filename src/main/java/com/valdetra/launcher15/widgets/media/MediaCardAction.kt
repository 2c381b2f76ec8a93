/*
 * User commands a media card can send: open the source, toggle playback, or skip forward or back.
 */
package com.valdetra.launcher15.widgets.media

import com.selmedex.featurekit.reactive.Intent

sealed class MediaCardAction : Intent {

    object Open : MediaCardAction()

    object PlayPause : MediaCardAction()

    object Next : MediaCardAction()

    object Previous : MediaCardAction()

}
