// Stand-in for the car platform's main control (com.valdetra.manger.module.main.MainController):
// takes the app's key presses and navigation request. The head unit's home key (3, Android's
// KEYCODE_HOME) brings up the home screen; other keys and navi() are head-unit functions this
// stand-in only logs.
package com.valdetra.manger.module.main;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class MainController {
    private static final String TAG = "MainController";

    private final Context mContext;

    public MainController(Context context) {
        mContext = context;
    }

    public void sendOnClick(int key) {
        Log.i(TAG, "sendOnClick: " + key);
        if (key == KeyEvent.KEYCODE_HOME) {
            mContext.startActivity(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void navi() {
        Log.i(TAG, "navi");
    }
}
