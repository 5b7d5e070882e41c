/*
 * Defines the three button kinds as fixed singleton objects, each with a slot in __values, an int
 * value and a name. Each constructor registers its object in __values. convert(int) and
 * convert(String) scan that array to map a value or a name back to its object. An unmatched input
 * reaches assert false and, with assertions disabled, returns null.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import java.io.Serializable;

/**
 * 免费电影按钮类型
 */
public final class ButtonType implements Serializable
{
    /**
     * Sized 3 and declared before the constants, so the array exists when each constructor stores
     * itself at its index during class initialization.
     */
    private static ButtonType __values[] = new ButtonType[3];

    /** 按钮类型：正片播放 */
    public static final int _BTNT_PLAY_POSITIVE = 1;
    public static final ButtonType BTNT_PLAY_POSITIVE = new ButtonType(0, _BTNT_PLAY_POSITIVE, "BTNT_PLAY_POSITIVE");
    /** 按钮类型：播放片花 */
    public static final int _BTNT_PLAY_CLIPS = 2;
    public static final ButtonType BTNT_PLAY_CLIPS = new ButtonType(1, _BTNT_PLAY_CLIPS, "BTNT_PLAY_CLIPS");
    /** 按钮类型：微信提醒*/
    public static final int _BTNT_WEIXIN_REMIND = 3;
    public static final ButtonType BTNT_WEIXIN_REMIND = new ButtonType(2, _BTNT_WEIXIN_REMIND, "BTNT_WEIXIN_REMIND");

    public String toString()
    {
        return __T;
    }

    private ButtonType(int index, int value, String s)
    {
        __T = s;
        __value = value;
        __values[index] = this;
    }

    public int value()
    {
        return __value;
    }

    /**
     * Linear scan by value. Example: convert(2) passes slot 0 (value 1) and returns
     * BTNT_PLAY_CLIPS from slot 1.
     */
    public static ButtonType convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].value() == value)
                return __values[i];

        assert false;
        return null;
    }

    public static ButtonType convert(String s)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].toString().equals(s))
                return __values[i];

        assert false;
        return null;
    }

    private int __value;
    private String __T;
}
