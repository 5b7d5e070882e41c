/*
 * Stand-in for the Konka TV's factory manager (com.konka.android.tv.KKFactoryManager; a device SDK
 * that no registry serves). Plain: this machine is no Konka set and has no factory serial number,
 * so it answers an empty one.
 */
package com.konka.android.tv;

import android.content.Context;

public class KKFactoryManager {
    private static KKFactoryManager sInstance;

    public static synchronized KKFactoryManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new KKFactoryManager();
        }
        return sInstance;
    }

    public byte[] getSerialNumber() {
        return new byte[0];
    }
}
