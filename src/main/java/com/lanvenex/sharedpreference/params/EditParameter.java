/*
 * Decodes an edit call for the provider: the removed keys, the clear flag, and each put key's
 * KeyValue, which is stored as marshalled Parcel bytes.
 */
package com.lanvenex.sharedpreference.params;

import android.os.Bundle;
import android.os.Parcel;

import com.lanvenex.sharedpreference.KeyValue;
import com.lanvenex.sharedpreference.protocol.RequestFactory;

import java.util.ArrayList;
import java.util.Set;

/**
 * An "apply" or "commit" call as the provider reads it.
 */
public class EditParameter {
    private final Bundle bundle;

    EditParameter(Bundle bundle) {
        // A null bundle becomes an empty one, so every getter reports nothing to edit instead of
        // failing.
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public ArrayList<String> getRemoveKeys() {
        // Null when no key was removed.
        return bundle.getStringArrayList(RequestFactory.REMOVE_KEYS);
    }

    public boolean isClear() {
        return bundle.getBoolean(RequestFactory.IS_CLEAR, false);
    }

    /** All entry names, the removed keys and the clear flag among them. */
    public Set<String> getKeys() {
        return bundle.keySet();
    }

    public KeyValue getKeyValue(String key) {
        byte[] bytes = bundle.getByteArray(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset before KeyValue reads from
            // the start.
            parcel.setDataPosition(0);
            return new KeyValue(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
