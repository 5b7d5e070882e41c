/*
 * Defines eight fixed title view type constants, each a singleton pairing an int value with a
 * name, and converts ints or names back to those singletons.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class TitleViewType implements Serializable {

    /**
     * Sized to the eight constants. Each constructor writes itself into the slot given by its
     * index argument, and the array must come before the constants so that it exists when they are
     * built.
     */
    private static TitleViewType[] allTypes = new TitleViewType[8];

    public static final int _TVT_FONT40 = 0;

    public static final TitleViewType TVT_FONT40 = new TitleViewType(0, _TVT_FONT40, "TVT_FONT40");

    public static final int _TVT_FONT48 = 1;

    public static final TitleViewType TVT_FONT48 = new TitleViewType(1, _TVT_FONT48, "TVT_FONT48");

    public static final int _TVT_FONT60 = 2;

    public static final TitleViewType TVT_FONT60 = new TitleViewType(2, _TVT_FONT60, "TVT_FONT60");

    public static final int _TVT_FONT40_OP80 = 3;

    public static final TitleViewType TVT_FONT40_OP80 = new TitleViewType(3, _TVT_FONT40_OP80, "TVT_FONT40_OP80");

    public static final int _TVT_FONT28_OP60 = 4;

    public static final TitleViewType TVT_FONT28_OP60 = new TitleViewType(4, _TVT_FONT28_OP60, "TVT_FONT28_OP60");

    public static final int _TVT_FONT56 = 5;

    public static final TitleViewType TVT_FONT56 = new TitleViewType(5, _TVT_FONT56, "TVT_FONT56");

    public static final int _TVT_FONT36 = 6;

    public static final TitleViewType TVT_FONT36 = new TitleViewType(6, _TVT_FONT36, "TVT_FONT36");

    public static final int _TVT_INVALID = 100;

    /**
     * This constant sits at index 7 but has value 100. Slot position and value differ, so a value
     * can never be used to index allTypes directly.
     */
    public static final TitleViewType TVT_INVALID = new TitleViewType(7, _TVT_INVALID, "TVT_INVALID");

    /**
     * Checks every slot by comparing value(). convert(100) finds no match in slots 0 to 6 and
     * returns TVT_INVALID from slot 7, while an unknown value such as 7 trips the assertion and
     * yields null.
     */
    public static TitleViewType convert(int value) {
        for (int i = 0; i < allTypes.length; i++) {
            if (allTypes[i].value() == value)
                return allTypes[i];
        }
        assert false;
        return null;
    }

    public static TitleViewType convert(String name) {
        for (int i = 0; i < allTypes.length; i++) {
            if (allTypes[i].toString().equals(name))
                return allTypes[i];
        }
        assert false;
        return null;
    }

    public int value() {
        return value;
    }

    @Override
    public String toString() {
        return text;
    }

    private TitleViewType(int index, int value, String text) {
        this.text = text;
        this.value = value;
        allTypes[index] = this;
    }

    private String text = new String();

    private int value;
}
