/*
 * Wraps a Bundle to write and read typed values for requests and responses. When the wrapped
 * bundle is null, writes are skipped and reads return the caller's default. String sets travel as
 * string arrays. KeyValue entries travel as a byte array made by marshalling them into a Parcel,
 * and getKeyValue rebuilds one from those bytes. The class is abstract and keeps the bundle in a
 * protected field for subclasses.
 */
package com.lanvenex.sharedpreference.protocol;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.lanvenex.sharedpreference.KeyValue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class BundleAccessor implements ValueReader {
    /**
     * May be null; every accessor checks it before use.
     */
    protected Bundle bundle;

    public BundleAccessor(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void putString(String key, @Nullable String data) {
        if (null == bundle) {
            return;
        }
        bundle.putString(key, data);
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defaultData) {
        if (null == bundle) {
            return defaultData;
        }
        return bundle.getString(key, defaultData);
    }

    public void putStringSet(String key, @Nullable Set<String> values) {
        if (null == bundle) {
            return;
        }
        // Null or empty sets are not written at all, so the key stays absent and a later
        // getStringSet returns its default.
        if(null != values && values.size() > 0){
            String[] arrays = values.toArray(new String[values.size()]);
            bundle.putStringArray(key, arrays);
        }
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defaultData) {
        if (null == bundle) {
            return defaultData;
        }
        String[] arrays = bundle.getStringArray(key);
        // An absent or zero-length array gives the default. The HashSet drops repeats, so
        // ["a","a"] comes back as {"a"}.
        if(arrays == null || arrays.length <= 0){
            return defaultData;
        }
        return new HashSet<>(Arrays.asList(arrays));
    }

    public void putInt(String key, int data) {
        if (null == bundle) {
            return;
        }
        bundle.putInt(key, data);
    }

    @Override
    public int getInt(String key, int defaultData) {
        if (null == bundle) {
            return defaultData;
        }
        return bundle.getInt(key, defaultData);
    }

    public void putLong(String key, long data) {
        if (null == bundle) {
            return;
        }
        bundle.putLong(key, data);
    }

    @Override
    public long getLong(String key, long defaultData) {
        if (null == bundle) {
            return defaultData;
        }
        return bundle.getLong(key, defaultData);
    }

    public void putFloat(String key, float data) {
        if (null == bundle) {
            return;
        }
        bundle.putFloat(key, data);
    }

    @Override
    public float getFloat(String key, float defaultData) {
        if (null == bundle) {
            return defaultData;
        }
        return bundle.getFloat(key, defaultData);
    }

    public void putBoolean(String key, boolean data) {
        if (null == bundle) {
            return;
        }
        bundle.putBoolean(key, data);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultData) {
        if (null == bundle) {
            return defaultData;
        }
        return bundle.getBoolean(key, defaultData);
    }

    public void putParcelable(String key, Parcelable parcelable){
        if (null == bundle) {
            return;
        }
        // The Parcelable is stored as raw marshalled bytes rather than as a Parcelable entry, and
        // the pooled Parcel is recycled once the bytes are copied out.
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        bundle.putByteArray(key, parcel.marshall());
        parcel.recycle();
    }

    public KeyValue getKeyValue(String key){
        if (null == bundle) {
            return null;
        }
        byte[] bytes = bundle.getByteArray(key);
        if (null == bytes) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        // The position is rewound after unmarshalling so the KeyValue constructor reads from the
        // start. This only works if that constructor reads fields in the order writeToParcel wrote
        // them.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        KeyValue keyValue = new KeyValue(parcel);
        parcel.recycle();
        return keyValue;
    }

    @Override
    public boolean contains(String key) {
        if (null == bundle) {
            return false;
        }
        // Checks only that the key is present, whatever type its value has.
        return bundle.containsKey(key);
    }

    public Set<String> getKeys() {
        if (null == bundle) {
            return null;
        }
        // Returns the bundle's own key set, or null when there is no bundle.
        return bundle.keySet();
    }
}
