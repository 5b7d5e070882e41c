/*
 * Loads the native library "easyndk", with init synchronized so concurrent callers load it at most
 * once. A failed load is only logged and leaves loaded false, so a later init call tries again;
 * isLoaded reports the flag.
 */
package com.tencent.qqlive.easyndk;

import android.content.Context;

import com.lanvenex.utils.log.TvLog2;

/**
 * Loads the app's native library "easyndk" (the native side of {@link AndroidNDKSyncHelper}) once.
 */
public class EasyNdkHelper {
    private static final String TAG = "EasyNdkHelper";
    private static volatile boolean loaded = false;

    public static synchronized void init(Context context) {
        if (loaded) {
            return;
        }
        try {
            System.loadLibrary("easyndk");
            loaded = true;
            TvLog2.info(TAG, "easyndk loaded");
        } catch (Throwable t) {
            TvLog2.error(TAG, "easyndk load failed: " + t.getMessage());
        }
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
