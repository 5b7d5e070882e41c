/*
 * Stand-in for the TCL TV SDK's source manager (com.tcl.tvsdk.TCLSourceManager; a device SDK that
 * no registry serves). Plain: this machine has no TV inputs, so every source is unplugged and a
 * switch changes nothing.
 */
package com.tcl.tvsdk;

import android.content.Context;

public class TCLSourceManager {

    public TCLSourceManager(Context context) {
    }

    public boolean setInputSource(TCLInputSource source) {
        return false;
    }

    public boolean getSrcConnectStatus(TCLInputSource source) {
        return false;
    }
}
