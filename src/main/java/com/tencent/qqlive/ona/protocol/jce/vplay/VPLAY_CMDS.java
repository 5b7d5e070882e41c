/*
 * Defines a fixed set of four named command constants, each carrying a slot index, a numeric
 * command value and a display name that toString returns.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class VPLAY_CMDS implements Serializable {
    /**
     * This must stay above the constants. Static fields initialize in textual order, and each
     * constructor stores itself into this array, which would otherwise still be null.
     */
    private static VPLAY_CMDS[] VALUES = new VPLAY_CMDS[4];
    public static final VPLAY_CMDS TEST_GET_INFO = new VPLAY_CMDS(2, 64134, "CMD_TEST_GETINFO");
    public static final VPLAY_CMDS TEST_GET_VSIZE = new VPLAY_CMDS(3, 64135, "CMD_TEST_GETVSIZE");
    public static final VPLAY_CMDS TVK_GET_INFO = new VPLAY_CMDS(0, 61778, "CMD_TVK_GETINFO");
    public static final VPLAY_CMDS TVK_GET_VSIZE = new VPLAY_CMDS(1, 63979, "CMD_TVK_GETVSIZE");
    private int __value;
    private String __name = new String();

    /**
     * The index only picks the slot in VALUES and is separate from value; for example,
     * TVK_GET_INFO fills slot 0 while carrying 61778.
     */
    private VPLAY_CMDS(int index, int value, String name) {
        this.__name = name;
        this.__value = value;
        VALUES[index] = this;
    }

    @Override
    public String toString() {
        return this.__name;
    }
}
