/*
 * Emulates an enum of two button click codes, CANCEL with code 0 and JUMP with code 1, as private
 * instances that register themselves in __values while being constructed. convert maps a code or a
 * name back to that shared instance, and value and toString give the code and the name. The
 * _CANCEL and _JUMP ints hold the same codes as compile-time constants, usable in switch
 * statements.
 */
package com.lanvenex.video.data.jce.TvInteractionCfg;

import java.io.Serializable;

public final class BtnClickType implements Serializable {
    private static final boolean assertionsDisabled = true;
    // Must be created before the constants below, whose constructors fill it
    private static BtnClickType[] __values = new BtnClickType[2];
    public static final BtnClickType CANCEL = new BtnClickType(0, 0, "CANCEL");
    public static final int _CANCEL = 0;
    public static final int _JUMP = 1;
    public static final BtnClickType JUMP = new BtnClickType(1, 1, "JUMP");
    private int __value;
    private String __name;

    private BtnClickType(int Index, int value, String name) {
        // The empty String is overwritten on the next line; only the name argument is kept.
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        // Index is the slot in __values; for both constants it equals the code.
        __values[Index] = this;
    }

    /**
     * Linear scan over __values. An unknown value returns null, because assertionsDisabled is
     * true and AssertionError is never thrown.
     */
    public static BtnClickType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Matching is exact and case-sensitive on the name; a null str matches no entry and returns
     * null.
     */
    public static BtnClickType convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        if (assertionsDisabled) {
            return null;
        }
        throw new AssertionError();
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__name;
    }
}
