package com.lanvenex.sharedpreference;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One edited preference on its way to the provider: its type code (1 String, 2 String set joined
 * by ",", 3 int, 4 long, 5 float, 6 boolean), key, and value as text.
 */
public class KeyValue implements Parcelable {
    public final int type;
    public final String key;
    public final String value;

    public KeyValue(int type, String key, String value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public KeyValue(Parcel in) {
        type = in.readInt();
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        @Override
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        @Override
        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };
}
