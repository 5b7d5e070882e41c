/*
 * Implements an enum by hand for the red-dot kinds. Each constant carries an array slot, an int
 * value and a name, and registers itself in __values when it is created. The two convert methods
 * scan that array in order to map a value or a name back to its constant, and return null when
 * nothing matches. Here each slot equals its value, even though PICTURE_RED_DOT (4) is declared
 * before TEXTUAL_RED_DOT (3).
 */
package com.lanvenex.video.data.jce.RedDotObj;

import java.io.Serializable;

public final class RedDotType implements Serializable {
    public static final int _CLIENT_RED_DOT = 0;
    public static final int _DEFAULT_RED_DOT = 1;
    public static final int _NUMERIC_RED_DOT = 2;
    public static final int _PICTURE_RED_DOT = 4;
    public static final int _TEXTUAL_RED_DOT = 3;
    // Must be created before the constants below, whose constructors register themselves here.
    private static RedDotType[] __values = new RedDotType[5];
    public static final RedDotType CLIENT_RED_DOT = new RedDotType(0, 0, "CLIENT_RED_DOT");
    public static final RedDotType DEFAULT_RED_DOT = new RedDotType(1, 1, "DEFAULT_RED_DOT");
    public static final RedDotType NUMERIC_RED_DOT = new RedDotType(2, 2, "NUMERIC_RED_DOT");
    public static final RedDotType PICTURE_RED_DOT = new RedDotType(4, 4, "PICTURE_RED_DOT");
    public static final RedDotType TEXTUAL_RED_DOT = new RedDotType(3, 3, "TEXTUAL_RED_DOT");
    private static final boolean ASSERTIONS_DISABLED = true;
    private int __value;
    private String __name = new String();

    /**
     * Scans slots 0 to 4. For example, convert(3) matches TEXTUAL_RED_DOT in slot 3, while
     * convert(7) matches nothing and returns null.
     */
    public static RedDotType convert(int value) {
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
     * Compares the exact, case-sensitive constant name returned by toString.
     */
    public static RedDotType convert(String name) {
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
     * Each index must be unique within 0 to 4 so that every slot is filled before convert scans
     * the array.
     */
    private RedDotType(int index, int value, String name) {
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
