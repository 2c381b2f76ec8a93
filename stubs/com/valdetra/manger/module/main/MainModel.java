// Stand-in for the car platform's main-module state (com.valdetra.manger.module.main.MainModel),
// a ViewModel from the app's ViewModelProvider: the values the head unit reports (foreground app,
// current media source id, phone-link state, hidden apps, default navigation app, reversing). A run
// feeds them by posting values.
package com.valdetra.manger.module.main;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class MainModel extends ViewModel {
    private final MutableLiveData<String> topApp = new MutableLiveData<>();
    private final MutableLiveData<Integer> appId = new MutableLiveData<>();
    private final MutableLiveData<Integer> mobileLink = new MutableLiveData<>();
    private final MutableLiveData<List<String>> hideApps = new MutableLiveData<>();
    private final MutableLiveData<String> defNavi = new MutableLiveData<>();
    private final MutableLiveData<Integer> reversing = new MutableLiveData<>();

    public MutableLiveData<String> getTopApp() {
        return topApp;
    }

    public MutableLiveData<Integer> getAppId() {
        return appId;
    }

    public MutableLiveData<Integer> getMobileLink() {
        return mobileLink;
    }

    public MutableLiveData<List<String>> getHideApps() {
        return hideApps;
    }

    public MutableLiveData<String> getDefNavi() {
        return defNavi;
    }

    public MutableLiveData<Integer> getReversing() {
        return reversing;
    }
}
