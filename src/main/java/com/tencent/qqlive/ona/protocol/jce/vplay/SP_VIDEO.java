/*
 * Defines five named constants as an enum-like class. Each instance is built by a private
 * constructor that stores its name, returned by toString, and its value, and fills one slot of a
 * static array.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class SP_VIDEO implements Serializable {
    /**
     * The length of 5 matches the constant count. This must be declared before the constants,
     * since their constructors write into it during class initialization.
     */
    private static SP_VIDEO[] __values = new SP_VIDEO[5];
    public static final SP_VIDEO DOLBY = new SP_VIDEO(1, 8, "SP_VIDEO_DOLBY");
    public static final SP_VIDEO DOLBY_FFMP4_MASTER = new SP_VIDEO(2, 16, "SP_VIDEO_DOLBY_FFMP4_MASTER");
    public static final SP_VIDEO DOLBY_MASTER = new SP_VIDEO(4, 64, "SP_VIDEO_DOLBY_MASTER");
    public static final SP_VIDEO DOLBY_SDRP = new SP_VIDEO(3, 32, "SP_VIDEO_DOLBY_SDRP");
    public static final SP_VIDEO HDR10 = new SP_VIDEO(0, 4, "SP_VIDEO_HDR10");
    private int value;
    private String __T = new String();

    private SP_VIDEO(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        // For example, HDR10 takes slot 0 with value 4, and DOLBY_MASTER takes slot 4 with value
        // 64.
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
