/*
 * Maps the integer layout codes used on the wire to a fixed set of named LineType instances and
 * back, through a 43-slot registry that fills as each constant is built. The int constants and the
 * LineType instances share names and codes, so _LT_H480 and LT_H480 both carry 8, and callers can
 * switch on ints or compare instances. convert(int) and convert(String) scan the registry in a
 * linear pass, value() and toString() read back the code and the name, and the private constructor
 * is the only code that writes to the registry.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

/**
 * 行样式控制
 */
public final class LineType implements Serializable
{
    /**
     * Fixed at true, so each convert method skips its AssertionError throw and returns null when
     * the input matches no constant.
     */
    private static final boolean assertionsOff = true;
    // Must be created before the constants below, whose constructors register into it
    private static LineType[] registry = new LineType[43];
    /**
     * Raw codes that can be used in switch statements; each one equals the code passed to the
     * LineType instance of the same name below. The codes fall in two ranges, 0 to 104 and 1000 to
     * 1009.
     */
    public static final int _LT_H96 = 1;
    public static final int _LT_BUTTOM_SHOTCUT = 1000;
    public static final int _LT_H312 = 4;
    public static final int _LT_CENTER = 23;
    public static final int _LT_H187 = 24;
    public static final int _LT_H496 = 96;
    public static final int _LT_H428 = 97;
    public static final int _LT_H798 = 101;
    public static final int _LT_LIVE_DETAIL_HEADER = 1004;
    public static final int _LT_PH364_TH48_TH168 = 11;
    public static final int _LT_STAR_DETAIL_PROFILE = 1008;
    public static final int _LT_H600 = 21;
    public static final int _LT_H408 = 20;
    public static final int _LT_H468 = 19;
    public static final int _LT_HHOT_TEAM = 100;
    public static final int _LT_PH364_TH96 = 7;
    public static final int _LT_COVER_DETAIL_HEADER = 1003;
    public static final int _LT_H714 = 13;
    public static final int _LT_HSPEC_AREA_HEADER = 1001;
    public static final int _LT_DETAIL_SELECTION = 1005;
    public static final int _LT_H260 = 3;
    public static final int _LT_H292 = 14;
    public static final int _LT_STAR_DETAIL_HEADER = 1007;
    public static final int _LT_PH260_TH96_TH96 = 15;
    public static final int _LT_DETAIL_TIPS = 1009;
    public static final int _LT_TH40_PH312_TH224 = 9;
    public static final int _LT_H364 = 6;
    public static final int _LT_HVARIETY_SHOW_LIST = 104;
    public static final int _LT_PH260_TH96 = 16;
    public static final int _LT_H164 = 18;
    public static final int _LT_ERROR = 0;
    public static final int _LT_H230 = 2;
    public static final int _LT_HSPEC_AREA_BOTTOM = 1002;
    public static final int _LT_H314 = 98;
    public static final int _LT_SELF_ADAPTION = 1006;
    public static final int _LT_PH230_TH96 = 5;
    public static final int _LT_H480_TH36 = 22;
    public static final int _LT_H480 = 8;
    public static final int _LT_H254 = 99;
    public static final int _LT_HNEW_FOLLOW_HISTORY = 103;
    public static final int _LT_PH312_TH148 = 10;
    public static final int _LT_HMUSIC_RANKING_LIST = 102;
    public static final int _LT_H160 = 17;

    /**
     * The first argument is the registry slot, the second the wire code and the third the name
     * that convert(String) matches. Slots 0 to 42 are each taken once, so every registry entry is
     * non-null after class init. Slot order has nothing to do with the code: LT_BUTTOM_SHOTCUT
     * sits in slot 33 with code 1000. A new constant needs a free slot, which means a larger
     * array.
     */
    public static final LineType LT_BUTTOM_SHOTCUT = new LineType(33, 1000, "LT_BUTTOM_SHOTCUT");
    public static final LineType LT_CENTER = new LineType(22, 23, "LT_CENTER");
    public static final LineType LT_COVER_DETAIL_HEADER = new LineType(36, 1003, "LT_COVER_DETAIL_HEADER");
    public static final LineType LT_DETAIL_SELECTION = new LineType(38, 1005, "LT_DETAIL_SELECTION");
    public static final LineType LT_DETAIL_TIPS = new LineType(42, 1009, "LT_DETAIL_TIPS");
    public static final LineType LT_ERROR = new LineType(0, 0, "LT_ERROR");
    public static final LineType LT_H160 = new LineType(16, 17, "LT_H160");
    public static final LineType LT_H164 = new LineType(17, 18, "LT_H164");
    public static final LineType LT_H187 = new LineType(23, 24, "LT_H187");
    public static final LineType LT_H230 = new LineType(2, 2, "LT_H230");
    public static final LineType LT_H254 = new LineType(27, 99, "LT_H254");
    public static final LineType LT_H260 = new LineType(3, 3, "LT_H260");
    public static final LineType LT_H292 = new LineType(13, 14, "LT_H292");
    public static final LineType LT_H312 = new LineType(4, 4, "LT_H312");
    public static final LineType LT_H314 = new LineType(26, 98, "LT_H314");
    public static final LineType LT_H364 = new LineType(6, 6, "LT_H364");
    public static final LineType LT_H408 = new LineType(19, 20, "LT_H408");
    public static final LineType LT_H428 = new LineType(25, 97, "LT_H428");
    public static final LineType LT_H468 = new LineType(18, 19, "LT_H468");
    public static final LineType LT_H480 = new LineType(8, 8, "LT_H480");
    public static final LineType LT_H480_TH36 = new LineType(21, 22, "LT_H480_TH36");
    public static final LineType LT_H496 = new LineType(24, 96, "LT_H496");
    public static final LineType LT_H600 = new LineType(20, 21, "LT_H600");
    public static final LineType LT_H714 = new LineType(12, 13, "LT_H714");
    public static final LineType LT_H798 = new LineType(29, 101, "LT_H798");
    public static final LineType LT_H96 = new LineType(1, 1, "LT_H96");
    public static final LineType LT_HHOT_TEAM = new LineType(28, 100, "LT_HHOT_TEAM");
    public static final LineType LT_HMUSIC_RANKING_LIST = new LineType(30, 102, "LT_HMUSIC_RANKING_LIST");
    public static final LineType LT_HNEW_FOLLOW_HISTORY = new LineType(31, 103, "LT_HNEW_FOLLOW_HISTORY");
    public static final LineType LT_HSPEC_AREA_BOTTOM = new LineType(35, 1002, "LT_HSPEC_AREA_BOTTOM");
    public static final LineType LT_HSPEC_AREA_HEADER = new LineType(34, 1001, "LT_HSPEC_AREA_HEADER");
    public static final LineType LT_HVARIETY_SHOW_LIST = new LineType(32, 104, "LT_HVARIETY_SHOW_LIST");
    public static final LineType LT_LIVE_DETAIL_HEADER = new LineType(37, 1004, "LT_LIVE_DETAIL_HEADER");
    public static final LineType LT_PH230_TH96 = new LineType(5, 5, "LT_PH230_TH96");
    public static final LineType LT_PH260_TH96 = new LineType(15, 16, "LT_PH260_TH96");
    public static final LineType LT_PH260_TH96_TH96 = new LineType(14, 15, "LT_PH260_TH96_TH96");
    public static final LineType LT_PH312_TH148 = new LineType(10, 10, "LT_PH312_TH148");
    public static final LineType LT_PH364_TH48_TH168 = new LineType(11, 11, "LT_PH364_TH48_TH168");
    public static final LineType LT_PH364_TH96 = new LineType(7, 7, "LT_PH364_TH96");
    public static final LineType LT_SELF_ADAPTION = new LineType(39, 1006, "LT_SELF_ADAPTION");
    public static final LineType LT_STAR_DETAIL_HEADER = new LineType(40, 1007, "LT_STAR_DETAIL_HEADER");
    public static final LineType LT_STAR_DETAIL_PROFILE = new LineType(41, 1008, "LT_STAR_DETAIL_PROFILE");
    public static final LineType LT_TH40_PH312_TH224 = new LineType(9, 9, "LT_TH40_PH312_TH224");

    public int value()
    {
        return code;
    }


    /**
     * Compares each entry's code in slot order, so convert(1000) walks slots 0 to 33 and returns
     * LT_BUTTOM_SHOTCUT. A code that no constant has, such as 12, falls through the loop and
     * yields null, so callers must handle null.
     */
    public static LineType convert(int value)
    {
        for (int i = 0; i < registry.length; ++i)
        {
            if (registry[i].value() == value)
                return registry[i];
        }
        if (!assertionsOff)
            throw new AssertionError();

        return null;
    }

    /**
     * Matches the exact, case-sensitive constant name that toString() returns, for example
     * "LT_CENTER". A null or unknown name returns null, because equals(null) is false for every
     * entry.
     */
    public static LineType convert(String s)
    {
        for (int i = 0; i < registry.length; ++i)
        {
            if (registry[i].toString().equals(s))
            {
                return registry[i];
            }
        }
        if (!assertionsOff)
            throw new AssertionError();

        return null;
    }

    public String toString()
    {
        return name;
    }

    /**
     * Runs once per constant during static init and stores the instance in its slot; a repeated
     * index would overwrite the constant stored there earlier.
     */
    private LineType(int index, int value, String s)
    {
        name = new String();
        name = s;
        code = value;
        registry[index] = this;
    }

    /**
     * Wire code that value() returns and that convert(int) compares against.
     */
    private int code;
    private String name;
}
