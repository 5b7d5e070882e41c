package com.lanvenex.sharedpreference.protocol;

import java.util.Set;

/**
 * Typed reads of a bundle that goes between ProxySharedPreferences and SharedPreferenceProvider.
 */
public interface ValueReader {
    String getString(String key, String defaultData);

    Set<String> getStringSet(String key, Set<String> defaultData);

    int getInt(String key, int defaultData);

    long getLong(String key, long defaultData);

    float getFloat(String key, float defaultData);

    boolean getBoolean(String key, boolean defaultData);

    boolean contains(String key);
}
