/*
 * Stand-in for the TCL TV's device-info library (com.tcl.deviceinfo.TDeviceInfo; a device SDK that
 * no registry serves). Plain: this machine is no TCL set, so it knows no project and no client
 * type and answers "" for both.
 */
package com.tcl.deviceinfo;

public class TDeviceInfo {
    private static TDeviceInfo sInstance;

    public static synchronized TDeviceInfo getInstance() {
        if (sInstance == null) {
            sInstance = new TDeviceInfo();
        }
        return sInstance;
    }

    public String getProjectID() {
        return "";
    }

    public String getClientType(String projectId) {
        return "";
    }
}
