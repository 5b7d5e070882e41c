/*
 * Keeps capability values in a process-wide in-memory map backed by a private SharedPreferences
 * file named "capability_info". Reads check the map first, fall back to the preferences, and then
 * store what they read in the map. Writes update the map at once and persist asynchronously
 * through apply(). One instance is shared, built from whichever Context reaches getInstance first;
 * if that Context was null, the cache works from memory alone and every read miss returns the
 * caller's default.
 */
package com.tencent.qqlivetv.capability.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilityCache {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CapabilityCache instance;
    private SharedPreferences prefs;
    /**
     * Holds mixed value types (String, Integer, Long, Boolean, Float) under each key; the typed
     * getters convert on read.
     */
    private ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    private CapabilityCache(Context context) {
        if (context != null) {
            this.prefs = context.getSharedPreferences("capability_info", Context.MODE_PRIVATE);
        }
    }

    /**
     * The context argument only matters on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static CapabilityCache getInstance(Context context) {
        if (instance == null) {
            synchronized (CapabilityCache.class) {
                if (instance == null) {
                    instance = new CapabilityCache(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        String result = (String) cache.get(key);
        // An empty string counts as a miss, so a cached "" is read again from prefs on every call.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        // Without prefs the default is returned but not cached, so a later put still takes effect.
        if (prefs == null) {
            return defValue;
        }
        result = prefs.getString(key, defValue);
        cache.put(key, result);
        return result;
    }

    public int getInt(String key, int defValue) {
        Object result = cache.get(key);
        if (result != null) {
            // Parses the text form, so a cached Long 7L or a String "7" both yield 7; text that is
            // not an int throws NumberFormatException.
            return Integer.parseInt(result.toString());
        }
        if (prefs == null) {
            return defValue;
        }
        int value = prefs.getInt(key, defValue);
        cache.put(key, value);
        return value;
    }

    public void putInt(String key, int value) {
        cache.put(key, value);
        if (prefs == null) {
            return;
        }
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        Object result = cache.get(key);
        if (result != null) {
            return Long.parseLong(result.toString());
        }
        if (prefs == null) {
            return defValue;
        }
        long value = prefs.getLong(key, defValue);
        cache.put(key, value);
        return value;
    }

    public void putLong(String key, long value) {
        cache.put(key, value);
        if (prefs == null) {
            return;
        }
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Puts the whole batch into memory first, then writes the supported types to prefs through one
     * editor and applies once. A value of an unsupported type throws before apply(), so none of
     * the batch is persisted while the memory map already holds every entry.
     */
    public void putAll(Map<String, Object> all) {
        if (all == null) {
            return;
        }
        if (all.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            cache.put(key, value);
        }
        // With no prefs the batch lives only in memory.
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                Class<?> cls = value.getClass();
                if (String.class.getName().equals(cls.getName())) {
                    cache.put(key, (String) value);
                    editor.putString(key, (String) value);
                } else if (Integer.class.getName().equals(cls.getName())) {
                    cache.put(key, (Integer) value);
                    editor.putInt(key, (Integer) value);
                } else if (Boolean.class.getName().equals(cls.getName())) {
                    cache.put(key, (Boolean) value);
                    editor.putBoolean(key, (Boolean) value);
                } else if (Float.class.getName().equals(cls.getName())) {
                    cache.put(key, (Float) value);
                    editor.putFloat(key, (Float) value);
                } else if (Long.class.getName().equals(cls.getName())) {
                    cache.put(key, (Long) value);
                    editor.putLong(key, (Long) value);
                } else {
                    throw new IllegalArgumentException("SharedPreferences does not support the class" + cls.getName());
                }
            }
        }
        editor.apply();
    }
}
