/*
 * Defines five fixed named constants as an enum-like class. The private constructor stores each
 * constant's name and value and registers the instance in a static array at its index. toString
 * returns the stored name.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class CHARGE implements Serializable {
    /**
     * This array is declared before the constants, so it already exists when each constructor
     * stores itself. Index and value are equal here, so VIP fills slot 3 and VIDEO fills slot 4
     * whatever their declaration order.
     */
    private static CHARGE[] __values = new CHARGE[5];
    public static final CHARGE FREE = new CHARGE(0, 0, "CHARGE_FREE");
    public static final CHARGE MON_ONLY = new CHARGE(1, 1, "CHARGE_MON_ONLY");
    public static final CHARGE MON_SIG = new CHARGE(2, 2, "CHARGE_MON_SIG");
    public static final CHARGE VIDEO = new CHARGE(4, 4, "CHARGE_VIDEO");
    public static final CHARGE VIP = new CHARGE(3, 3, "CHARGE_VIP");
    private int value;
    private String __T = new String();

    private CHARGE(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
