// Stand-in for the car platform's Bluetooth-module state
// (com.valdetra.manger.module.bt.BluetoothModel), a ViewModel from the app's ViewModelProvider:
// the connected phone and its audio track as the head unit reports them. A run feeds them by
// posting values.
package com.valdetra.manger.module.bt;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BluetoothModel extends ViewModel {
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<String> artist = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isBtAvPlaying = new MutableLiveData<>();
    private final MutableLiveData<String> connectedDevName = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isConnected = new MutableLiveData<>();
    private final MutableLiveData<Integer> bluetoothState = new MutableLiveData<>();
    private final MutableLiveData<String> iconPath = new MutableLiveData<>();
    private final MutableLiveData<Boolean> trackChanged = new MutableLiveData<>();

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public MutableLiveData<String> getArtist() {
        return artist;
    }

    public MutableLiveData<Boolean> isBtAvPlaying() {
        return isBtAvPlaying;
    }

    public MutableLiveData<String> getConnectedDevName() {
        return connectedDevName;
    }

    public MutableLiveData<Boolean> isConnected() {
        return isConnected;
    }

    public MutableLiveData<Integer> getBluetoothState() {
        return bluetoothState;
    }

    /** Path of the cover image of the current Bluetooth track. */
    public MutableLiveData<String> getIconPath() {
        return iconPath;
    }

    /** Set each time the phone reports a new track. */
    public MutableLiveData<Boolean> getTrackChanged() {
        return trackChanged;
    }
}
