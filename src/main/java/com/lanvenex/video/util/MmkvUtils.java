/*
 * Offers static get and set helpers for one lazily created, process-wide MMKV instance. Every
 * helper first rejects a null or empty key: setters then do nothing and getters return the
 * caller's default. Every helper then fetches the shared instance through getDefaultMmkv. If that
 * instance cannot be created, the helper logs an error and falls back the same way.
 */
package com.lanvenex.video.util;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    private static final String MMKV_TAG = "MMKV";

    /**
     * Stays null until getDefaultMmkv succeeds; after a failed creation it remains null, so the
     * next call tries again.
     */
    private static MMKV defaultMmkv = null;

    private static MMKV getDefaultMmkv() {
        if (defaultMmkv == null) {
            try {
                // Both Exception and Throwable are caught, so a failure to create the instance,
                // including an Error, becomes a logged null result instead of a crash.
                defaultMmkv = MMKV.a(2, null);
            } catch (Exception e) {
                TvLog2.error(MMKV_TAG, "getDefaultMmkv exception");
            } catch (Throwable t) {
                TvLog2.error(MMKV_TAG, "getDefaultMmkv throwable");
            }
        }
        return defaultMmkv;
    }

    public static void putValue(String key, Object value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        putValueInternal(key, value);
    }

    private static void putValueInternal(String key, Object value) {
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "putValue mmkv null");
            return;
        }
        // The first matching runtime type picks which overload stores the value, and any other
        // type is stored as its toString() text. A null value matches no branch, so it must not be
        // passed.
        if (value instanceof String) {
            kv.a(key, (String)value);
        } else if (value instanceof Integer) {
            kv.b(key, (Integer)value);
        } else if (value instanceof Boolean) {
            kv.a(key, (Boolean)value);
        } else if (value instanceof Float) {
            kv.a(key, (Float)value);
        } else if (value instanceof Long) {
            kv.a(key, (Long)value);
        } else {
            kv.a(key, value.toString());
        }
    }

    public static void setString(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "setString mmkv null");
            return;
        }
        kv.a(key, value);
    }

    public static void setInt(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "setInt mmkv null");
            return;
        }
        kv.b(key, value);
    }

    public static void setLong(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "setLong mmkv null");
            return;
        }
        kv.a(key, value);
    }

    public static String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "getString mmkv null");
            return defaultValue;
        }
        // The default value is returned whenever the key is empty or the instance is unavailable.
        return kv.b(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "getInt mmkv null");
            return defaultValue;
        }
        return kv.c(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        MMKV kv = getDefaultMmkv();
        if (kv == null) {
            TvLog2.error(MMKV_TAG, "getLong mmkv null");
            return defaultValue;
        }
        return kv.b(key, defaultValue);
    }
}
