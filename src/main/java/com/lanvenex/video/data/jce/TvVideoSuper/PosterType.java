/*
 * Maps integer poster-type codes to singleton PosterType objects and back, in the style of a
 * pre-enum Java enumeration. Each instance created in the static field list stores its wire value
 * and its name. Its private constructor also registers it in allValues at a slot index that
 * differs from the value. The two convert methods scan that array, one by value and one by name.
 * Initialization order matters: allValues is declared above the instances, so it already exists
 * when each constructor writes into it.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

/**
 * Serializable without readResolve, so deserializing builds a new object instead of returning the
 * registered singleton; compare deserialized instances by value() or toString(), not by reference.
 */
public final class PosterType implements Serializable
{
    public static final int _PT_ERROR = 0;

    public static final int _PT_W556H312 = 1;

    public static final int _PT_W556H312_MAIN_TEXT_CENTER = 2;

    public static final int _PT_W556TH40PH312TH224 = 3;

    public static final int _PT_W556PH312TH148 = 4;

    public static final int _PT_W556H260 = 5;

    public static final int _PT_W408H364 = 6;

    public static final int _PT_W408H230 = 7;

    public static final int _PT_W408PH230TH96 = 8;

    public static final int _PT_W260PH364TH96 = 9;

    public static final int _PT_W260PH364TH48 = 10;

    public static final int _PT_W854H480 = 11;

    public static final int _PT_W332PH187TH96 = 12;

    public static final int _PT_W460PH260TH48 = 13;

    public static final int _PT_W408PH230TH144 = 14;

    /**
     * No constant has the value 15, so from here on each instance's allValues slot is one less
     * than its value, e.g. PT_W700PH56 sits at slot 15 with value 16.
     */
    public static final int _PT_W700PH56 = 16;

    public static final int _PT_W400PH60 = 17;

    public static final int _PT_W1740PH102 = 18;

    public static final int _PT_W408PH230TH96_PRE_COLUMN = 19;

    public static final int _PT_W852H260 = 20;

    public static final int _PT_W852H230 = 21;

    public static final int _PT_W852H364 = 22;

    public static final int _PT_W332PH187TH96_HISTORY = 23;

    public static final int _PT_W1740H160 = 24;

    public static final int _PT_W408PH230TH238 = 25;

    public static final int _PT_W260H164 = 26;

    public static final int _PT_350x490 = 27;

    public static final int _PT_W225H315 = 28;

    public static final int _PT_W556H312_SONG_MENU = 29;

    public static final int _PT_W408H230_MAIN_TEXT_CENTER = 30;

    public static final int _PT_W340H140 = 31;

    public static final int _PT_W408H230TH96_CIRCLE = 32;

    public static final int _PT_W260H364_CIRCLE = 33;

    public static final int _PT_W852H187 = 34;

    public static final int _PT_W408H408 = 35;

    /**
     * Values jump from 35 to 96 here; codes 36 to 95 have no constant, and convert(int) on any of
     * them finds no match.
     */
    public static final int _PT_W320H470_CHILD_SECTION = 96;

    public static final int _PT_W852H230_PROMOTION = 97;

    public static final int _PT_W556H314_PROMOTION = 98;

    public static final int _PT_W408H230_PROMOTION = 99;

    public static final int _PT_W854H480_FREE_MOVIE = 100;

    public static final int _PT_W408H230_FOLLOW_VARIETY = 101;

    public static final int _PT_W408H230_SHORT_VIDEO_TITLE_UP = 102;

    /**
     * Linear scan over the registered instances comparing value(), e.g. convert(16) returns
     * PT_W700PH56 while convert(15) matches nothing. Because __assertionsOff is set true in the
     * static block, a miss takes the null branch instead of throwing, so callers must null-check
     * the result.
     */
    public static PosterType convert(int value)
    {
        for(int i = 0; i < allValues.length; i++)
        {
            if (allValues[i].value() == value)
                return allValues[i];
        }
        if (!__assertionsOff)
            throw new AssertionError();
        else
            return null;
    }

    /**
     * Matches against toString(), which is the name passed to the constructor, so
     * convert("PT_W408H230") returns PT_W408H230. A null or unknown name equals no entry and
     * yields null, for the same reason as convert(int).
     */
    public static PosterType convert(String value)
    {
        for(int i = 0; i < allValues.length; i++)
        {
            if (allValues[i].toString().equals(value))
                return allValues[i];
        }
        if (!__assertionsOff)
            throw new AssertionError();
        else
            return null;
    }

    // must be initialized before the instances below register themselves
    private static PosterType allValues[] = new PosterType[42];

    /**
     * Instances are built in textual order during class initialization. The first argument is the
     * allValues slot and must be unique within 0 to 41. A reused slot overwrites an earlier
     * instance, and an unfilled slot leaves a null that the convert loops would dereference.
     */
    public static final PosterType PT_ERROR = new PosterType(0, 0, "PT_ERROR");

    public static final PosterType PT_W556H312 = new PosterType(1, 1, "PT_W556H312");

    public static final PosterType PT_W556H312_MAIN_TEXT_CENTER = new PosterType(2, 2, "PT_W556H312_MAIN_TEXT_CENTER");

    public static final PosterType PT_W556TH40PH312TH224 = new PosterType(3, 3, "PT_W556TH40PH312TH224");

    public static final PosterType PT_W556PH312TH148 = new PosterType(4, 4, "PT_W556PH312TH148");

    public static final PosterType PT_W556H260 = new PosterType(5, 5, "PT_W556H260");

    public static final PosterType PT_W408H364 = new PosterType(6, 6, "PT_W408H364");

    public static final PosterType PT_W408H230 = new PosterType(7, 7, "PT_W408H230");

    public static final PosterType PT_W408PH230TH96 = new PosterType(8, 8, "PT_W408PH230TH96");

    public static final PosterType PT_W260PH364TH96 = new PosterType(9, 9, "PT_W260PH364TH96");

    public static final PosterType PT_W260PH364TH48 = new PosterType(10, 10, "PT_W260PH364TH48");

    public static final PosterType PT_W854H480 = new PosterType(11, 11, "PT_W854H480");

    public static final PosterType PT_W332PH187TH96 = new PosterType(12, 12, "PT_W332PH187TH96");

    public static final PosterType PT_W460PH260TH48 = new PosterType(13, 13, "PT_W460PH260TH48");

    public static final PosterType PT_W408PH230TH144 = new PosterType(14, 14, "PT_W408PH230TH144");

    public static final PosterType PT_W700PH56 = new PosterType(15, 16, "PT_W700PH56");

    public static final PosterType PT_W400PH60 = new PosterType(16, 17, "PT_W400PH60");

    public static final PosterType PT_W1740PH102 = new PosterType(17, 18, "PT_W1740PH102");

    public static final PosterType PT_W408PH230TH96_PRE_COLUMN = new PosterType(18, 19, "PT_W408PH230TH96_PRE_COLUMN");

    public static final PosterType PT_W852H260 = new PosterType(19, 20, "PT_W852H260");

    public static final PosterType PT_W852H230 = new PosterType(20, 21, "PT_W852H230");

    public static final PosterType PT_W852H364 = new PosterType(21, 22, "PT_W852H364");

    public static final PosterType PT_W332PH187TH96_HISTORY = new PosterType(22, 23, "PT_W332PH187TH96_HISTORY");

    public static final PosterType PT_W1740H160 = new PosterType(23, 24, "PT_W1740H160");

    public static final PosterType PT_W408PH230TH238 = new PosterType(24, 25, "PT_W408PH230TH238");

    public static final PosterType PT_W260H164 = new PosterType(25, 26, "PT_W260H164");

    public static final PosterType PT_350x490 = new PosterType(26, 27, "PT_350x490");

    public static final PosterType PT_W225H315 = new PosterType(27, 28, "PT_W225H315");

    public static final PosterType PT_W556H312_SONG_MENU = new PosterType(28, 29, "PT_W556H312_SONG_MENU");

    public static final PosterType PT_W408H230_MAIN_TEXT_CENTER = new PosterType(29, 30, "PT_W408H230_MAIN_TEXT_CENTER");

    public static final PosterType PT_W340H140 = new PosterType(30, 31, "PT_W340H140");

    public static final PosterType PT_W408H230TH96_CIRCLE = new PosterType(31, 32, "PT_W408H230TH96_CIRCLE");

    public static final PosterType PT_W260H364_CIRCLE = new PosterType(32, 33, "PT_W260H364_CIRCLE");

    public static final PosterType PT_W852H187 = new PosterType(33, 34, "PT_W852H187");

    public static final PosterType PT_W408H408 = new PosterType(34, 35, "PT_W408H408");

    public static final PosterType PT_W320H470_CHILD_SECTION = new PosterType(35, 96, "PT_W320H470_CHILD_SECTION");

    public static final PosterType PT_W852H230_PROMOTION = new PosterType(36, 97, "PT_W852H230_PROMOTION");

    public static final PosterType PT_W556H314_PROMOTION = new PosterType(37, 98, "PT_W556H314_PROMOTION");

    public static final PosterType PT_W408H230_PROMOTION = new PosterType(38, 99, "PT_W408H230_PROMOTION");

    public static final PosterType PT_W854H480_FREE_MOVIE = new PosterType(39, 100, "PT_W854H480_FREE_MOVIE");

    public static final PosterType PT_W408H230_FOLLOW_VARIETY = new PosterType(40, 101, "PT_W408H230_FOLLOW_VARIETY");

    /**
     * Slot 41 fills the last of the 42 array entries; adding another instance also needs the array
     * length raised, or the constructor's store goes out of bounds while the class is
     * initializing.
     */
    public static final PosterType PT_W408H230_SHORT_VIDEO_TITLE_UP = new PosterType(41, 102, "PT_W408H230_SHORT_VIDEO_TITLE_UP");

    public String toString()
    {
        return __T;
    }

    public int value()
    {
        return __value;
    }

    /**
     * Runs while the class is still initializing, so it depends on allValues already being
     * assigned; the name becomes toString() and the value becomes value().
     */
    private PosterType(int index, int value, String s)
    {
        __T = new String();
        __T = s;
        __value = value;
        allValues[index] = this;
    }

    private String __T;

    private int __value;

    /**
     * Set once in the static block below; because it is true, both convert methods return null on
     * a miss and never throw AssertionError.
     */
    private static final boolean __assertionsOff;

    static 
    {
        __assertionsOff = true;
    }
}
