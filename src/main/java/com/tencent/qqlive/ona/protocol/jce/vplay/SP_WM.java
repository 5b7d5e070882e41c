/*
 * Defines three named constants as an enum-like class. The private constructor stores the name for
 * toString and the value, and puts the instance in a static array at its index.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class SP_WM implements Serializable {
    private static SP_WM[] __values = new SP_WM[3];
    public static final SP_WM DYNAMIC = new SP_WM(1, 2, "SP_WM_DYNAMIC");
    public static final SP_WM SOFT = new SP_WM(0, 1, "SP_WM_SOFT");
    public static final SP_WM SVG = new SP_WM(2, 4, "SP_WM_SVG");
    private int value;
    private String __T = new String();

    private SP_WM(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        // SOFT fills slot 0 with value 1, DYNAMIC slot 1 with 2, and SVG slot 2 with 4.
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
