/*
 * Models four layout codes for history views as singleton objects, each pairing an int code with
 * its constant name, and maps a code or a name back to its instance by scanning allValues.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class CommHistoryViewType implements Serializable {
    public static final int _CHVT_408x230 = 2;
    public static final int _CHVT_408x362 = 1;
    public static final int _CHVT_408x480 = 0;
    public static final int _CHVT_INVALID = 1000;
    private static final boolean assertionsOff = true;
    /**
     * Must precede the constants, since static fields initialize in source order and each
     * constructor writes into this array.
     */
    private static CommHistoryViewType[] allValues = new CommHistoryViewType[4];
    public static final CommHistoryViewType CHVT_408x230 = new CommHistoryViewType(2, 2, "CHVT_408x230");
    public static final CommHistoryViewType CHVT_408x362 = new CommHistoryViewType(1, 1, "CHVT_408x362");
    public static final CommHistoryViewType CHVT_408x480 = new CommHistoryViewType(0, 0, "CHVT_408x480");
    /**
     * The only constant whose code differs from its slot: slot 3 holds code 1000, so convert(1000)
     * returns CHVT_INVALID while convert(3) returns null.
     */
    public static final CommHistoryViewType CHVT_INVALID = new CommHistoryViewType(3, 1000, "CHVT_INVALID");
    private int code;
    private String name = new String();

    private CommHistoryViewType(int index, int value, String name) {
        this.name = name;
        this.code = value;
        allValues[index] = this;
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }

    public static CommHistoryViewType convert(int value) {
        for (int i = 0; i < allValues.length; i++) {
            if (allValues[i].value() == value) {
                return allValues[i];
            }
        }
        if (!assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }

    /**
     * Case-sensitive name match; a null or unknown name returns null.
     */
    public static CommHistoryViewType convert(String name) {
        for (int i = 0; i < allValues.length; i++) {
            if (allValues[i].toString().equals(name)) {
                return allValues[i];
            }
        }
        if (!assertionsOff) {
            throw new AssertionError();
        }
        return null;
    }
}
