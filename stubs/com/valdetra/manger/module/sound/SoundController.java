// Stand-in for the car platform's sound control (com.valdetra.manger.module.sound.SoundController):
// takes the app's volume command; the head unit sets the level and reports it back in
// SoundModel.mCurrentVol.
package com.valdetra.manger.module.sound;

import android.content.Context;

import syu.base.BaseApp;

public class SoundController {
    private final Context mContext;

    public SoundController(Context context) {
        mContext = context;
    }

    public void volume(int level) {
        ((BaseApp) mContext.getApplicationContext()).getViewModelProvider().get(SoundModel.class)
                .getMCurrentVol().postValue(level);
    }
}
