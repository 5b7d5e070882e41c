/*
 * Defines three named constants as an enum-like class. The private constructor keeps the name for
 * toString and the value, and registers the instance in a static array by index.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class SP_HTTPS implements Serializable {
    private static SP_HTTPS[] __values = new SP_HTTPS[3];
    public static final SP_HTTPS CDN = new SP_HTTPS(2, 256, "SP_HTTPS_CDN");
    public static final SP_HTTPS PIC = new SP_HTTPS(1, 16, "SP_HTTPS_PIC");
    public static final SP_HTTPS WM = new SP_HTTPS(0, 1, "SP_HTTPS_WM");
    private int value;
    private String __T = new String();

    private SP_HTTPS(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        // Slot and value are unrelated: WM is slot 0 with value 1, PIC slot 1 with 16, and CDN
        // slot 2 with 256.
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
