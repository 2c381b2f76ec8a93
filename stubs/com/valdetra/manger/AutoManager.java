// Stand-in for the car platform's service connection (com.valdetra.manger.AutoManager): the head
// unit's module IPC (ModuleManager), its main, sound and radio controls, media-key commands and
// camera feeds. The device's side for the feeds is reportVideo; module messages go through
// getModuleManager().deliver.
package com.valdetra.manger;

import android.content.Context;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;

import com.valdetra.manger.module.main.MainController;
import com.valdetra.manger.module.main.MainModel;
import com.valdetra.manger.module.radio.RadioController;
import com.valdetra.manger.module.sound.SoundController;
import com.valdetra.manger.module.video.VideoAdapter;
import com.valdetra.remote.ModuleManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import syu.base.BaseApp;

public class AutoManager {
    private static final String TAG = "AutoManager";
    /** Main module code of a media key; the value is the Android key code. */
    private static final int CODE_MEDIA_KEY = 133;
    /** MainModel.appId of the radio source. */
    private static final int APP_RADIO = 1;

    private static AutoManager sInstance;

    private final Context mContext;
    private final ModuleManager mModuleManager = new ModuleManager();
    private final MainController mMainController;
    private final SoundController mSoundController;
    private final RadioController mRadioController;
    private final List<VideoAdapter> mVideoAdapters = new CopyOnWriteArrayList<>();
    private int mNextVideoAdapterId = 0;

    private AutoManager(Context context) {
        mContext = context.getApplicationContext();
        mMainController = new MainController(mContext);
        mSoundController = new SoundController(mContext);
        mRadioController = new RadioController(mContext);
    }

    /**
     * Connects to the platform service. The flags are the module switches the app passes; the
     * stand-in has every module, so they change nothing. The new manager becomes the one
     * requestInstance returns.
     */
    public static AutoManager createAutoManager(Context context, boolean m0, boolean m1, boolean m2,
            boolean m3, boolean m4, boolean m5, boolean m6) {
        sInstance = new AutoManager(context);
        return sInstance;
    }

    public static AutoManager requestInstance() {
        return sInstance;
    }

    public ModuleManager getModuleManager() {
        return mModuleManager;
    }

    public MainController getMainController() {
        return mMainController;
    }

    public SoundController getSoundController() {
        return mSoundController;
    }

    public RadioController getRadioController() {
        return mRadioController;
    }

    /**
     * Sends a command to a platform module. A media key (main module 0, code 133) goes to the
     * current source: the radio steps its station on next and previous; other sources and
     * commands are only logged here.
     */
    public void command(int module, int code, int value) {
        Log.i(TAG, "command: module = " + module + " code = " + code + " value = " + value);
        if (module == 0 && code == CODE_MEDIA_KEY) {
            Integer appId = ((BaseApp) mContext).getViewModelProvider().get(MainModel.class)
                    .getAppId().getValue();
            if (appId != null && appId == APP_RADIO) {
                if (value == KeyEvent.KEYCODE_MEDIA_NEXT) mRadioController.nextStation();
                else if (value == KeyEvent.KEYCODE_MEDIA_PREVIOUS) mRadioController.prevStation();
            }
        }
    }

    public void addVideoAdapter(VideoAdapter adapter) {
        adapter.setId(mNextVideoAdapterId++);
        mVideoAdapters.add(adapter);
    }

    /**
     * The device's side: a camera feed became ready with the format and size, or went away when
     * size is null. Every adapter of that feed is told.
     */
    public void reportVideo(int videoId, int fmt, Size size) {
        for (VideoAdapter adapter : mVideoAdapters) {
            if (adapter.getVideoId() != videoId) continue;
            if (size != null) adapter.videoReady(fmt, size);
            else adapter.videoInvalid();
        }
    }
}
