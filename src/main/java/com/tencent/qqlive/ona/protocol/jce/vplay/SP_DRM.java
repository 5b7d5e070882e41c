/*
 * Defines six named constants as an enum-like class. The private constructor records each
 * constant's name, returned by toString, and its value, and stores the instance in a static array
 * at its index.
 */
package com.tencent.qqlive.ona.protocol.jce.vplay;

import java.io.Serializable;

public final class SP_DRM implements Serializable {
    /**
     * Sized to six, one slot per constant. It is declared above the constants so it is non-null
     * when each constructor writes into it.
     */
    private static SP_DRM[] __values = new SP_DRM[6];
    public static final SP_DRM CHACHA20 = new SP_DRM(3, 8, "SP_DRM_CHACHA20");
    public static final SP_DRM FAIRPLAY = new SP_DRM(4, 16, "SP_DRM_FAIRPLAY");
    public static final SP_DRM FAKE = new SP_DRM(0, 1, "SP_DRM_FAKE");
    public static final SP_DRM NORMAL = new SP_DRM(1, 2, "SP_DRM_NORMAL");
    public static final SP_DRM TAIHE = new SP_DRM(2, 4, "SP_DRM_TAIHE");
    public static final SP_DRM WIDEWINE = new SP_DRM(5, 32, "SP_DRM_WIDEWINE");
    private int value;
    private String __T = new String();

    private SP_DRM(int index, int value, String strName) {
        this.__T = strName;
        this.value = value;
        // The slot comes from the index argument, not the value. FAKE lands in slot 0 with value
        // 1, and WIDEWINE in slot 5 with value 32.
        __values[index] = this;
    }

    public String toString() {
        return this.__T;
    }
}
