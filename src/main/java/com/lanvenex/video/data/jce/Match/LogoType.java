/*
 * Defines two logo shapes, each with an int wire value and a name, and maps values or names back
 * to the shared constants through a static table filled by the constructor.
 */
package com.lanvenex.video.data.jce.Match;

import java.io.Serializable;

public final class LogoType implements Serializable {
    public static final int _LT_CIRCLE = 1;
    public static final int _LT_ORIGINAL = 0;
    private static final boolean assertionsDisabled = true;
    /**
     * The table is declared above the constants, so it already exists when each constructor stores
     * itself into it. If it were moved below them, the constructors would write into a null array.
     */
    private static LogoType[] __values = new LogoType[2];
    public static final LogoType LT_CIRCLE = new LogoType(1, 1, "LT_CIRCLE");
    public static final LogoType LT_ORIGINAL = new LogoType(0, 0, "LT_ORIGINAL");
    private int __value;
    private String __T = new String();

    private LogoType(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        // index picks the table slot. For both constants it equals the value, so LT_ORIGINAL fills
        // slot 0 and LT_CIRCLE fills slot 1.
        __values[index] = this;
    }

    /**
     * Linear search by wire value. An unknown value, for example 2, returns null, because
     * assertionsDisabled is always true.
     */
    public static LogoType convert(int i) {
        int index = 0;
        while (true) {
            if (index >= __values.length) {
                if (assertionsDisabled) {
                    return null;
                }
                throw new AssertionError();
            } else if (__values[index].value() == i) {
                return __values[index];
            } else {
                index++;
            }
        }
    }

    /**
     * The match is an exact, case-sensitive comparison with the name given at construction. For
     * example, "LT_CIRCLE" returns LT_CIRCLE, while "lt_circle" or null returns null.
     */
    public static LogoType convert(String str) {
        int i = 0;
        while (true) {
            if (i >= __values.length) {
                if (assertionsDisabled) {
                    return null;
                }
                throw new AssertionError();
            } else if (__values[i].toString().equals(str)) {
                return __values[i];
            } else {
                i++;
            }
        }
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}
