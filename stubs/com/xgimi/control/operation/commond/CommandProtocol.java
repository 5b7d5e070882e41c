/*
 * Stand-in for the XGIMI projector's control command (com.xgimi.control.operation.commond; a device
 * SDK that no registry serves): a named command.
 */
package com.xgimi.control.operation.commond;

public class CommandProtocol {
    private final String command;

    public CommandProtocol(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}
