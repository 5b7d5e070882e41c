/*
 * Defines a fixed set of two banner kinds, each with an int code and a name, and looks up either
 * kind by its code or its name.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class BannerType
        implements Serializable
{
    private String name = new String();
    private int code;
    public static final int _BT_HALF = 0;
    public static final int _BT_FULL = 1;
    /**
     * Must be declared before the constants, because their constructors store into it during class
     * initialisation; moving it below them would hit a null array. Its length must equal the
     * number of constants.
     */
    private static BannerType[] registry = new BannerType[2];
    public static final BannerType BT_HALF = new BannerType(0, 0, "BT_HALF");

    public static final BannerType BT_FULL = new BannerType(1, 1, "BT_FULL");

    /**
     * _index chooses the registry slot, while _code is the value that value() and convert(int)
     * use; the two are equal for both constants here.
     */
    private BannerType(int _index, int _code, String _name)
    {
        this.name = _name;
        this.code = _code;
        registry[_index] = this;
    }

    /**
     * Scans the registry in a loop. convert(1) returns BT_FULL; an unknown code such as 5 returns
     * null, after a failed assert when assertions are enabled.
     */
    public static BannerType convert(int value)
    {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].value() == value) {
                return registry[i];
            }
        }
        assert (false);
        return null;
    }

    /**
     * Matches the exact, case-sensitive name. convert("BT_HALF") returns BT_HALF; a null or
     * unknown name returns null.
     */
    public static BannerType convert(String value)
    {
        for (int i = 0; i < registry.length; i++) {
            if (registry[i].toString().equals(value)) {
                return registry[i];
            }
        }
        assert (false);
        return null;
    }

    public int value()
    {
        return this.code;
    }

    public String toString()
    {
        return this.name;
    }
}
