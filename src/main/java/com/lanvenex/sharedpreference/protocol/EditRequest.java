package com.lanvenex.sharedpreference.protocol;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * An "apply" or "commit" call: each put key holds its KeyValue, plus the removed keys and the
 * clear flag under RequestFactory's names.
 */
public class EditRequest extends BundleAccessor {
    private final ArrayList<String> removeKeys = new ArrayList<>();

    EditRequest() {
        super(new Bundle());
    }

    public void removeKey(String key) {
        if (!removeKeys.contains(key)) {
            removeKeys.add(key);
        }
        bundle.remove(key);
        bundle.putStringArrayList(RequestFactory.REMOVE_KEYS, removeKeys);
    }

    public void setClearAll(boolean clear) {
        bundle.putBoolean(RequestFactory.IS_CLEAR, clear);
    }
}
