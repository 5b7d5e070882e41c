/*
 * A hand-built two-value enumeration. Each constant carries an int code and a name, and stores
 * itself in __values at its index while it is constructed. The convert methods look a constant up
 * by code or by name, and value and toString return those two back.
 */
package com.lanvenex.video.data.jce.Attribute;

import java.io.Serializable;

public final class Direction implements Serializable {

    private static final boolean assertionsDisabled = true;
    /**
     * These codes equal the value each constant is built with, so they can serve as switch labels
     * on value().
     */
    public static final int _HORIZONTAL = 1;
    public static final int _VERTICAL = 0;
    // Must be created before the constants below, whose constructors register themselves here.
    private static Direction[] __values = new Direction[2];
    public static final Direction VERTICAL = new Direction(0, 0, "VERTICAL");
    public static final Direction HORIZONTAL = new Direction(1, 1, "HORIZONTAL");
    private int __value;
    private String __T = new String();

    /**
     * index chooses the slot in __values and value is the code. The two are equal for both
     * constants.
     */
    private Direction(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans both constants in order, so convert(1) gives HORIZONTAL. An unmatched value returns
     * null, because assertionsDisabled is always true.
     */
    public static Direction convert(int value) {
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
     * The name match is exact and case-sensitive, so convert("VERTICAL") gives VERTICAL but
     * convert("vertical") gives null.
     */
    public static Direction convert(String T) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(T)) {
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

    @Override // java.lang.Object
    public String toString() {
        return this.__T;
    }
}
