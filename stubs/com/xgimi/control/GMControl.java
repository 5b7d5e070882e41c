/*
 * Stand-in for the XGIMI projector's control entry (com.xgimi.control.GMControl; a device SDK that
 * no registry serves). Plain: this machine is no projector, so a command does nothing.
 */
package com.xgimi.control;

import com.xgimi.control.operation.commond.CommandProtocol;

public class GMControl {

    public static void execute(CommandProtocol command) {
    }
}
