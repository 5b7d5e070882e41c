/*
 * Enum-like holder of four named UI type codes, 0 to 3. Each instance is built only in the static
 * block and registers itself into __values at its index. Either convert method then looks one up
 * by code or by name with a linear scan, returning null when nothing matches.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class VideoUIType implements Serializable {
    private static final boolean assertionsOff = true;
    public static final int _VUIT_NUM_TITLE = 0;
    public static final int _VUIT_POSTER_W408H230 = 2;
    public static final int _VUIT_TEXT_TITLE = 3;
    public static final int _VUIT_TEXT_TITLE_WITH_PIC = 1;
    public static final VideoUIType VUIT_NUM_TITLE;
    public static final VideoUIType VUIT_POSTER_W408H230;
    public static final VideoUIType VUIT_TEXT_TITLE;
    public static final VideoUIType VUIT_TEXT_TITLE_WITH_PIC;
    /**
     * Must appear before the static block. Static initializers run in text order, so the array has
     * to exist before the constructors store into it; otherwise class loading would throw
     * NullPointerException.
     */
    private static VideoUIType[] __values = new VideoUIType[4];
    private int __value;
    private String __T = new String();

    static {
        // Index and value are equal for every constant, but convert(int) searches by value, so
        // lookups would still hold if a code differed from its slot.
        VideoUIType videoUIType = new VideoUIType(0, 0, "VUIT_NUM_TITLE");
        VUIT_NUM_TITLE = videoUIType;
        VideoUIType videoUIType2 = new VideoUIType(1, 1, "VUIT_TEXT_TITLE_WITH_PIC");
        VUIT_TEXT_TITLE_WITH_PIC = videoUIType2;
        VideoUIType videoUIType3 = new VideoUIType(2, 2, "VUIT_POSTER_W408H230");
        VUIT_POSTER_W408H230 = videoUIType3;
        VideoUIType videoUIType4 = new VideoUIType(3, 3, "VUIT_TEXT_TITLE");
        VUIT_TEXT_TITLE = videoUIType4;
    }

    public static VideoUIType convert(int value) {
        for (int __index = 0; __index < __values.length; __index++) {
            // Example: convert(2) checks slots 0, 1 and 2 and returns VUIT_POSTER_W408H230.
            // convert(5) matches nothing and falls through to return null.
            if (__values[__index].value() == value) {
                return __values[__index];
            }
        }
        // assertionsOff is always true, so an unknown value returns null instead of throwing.
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    public static VideoUIType convert(String name) {
        for (int __index = 0; __index < __values.length; __index++) {
            // Exact, case-sensitive match on the constant name. For example, "VUIT_TEXT_TITLE"
            // gives the code-3 constant, while "vuit_text_title" or a null name gives null.
            if (__values[__index].toString().equals(name)) {
                return __values[__index];
            }
        }
        if (assertionsOff) {
            return null;
        }
        throw new AssertionError();
    }

    /**
     * Private, so the static block is the only source of instances and __values holds exactly the
     * four constants.
     */
    private VideoUIType(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__T;
    }
}
