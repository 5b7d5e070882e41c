/*
 * Defines four fixed title display modes as singleton constants, each pairing an int value with
 * its name text, and maps ints or names back to those constants.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class TitleShowMode implements Serializable {

    /**
     * This array must be declared before the constants. Static initializers run in source order,
     * and each constructor stores itself here by index, so a later declaration would make the
     * constructors fail.
     */
    private static TitleShowMode[] allModes = new TitleShowMode[4];

    public static final int _TSM_BOTH_SHOW = 0;

    public static final TitleShowMode TSM_BOTH_SHOW = new TitleShowMode(0, _TSM_BOTH_SHOW, "TSM_BOTH_SHOW");

    public static final int _TSM_BOTH_NOT_SHOW = 1;

    public static final TitleShowMode TSM_BOTH_NOT_SHOW = new TitleShowMode(1, _TSM_BOTH_NOT_SHOW, "TSM_BOTH_NOT_SHOW");

    public static final int _TSM_BOTH_SHOW_TITLE = 2;

    public static final TitleShowMode TSM_BOTH_SHOW_TITLE = new TitleShowMode(2, _TSM_BOTH_SHOW_TITLE, "TSM_BOTH_SHOW_TITLE");

    public static final int _TSM_DEFAULT_SHOW_TITLE_FOCUSED_BOTH_SHOW = 3;

    public static final TitleShowMode TSM_DEFAULT_SHOW_TITLE_FOCUSED_BOTH_SHOW = new TitleShowMode(3, _TSM_DEFAULT_SHOW_TITLE_FOCUSED_BOTH_SHOW, "TSM_DEFAULT_SHOW_TITLE_FOCUSED_BOTH_SHOW");

    /**
     * Scans linearly by value. An unmatched value such as 9 trips the assertion when assertions
     * are enabled and otherwise returns null.
     */
    public static TitleShowMode convert(int value) {
        for (int i = 0; i < allModes.length; i++) {
            if (allModes[i].value() == value)
                return allModes[i];
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive text, so "TSM_BOTH_SHOW" yields TSM_BOTH_SHOW.
     */
    public static TitleShowMode convert(String name) {
        for (int i = 0; i < allModes.length; i++) {
            if (allModes[i].toString().equals(name))
                return allModes[i];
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

    private TitleShowMode(int index, int value, String text) {
        this.text = text;
        this.value = value;
        allModes[index] = this;
    }

    private String text = new String();

    private int value;
}
