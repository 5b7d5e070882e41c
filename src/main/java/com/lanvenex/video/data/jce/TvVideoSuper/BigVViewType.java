/*
 * Enum-style type with two fixed instances, each registered in the static values array at its
 * index when it is created. convert maps an int code or a name back to that instance by a linear
 * scan.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class BigVViewType implements Serializable {
    // Assertion checks in convert() are always switched off
    private static final boolean assertionsDisabled;
    public static final int _BVVT_ERROR = 0;
    public static final int _BVVT_NORMAL = 1;

    /**
     * Must stay declared before the two constants. Static initializers run in text order, and each
     * constructor stores itself into this array, so moving the array below the constants would
     * make those stores hit a null array.
     */
    private static BigVViewType[] values = new BigVViewType[2];
    public static final BigVViewType BVVT_ERROR = new BigVViewType(0, 0, "BVVT_ERROR");
    public static final BigVViewType BVVT_NORMAL = new BigVViewType(1, 1, "BVVT_NORMAL");

    private int id;
    private String name = new String();

    public int value() {
        return this.id;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * convert(1) returns BVVT_NORMAL; an unknown code such as 7 falls through and returns null.
     */
    public static BigVViewType convert(int value) {
        int i = 0;
        while (true) {
            BigVViewType[] bigVViewTypeArr = values;
            if (i >= bigVViewTypeArr.length) {
                break;
            } else if (bigVViewTypeArr[i].value() == value) {
                return values[i];
            } else {
                i++;
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Matching is exact and case-sensitive, so "BVVT_ERROR" finds a constant, while "bvvt_error"
     * or null gives null.
     */
    public static BigVViewType convert(String value) {
        int i = 0;
        while (true) {
            BigVViewType[] bigVViewTypeArr = values;
            if (i >= bigVViewTypeArr.length) {
                break;
            } else if (bigVViewTypeArr[i].toString().equals(value)) {
                return values[i];
            } else {
                i++;
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    private BigVViewType(int index, int value, String str) {
        this.name = str;
        this.id = value;
        values[index] = this;
    }

    static {
        assertionsDisabled = true;
    }
}
