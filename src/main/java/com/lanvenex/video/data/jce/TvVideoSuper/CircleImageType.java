/*
 * Models a fixed set of four circle-image layouts as singleton objects, each pairing an int code
 * with its constant name. The private constructor stores each instance into allValues at its given
 * slot during class initialization. The two convert methods then map a code or a name back to that
 * instance by scanning the array.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class CircleImageType implements Serializable {
    public static final int _CIT_ERROR = -1;
    public static final int _CIT_TEXT_BELOW_PIC_W100PH100TH44 = 2;
    public static final int _CIT_TEXT_BELOW_PIC_W260PH260TH63 = 0;
    public static final int _CIT_TEXT_ON_PIC_W260H292 = 1;
    private static final boolean assertionsOff = true;
    /**
     * Must stay declared above the four constants: static fields initialize in source order, so
     * the constructors would write into a null array if this came later.
     */
    private static CircleImageType[] allValues = new CircleImageType[4];
    /**
     * Slots and codes differ: this constant sits in slot 3 with code 2, and CIT_ERROR sits in slot
     * 0 with code -1. Because convert scans every slot, slot order never affects lookup.
     */
    public static final CircleImageType CIT_TEXT_BELOW_PIC_W100PH100TH44 = new CircleImageType(3, 2, "CIT_TEXT_BELOW_PIC_W100PH100TH44");
    public static final CircleImageType CIT_TEXT_BELOW_PIC_W260PH260TH63 = new CircleImageType(1, 0, "CIT_TEXT_BELOW_PIC_W260PH260TH63");
    public static final CircleImageType CIT_TEXT_ON_PIC_W260H292 = new CircleImageType(2, 1, "CIT_TEXT_ON_PIC_W260H292");
    public static final CircleImageType CIT_ERROR = new CircleImageType(0, -1, "CIT_ERROR");
    private int code;
    private String name;

    private CircleImageType(int index, int value, String name) {
        this.name = new String();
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

    /**
     * Linear scan by code. An unmatched code such as 3 returns null, since assertionsOff is true.
     */
    public static CircleImageType convert(int value) {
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

    public static CircleImageType convert(String name) {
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
