// Stand-in for the car platform's vehicle-module state
// (com.valdetra.manger.module.vehicle.VehicleModel), a ViewModel from the app's ViewModelProvider:
// the tire-pressure unit and the four tire pressures. A run feeds them by posting values.
package com.valdetra.manger.module.vehicle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VehicleModel extends ViewModel {
    private final MutableLiveData<Integer> mTirePressureUnit = new MutableLiveData<>();
    private final MutableLiveData<Float> mTirePressureLf = new MutableLiveData<>();
    private final MutableLiveData<Float> mTirePressureLr = new MutableLiveData<>();
    private final MutableLiveData<Float> mTirePressureRf = new MutableLiveData<>();
    private final MutableLiveData<Float> mTirePressureRr = new MutableLiveData<>();

    public MutableLiveData<Integer> getMTirePressureUnit() {
        return mTirePressureUnit;
    }

    public MutableLiveData<Float> getMTirePressureLf() {
        return mTirePressureLf;
    }

    public MutableLiveData<Float> getMTirePressureLr() {
        return mTirePressureLr;
    }

    public MutableLiveData<Float> getMTirePressureRf() {
        return mTirePressureRf;
    }

    public MutableLiveData<Float> getMTirePressureRr() {
        return mTirePressureRr;
    }
}
