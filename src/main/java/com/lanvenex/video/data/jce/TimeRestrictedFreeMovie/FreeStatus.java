/*
 * Defines the free-play phases (before, during and after the free period) as fixed singleton
 * objects, each with an array slot, an int value and a name; here slot and value are equal. The
 * constructors fill __values, which both convert methods scan. An unmatched input reaches assert
 * false and, with assertions disabled, returns null.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import java.io.Serializable;

/**
     *当前阶段免费播放状态
     */
public final class FreeStatus implements Serializable
{
    /**
     * Must be declared above the constants, because their constructors write into it while the
     * class initializes.
     */
    private static FreeStatus __values[] = new FreeStatus[3];

    /** 免费开始前 */
    public static final int _FS_BEFORE_FREE = 0;
    public static final FreeStatus FS_BEFORE_FREE = new FreeStatus(0, _FS_BEFORE_FREE, "FS_BEFORE_FREE");
    /** 免费期间 */
    public static final int _FS_BEING_FREE = 1;
    public static final FreeStatus FS_BEING_FREE = new FreeStatus(1, _FS_BEING_FREE, "FS_BEING_FREE");
    /** 免费结束后 */
    public static final int _FS_AFTER_FREE = 2;
    public static final FreeStatus FS_AFTER_FREE = new FreeStatus(2, _FS_AFTER_FREE, "FS_AFTER_FREE");

    public String toString()
    {
        return __T;
    }

    private FreeStatus(int index, int value, String s)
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
     * Example: convert(1) checks slot 0 (value 0) and then returns FS_BEING_FREE from slot 1;
     * convert(5) matches nothing.
     */
    public static FreeStatus convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].value() == value)
                return __values[i];

        assert false;
        return null;
    }

    public static FreeStatus convert(String s)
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
