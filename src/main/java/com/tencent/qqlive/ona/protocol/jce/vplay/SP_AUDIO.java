/*
 * Defines three named constants as an enum-like class. The private constructor keeps the name for
 * toString, records the value and files the instance in a static array by index. Index and value
 * differ: PURE is slot 0 with value 1, and DOLBY_ATMOS is slot 2 with value 4.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class SP_AUDIO implements Serializable {
    private static SP_AUDIO[] __values = new SP_AUDIO[3];
    public static final SP_AUDIO DOLBY_ATMOS = new SP_AUDIO(2, 4, "SP_AUDIO_DOLBY_ATMOS");
    public static final SP_AUDIO DOLBY_SURROUND = new SP_AUDIO(1, 2, "SP_AUDIO_DOLBY_SURROUND");
    public static final SP_AUDIO PURE = new SP_AUDIO(0, 1, "SP_AUDIO_PURE");
    private int value;
    private String __T = new String();

    private SP_AUDIO(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
