/*
 * Implements a closed set of four corner positions as a hand-written enum-like class. Each
 * constant is registered in a shared static array by the private constructor during class
 * initialisation. The two convert methods then look constants up by their int value or by their
 * name. The int values 0 to 3 equal the array indexes, and the public _TOPLEFT through
 * _BOTTOMRIGHT int constants match them.
 */
package com.lanvenex.video.data.jce.Match;

import java.io.Serializable;

public final class TagPosition implements Serializable {
    public static final int _BOTTOMLEFT = 2;
    public static final int _BOTTOMRIGHT = 3;
    public static final int _TOPLEFT = 0;
    public static final int _TOPRIGHT = 1;
    public static final TagPosition BOTTOMLEFT;
    public static final TagPosition BOTTOMRIGHT;
    public static final TagPosition TOPLEFT;
    public static final TagPosition TOPRIGHT;
    /**
     * Registry filled by the constructor; it must be initialised before the static block below
     * runs, which the textual order of this declaration ensures, or the constructor would hit a
     * null array.
     */
    private static TagPosition[] __values = new TagPosition[4];
    private int __value;
    private String __T = new String();

    /**
     * Stores the name and value and records this instance at the given slot, so index must lie in
     * 0 to 3 and each slot is filled once.
     */
    private TagPosition(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans the registry linearly for a matching value, for example convert(2) returns BOTTOMLEFT;
     * if nothing matches, it returns null, or throws AssertionError when assertions are enabled.
     */
    public static TagPosition convert(int i) {
        for (int index = 0; index < __values.length; index++) {
            if (__values[index].value() == i) {
                return __values[index];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matches on the stored name through toString, so convert("TOPRIGHT") returns TOPRIGHT; the
     * match is case-sensitive, and unknown names behave as in the int version.
     */
    public static TagPosition convert(String str) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(str)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }

    static {
        // Builds the constants in index order, 0 to 3, with each value equal to its index, which
        // is what lets convert(int) and the _X int constants agree.
        TagPosition tagPosition = new TagPosition(0, 0, "TOPLEFT");
        TOPLEFT = tagPosition;
        tagPosition = new TagPosition(1, 1, "TOPRIGHT");
        TOPRIGHT = tagPosition;
        tagPosition = new TagPosition(2, 2, "BOTTOMLEFT");
        BOTTOMLEFT = tagPosition;
        tagPosition = new TagPosition(3, 3, "BOTTOMRIGHT");
        BOTTOMRIGHT = tagPosition;
    }
}
