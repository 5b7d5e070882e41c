/*
 * Stand-in for the TCL system's device-info interface (com.android.tcl.message.devinfo; a device
 * SDK that no registry serves). Plain: this machine is no TCL set and has no device id or device
 * number, so both are "".
 */
package com.android.tcl.message.devinfo;

import android.content.ContentResolver;
import android.content.Context;

public class DevinfoInterface {

    public DevinfoInterface(Context context, String packageName) {
    }

    public String getDeviceid(ContentResolver resolver) {
        return "";
    }

    public String getDnum(ContentResolver resolver) {
        return "";
    }
}
