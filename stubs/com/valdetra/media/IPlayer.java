// Stands in for the media app's player interface (com.valdetra.media.IPlayer): the player held by a
// bound music or online-radio service, and the callback through which the online-radio service
// reports its loading state. See MediaPresenter for the binding it belongs to.
package com.valdetra.media;

import com.valdetra.media.entities.RadioSource;

public interface IPlayer {

    void playLast();

    void playNext();

    interface OnlineCallback {
        /**
         * @param state the online service's state; 1 while a station is loading
         */
        void onlineChanged(RadioSource source, int state);
    }
}
