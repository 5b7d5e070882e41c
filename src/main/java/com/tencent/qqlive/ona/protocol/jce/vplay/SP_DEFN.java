/*
 * Defines four named constants as an enum-like class. Each instance is built by a private
 * constructor that keeps the name for toString and the value, and places itself in a static array
 * at the given index.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class SP_DEFN implements Serializable {
    private static SP_DEFN[] __values = new SP_DEFN[4];
    public static final SP_DEFN DOLBY = new SP_DEFN(3, 131072, "SP_DEFN_DOLBY");
    public static final SP_DEFN RES_1080P = new SP_DEFN(1, 4096, "SP_DEFN_1080P");
    public static final SP_DEFN RES_4K = new SP_DEFN(2, 65536, "SP_DEFN_4K");
    public static final SP_DEFN RES_720P = new SP_DEFN(0, 256, "SP_DEFN_720P");
    private int value;
    private String __T = new String();

    /**
     * The index must stay below the array length of 4, or class initialization fails. For example,
     * RES_720P takes slot 0 with value 256, and DOLBY takes slot 3 with value 131072.
     */
    private SP_DEFN(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
