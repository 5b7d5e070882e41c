/*
 * Typed get and put helpers over two separate preference stores: the app's default shared
 * preferences, and a file opened through getMultiPreferences in multi-process mode. Every method
 * treats a null context or empty key as a no-op, returning the caller's default for reads. The two
 * stores share no data, so a value written with putInt is not seen by getMultiInt. The multi-store
 * methods also catch any exception, log it and fall back to the default, while the default-store
 * methods let exceptions propagate.
 */
package com.tencent.qqlivetv.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.log.TvLog2;

public class PreferenceUtils {
    public static String getString(Context context, String key, String defaultVal) {
        String result = defaultVal;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultVal);
    }

    public static int getInt(Context context, String key, int defaultVal) {
        int result = defaultVal;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        // SharedPreferences throws ClassCastException when the key holds another type, for example
        // a string read back here with getInt; these plain getters do not catch it.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultVal);
    }

    public static long getLong3(Context context, String key, long defaultVal) {
        long result = defaultVal;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultVal);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultVal) {
        boolean result = defaultVal;
        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultVal);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call sees the new value, but a crash before the write may lose it.
        preferences.edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putInt(key, value).apply();
    }

    public static void putLong3(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putLong(key, value).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(key, value).apply();
    }


    public static int getMultiInt(Context context, String key, int defaultValue) {
        int result = defaultValue;

        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }

        // A type mismatch or a failure opening the store lands in the catch, and the unchanged
        // default is returned.
        try {
            SharedPreferences preferences = getMultiPreferences(context);
            result = preferences.getInt(key, defaultValue);
        } catch (Exception e) {
            TvLog2.error("DefaultPreferenceUtils", "getMultiValue  Exception = " + e.getMessage());
        }
        return result;
    }

    public static boolean getMultiBoolean(Context context, String key, boolean defaultValue) {
        boolean result = defaultValue;

        if (context == null || TextUtils.isEmpty(key)) {
            return result;
        }

        try {
            SharedPreferences preferences = getMultiPreferences(context);
            result = preferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            TvLog2.error("DefaultPreferenceUtils", "getMultiValue  Exception = " + e.getMessage());
        }
        return result;
    }

    public static void putMultiInt(Context context, String key, int value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Failures are logged and swallowed, so the caller cannot tell whether the value was
        // stored.
        try {
            SharedPreferences preferences = getMultiPreferences(context);
            preferences.edit().putInt(key, value).apply();
        } catch (Exception e) {
            TvLog2.error("DefaultPreferenceUtils", "setMultiValue  Exception = " + e.getMessage());
        }
    }

    public static void putMultiLong(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences preferences = getMultiPreferences(context);
            preferences.edit().putLong(key, value).apply();
        } catch (Exception e) {
            TvLog2.error("DefaultPreferenceUtils", "setMultiValue  Exception = " + e.getMessage());
        }
    }

    public static void putMultiBoolean(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            SharedPreferences preferences = getMultiPreferences(context);
            preferences.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            TvLog2.error("DefaultPreferenceUtils", "setMultiValue  Exception = " + e.getMessage());
        }
    }

    @NonNull
    @SuppressWarnings("deprecation")
    private static SharedPreferences getMultiPreferences(Context context) {
        // The file name is derived from the package, e.g. package com.example.tv gives
        // com.example.tv_multi_preferences, so all multi methods here use one file.
        final String key = context.getPackageName() + "_multi_preferences";
        // MODE_MULTI_PROCESS asks the platform to reload the file when another process may have
        // changed it; the flag is deprecated, hence the suppression above.
        return ContextCompats.getSharedPreferences(context, key, Context.MODE_MULTI_PROCESS);
    }
}
