/*
 * Reports whether external storage is mounted, returning false instead of throwing on any error.
 */
package com.lanvenex.partner.storage2;

import android.os.Environment;

public class StorageUtils {
    private static final String TAG = "a";

    public static boolean isExternalStorageMounted() {
        try {
            // Read-only and all other states differ from MEDIA_MOUNTED and give false, as does any
            // exception.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
