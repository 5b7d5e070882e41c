/*
 * Defines three line fill strategies as singleton objects, each with an int code and its constant
 * name. They are registered in the values table at class load. convert maps a code or a name back
 * to its instance, and value and toString expose the pair.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class LineFillType implements Serializable {
    private static final boolean assertionsOff;
    public static final LineFillType LFT_ALL_SERVER;
    public static final LineFillType LFT_CLIENT_LIST_APPEND_SERVER;
    public static final LineFillType LFT_CLIENT_LIST_INSERT_SERVER;

    static {
        assertionsOff = true;
    }

    public static final int _LFT_ALL_SERVER = 0;
    public static final int _LFT_CLIENT_LIST_APPEND_SERVER = 1;
    public static final int _LFT_CLIENT_LIST_INSERT_SERVER = 2;
    /**
     * This must exist before the constructor calls in the static block below store into it. Each
     * slot's index equals its code.
     */
    private static LineFillType[] values = new LineFillType[3];
    private int code;
    private String name = new String();

    static {
        LFT_ALL_SERVER = new LineFillType(0, 0, "LFT_ALL_SERVER");
        LFT_CLIENT_LIST_APPEND_SERVER = new LineFillType(1, 1, "LFT_CLIENT_LIST_APPEND_SERVER");
        LFT_CLIENT_LIST_INSERT_SERVER = new LineFillType(2, 2, "LFT_CLIENT_LIST_INSERT_SERVER");
    }

    private LineFillType(int index, int value, String name) {
        this.name = name;
        this.code = value;
        values[index] = this;
    }

    /**
     * Returns the entry whose code matches, for example convert(1) gives
     * LFT_CLIENT_LIST_APPEND_SERVER. Because assertionsOff is true, an unknown code returns null.
     */
    public static LineFillType convert(int value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Exact, case-sensitive name match. A null or unknown name gives null.
     */
    public static LineFillType convert(String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                return values[i];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.code;
    }

    public String toString() {
        return this.name;
    }
}
