/*
 * Wraps the provider's answer bundle; each put writes straight into it and replaces any earlier
 * value under that key.
 */
package com.lanvenex.sharedpreference.params;

import android.os.Bundle;

import java.util.Set;

/**
 * The provider's answer, in the form that the proxy's ValueReader reads (String sets as arrays).
 */
public class ResponseBundle {
    private final Bundle bundle;

    ResponseBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void put(String key, String value) {
        bundle.putString(key, value);
    }

    public void put(String key, Set<String> values) {
        // A null or empty set writes nothing, so the key stays absent; otherwise the set becomes
        // an array in the order of its iterator.
        if (values != null && !values.isEmpty()) {
            bundle.putStringArray(key, values.toArray(new String[0]));
        }
    }

    public void put(String key, int value) {
        bundle.putInt(key, value);
    }

    public void put(String key, long value) {
        bundle.putLong(key, value);
    }

    public void put(String key, float value) {
        bundle.putFloat(key, value);
    }

    public void put(String key, boolean value) {
        bundle.putBoolean(key, value);
    }
}
