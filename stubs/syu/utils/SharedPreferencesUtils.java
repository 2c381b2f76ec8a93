// Stands in for the syu base library's SharedPreferencesUtils: a small working replacement.
package syu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Reads and writes single values in the app's default shared preferences; the type of a value
 * follows the default given (reading) or the value (writing).
 */
public class SharedPreferencesUtils {

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtils(Context context) {
        mPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /** The value kept under key, or def when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T valueOfKey(String key, T def) {
        if (!mPreferences.contains(key)) {
            return def;
        }
        Object value;
        if (def instanceof String) {
            value = mPreferences.getString(key, (String) def);
        } else if (def instanceof Boolean) {
            value = mPreferences.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            value = mPreferences.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            value = mPreferences.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = mPreferences.getFloat(key, (Float) def);
        } else if (def instanceof Set) {
            value = mPreferences.getStringSet(key, (Set<String>) def);
        } else {
            value = mPreferences.getAll().get(key);
        }
        return (T) value;
    }

    /** Keeps value under key (a String, Boolean, Integer, Long, Float or Set of Strings). */
    @SuppressWarnings("unchecked")
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
