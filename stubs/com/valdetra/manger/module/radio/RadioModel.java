// Stand-in for the car platform's radio-module state (com.valdetra.manger.module.radio.RadioModel),
// a ViewModel from the app's ViewModelProvider: the tuned frequency (FM in 10 kHz steps, 8750 =
// 87.5 MHz; AM in kHz) and band. RadioController changes them; a run may also post values.
package com.valdetra.manger.module.radio;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RadioModel extends ViewModel {
    private final MutableLiveData<Integer> mFreq = new MutableLiveData<>();
    private final MutableLiveData<Integer> mBand = new MutableLiveData<>();

    public MutableLiveData<Integer> getMFreq() {
        return mFreq;
    }

    public MutableLiveData<Integer> getMBand() {
        return mBand;
    }
}
