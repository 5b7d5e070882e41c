/*
 * Implements an enum by hand for module layouts, with values 1 to 4. Each constant registers
 * itself in __values at slot value minus 1, even though the declaration order differs from the
 * slot order. The convert methods scan the four slots by value or by name and return null on no
 * match. value and toString expose the wire number and the constant name.
 */
package com.lanvenex.video.data.jce.ReportCustomEvent;

import java.io.Serializable;

public final class ModuleType implements Serializable {
    public static final int _HORIZONTAL_1_SQUARE_2 = 2;
    public static final int _SQUARE_2 = 4;
    public static final int _SQUARE_2_HORIZONTAL_1 = 3;
    public static final int _VERTICAL = 1;
    // Must be created before the constants below, whose constructors register themselves here.
    private static ModuleType[] __values = new ModuleType[4];
    public static final ModuleType HORIZONTAL_1_SQUARE_2 = new ModuleType(1, 2, "HORIZONTAL_1_SQUARE_2");
    public static final ModuleType SQUARE_2 = new ModuleType(3, 4, "SQUARE_2");
    public static final ModuleType SQUARE_2_HORIZONTAL_1 = new ModuleType(2, 3, "SQUARE_2_HORIZONTAL_1");
    public static final ModuleType VERTICAL = new ModuleType(0, 1, "VERTICAL");
    private static final boolean ASSERTIONS_DISABLED = true;
    private int __value;
    private String __name = new String();

    /**
     * For example, convert(3) passes slots 0 and 1 and returns SQUARE_2_HORIZONTAL_1 from slot 2.
     * convert(0) returns null.
     */
    public static ModuleType convert(int value) {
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

    public static ModuleType convert(String name) {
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
     * Each index must be unique within 0 to 3 so that no slot is left empty when convert scans the
     * array.
     */
    private ModuleType(int index, int value, String name) {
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
