// Stand-in for the car platform's utility library (com.valdetra.utils.ActivityUtils): starts an
// activity in a new task and reports whether it started instead of throwing.
package com.valdetra.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

public final class ActivityUtils {
    private static final String TAG = "ActivityUtils";

    private ActivityUtils() {
    }

    public static boolean startActivitySafely(View view, Intent intent) {
        return startActivitySafely(view.getContext(), intent);
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        if (intent == null) return false;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "Unable to start " + intent, e);
            return false;
        }
    }
}
