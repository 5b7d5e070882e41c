/*
 * Reads the device serial number, calling Build.getSerial() on Android 8.0 and later and reading
 * Build.SERIAL before that.
 */
package com.lanvenex.utils.helper;

import android.annotation.SuppressLint;
import android.os.Build;

public class DeviceInfo {

    @SuppressLint("MissingPermission")
    public static String getSerialNumber() {
        String serial = "";
        if (isAtLeastOreo()) {
            // Any exception, such as a denied permission, leaves the empty string as the result.
            try {
                serial = Build.getSerial();
            } catch (Exception e) {
            }
        } else {
            serial = Build.SERIAL;
        }
        return serial;
    }


    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
