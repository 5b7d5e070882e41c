/*
 * Implements an enum by hand for error codes. Each constant stores an array slot, an int value and
 * a name, and registers itself in __values as it is created. Values run from 1 to 9, and each slot
 * is its value minus 1, although the constants are declared in alphabetical order rather than slot
 * order. convert looks up a constant by value or by name with a linear scan and returns null when
 * nothing matches.
 */
package com.lanvenex.video.data.jce.ReportCustomEvent;

import java.io.Serializable;

public final class CgiErrorType implements Serializable {
    public static final int _EM_BOX_TYPE_INVALID = 5;
    public static final int _EM_BOX_TYPE_NOT_EXPECTED = 6;
    public static final int _EM_DATA_NOT_MATCH = 3;
    public static final int _EM_FILTER_EMPTY = 8;
    public static final int _EM_PARSE_ERROR = 1;
    public static final int _EM_PROPERTY_MISS = 4;
    public static final int _EM_STRUCT_EMPTY = 2;
    public static final int _EM_STYLE_MISS = 7;
    public static final int _EM_VIDEO_EMPTY = 9;
    // Must be created before the constants below, whose constructors register themselves here.
    private static CgiErrorType[] __values = new CgiErrorType[9];
    public static final CgiErrorType EM_BOX_TYPE_INVALID = new CgiErrorType(4, 5, "EM_BOX_TYPE_INVALID");
    public static final CgiErrorType EM_BOX_TYPE_NOT_EXPECTED = new CgiErrorType(5, 6, "EM_BOX_TYPE_NOT_EXPECTED");
    public static final CgiErrorType EM_DATA_NOT_MATCH = new CgiErrorType(2, 3, "EM_DATA_NOT_MATCH");
    public static final CgiErrorType EM_FILTER_EMPTY = new CgiErrorType(7, 8, "EM_FILTER_EMPTY");
    public static final CgiErrorType EM_PARSE_ERROR = new CgiErrorType(0, 1, "EM_PARSE_ERROR");
    public static final CgiErrorType EM_PROPERTY_MISS = new CgiErrorType(3, 4, "EM_PROPERTY_MISS");
    public static final CgiErrorType EM_STRUCT_EMPTY = new CgiErrorType(1, 2, "EM_STRUCT_EMPTY");
    public static final CgiErrorType EM_STYLE_MISS = new CgiErrorType(6, 7, "EM_STYLE_MISS");
    public static final CgiErrorType EM_VIDEO_EMPTY = new CgiErrorType(8, 9, "EM_VIDEO_EMPTY");
    private static final boolean ASSERTIONS_DISABLED = true;
    private int __value;
    private String __name = new String();

    /**
     * For example, convert(5) checks slots 0 to 3 first, then matches EM_BOX_TYPE_INVALID in slot
     * 4. A value of 0 or 10 falls through to null.
     */
    public static CgiErrorType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        if (ASSERTIONS_DISABLED) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * The match is on the exact, case-sensitive name, such as "EM_PARSE_ERROR".
     */
    public static CgiErrorType convert(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        if (ASSERTIONS_DISABLED) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Each index must be unique within 0 to 8, one less than the value, so that all nine slots are
     * filled before any convert call.
     */
    private CgiErrorType(int index, int value, String name) {
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__name;
    }
}
