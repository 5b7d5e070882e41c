/*
 * Defines five picture view layouts as fixed singleton objects, each pairing an int code with its
 * constant's name. The static block creates each instance through the private constructor, which
 * registers it in the values table. The convert methods search that table by code or by name, and
 * value and toString return the pair.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class HPicViewType implements Serializable {
    private static final boolean assertionsOff;
    public static final HPicViewType HPT_852x230;
    public static final HPicViewType HPT_852x187_PIC_LEFT;
    public static final HPicViewType HPT_ERROR;
    public static final HPicViewType HPT_PW228TW328H128;
    public static final HPicViewType HPT_PW332TW520H187;

    static {
        assertionsOff = true;
    }

    public static final int _HPT_852x187_PIC_LEFT = 4;
    public static final int _HPT_852x230 = 2;
    public static final int _HPT_ERROR = 0;
    public static final int _HPT_PW228TW328H128 = 3;
    public static final int _HPT_PW332TW520H187 = 1;
    /**
     * This must be created before the static block below runs, because each constructor call
     * stores into it and static initializers run in textual order. Index equals code for every
     * entry.
     */
    private static HPicViewType[] values = new HPicViewType[5];
    private int code;
    private String name = new String();

    static {
        HPT_ERROR = new HPicViewType(0, 0, "HPT_ERROR");
        HPT_PW332TW520H187 = new HPicViewType(1, 1, "HPT_PW332TW520H187");
        HPT_852x230 = new HPicViewType(2, 2, "HPT_852x230");
        HPT_PW228TW328H128 = new HPicViewType(3, 3, "HPT_PW228TW328H128");
        HPT_852x187_PIC_LEFT = new HPicViewType(4, 4, "HPT_852x187_PIC_LEFT");
    }

    private HPicViewType(int index, int value, String name) {
        this.name = name;
        this.code = value;
        values[index] = this;
    }

    /**
     * Linear search by code, so convert(3) returns HPT_PW228TW328H128. Because assertionsOff is
     * true, an unknown code such as 7 returns null instead of throwing.
     */
    public static HPicViewType convert(int value) {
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
     * Matches the exact constant name, case-sensitively. A null or unknown name returns null.
     */
    public static HPicViewType convert(String value) {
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
