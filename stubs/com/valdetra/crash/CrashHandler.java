// Stand-in for the car platform's crash library (com.valdetra.crash.CrashHandler): installs an
// uncaught-exception handler that logs the crash and hands it on to the handler it replaced.
package com.valdetra.crash;

import android.content.Context;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler sInstance;

    private final Thread.UncaughtExceptionHandler mPrevious;

    private CrashHandler() {
        mPrevious = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static synchronized CrashHandler getInstance(Context context) {
        if (sInstance == null) sInstance = new CrashHandler();
        return sInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
        if (mPrevious != null) mPrevious.uncaughtException(thread, throwable);
    }
}
