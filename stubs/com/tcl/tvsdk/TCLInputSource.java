/*
 * Stand-in for the TCL TV SDK's input source list (com.tcl.tvsdk.TCLInputSource; a device SDK that
 * no registry serves): the sources the app names, in its order.
 */
package com.tcl.tvsdk;

public enum TCLInputSource {
    EN_TCL_ATV,
    EN_TCL_AV1,
    EN_TCL_HDMI1,
    EN_TCL_HDMI2,
    EN_TCL_HDMI3
}
