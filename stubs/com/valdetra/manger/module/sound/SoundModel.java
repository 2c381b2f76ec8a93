// Stand-in for the car platform's sound-module state (com.valdetra.manger.module.sound.SoundModel),
// a ViewModel from the app's ViewModelProvider: the current volume level, set by SoundController
// or posted by a run.
package com.valdetra.manger.module.sound;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SoundModel extends ViewModel {
    private final MutableLiveData<Integer> mCurrentVol = new MutableLiveData<>();

    public MutableLiveData<Integer> getMCurrentVol() {
        return mCurrentVol;
    }
}
