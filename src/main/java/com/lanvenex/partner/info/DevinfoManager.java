/*
 * Lazily created, process-wide holder of a DevinfoInterface. It reads the device id and device
 * number through the content resolver of the first Context it was given.
 */
package com.lanvenex.partner.info;

import android.content.Context;

import com.android.tcl.message.devinfo.DevinfoInterface;

public class DevinfoManager {

    private DevinfoInterface devinfo;
    private Context context;
    private static DevinfoManager instance;

    private DevinfoManager() {

    }

    private DevinfoManager(Context context) {
        this.context = context;
        devinfo = new DevinfoInterface(context, context.getPackageName());
    }

    public static DevinfoManager getInstance(Context context) {
        if (instance == null) {
            // Later calls keep the first Context even if they pass a different one, and that
            // Context is held for the life of the process.
            instance = new DevinfoManager(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return devinfo.getDeviceid(context.getContentResolver());
    }

    public String getDeviceNum() {
        return devinfo.getDnum(context.getContentResolver());
    }
}
