// Stand-in for the car platform's utility library (com.valdetra.utils.Utils): Android system
// properties (android.os.SystemProperties, reached by reflection; the default when that fails),
// string and array checks, byte extraction and a stack-trace log.
package com.valdetra.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;

public final class Utils {
    private static final String TAG = "Utils";

    private Utils() {
    }

    public static String getPropForString(String key, String def) {
        try {
            return (String) systemProperties().getMethod("get", String.class, String.class)
                    .invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static boolean getPropForBoolean(String key, boolean def) {
        try {
            return (Boolean) systemProperties().getMethod("getBoolean", String.class, boolean.class)
                    .invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static int getPropForInt(String key, int def) {
        try {
            return (Integer) systemProperties().getMethod("getInt", String.class, int.class)
                    .invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static Class<?> systemProperties() throws ClassNotFoundException {
        return Class.forName("android.os.SystemProperties");
    }

    public static boolean isEmptyStr(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** True when index is a valid position in array. */
    public static boolean checkIndex(int[] array, int index) {
        return array != null && index >= 0 && index < array.length;
    }

    /** Byte number index of value, counted from the lowest: byteIndex(0x1234, 1) is 0x12. */
    public static int byteIndex(int value, int index) {
        return (value >> (index * 8)) & 0xff;
    }

    /** Logs msg with the stack of the calling method. */
    public static void methodStrack(String msg) {
        Log.d(TAG, msg, new Throwable(msg));
    }
}
