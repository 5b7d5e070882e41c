/*
 * Enum-like constant class that gives each animation code a named singleton. Each private
 * constructor call stores the new instance in the static __values array at the given index, and
 * the two convert methods scan that array to turn a code or a name back into its constant.
 * __values is declared before the constants because static initializers run top to bottom.
 */
package com.lanvenex.video.data.jce.StatusBarEntry;

import java.io.Serializable;

public final class AnimationType implements Serializable
{
    public static final int _AT_NONE = 0;
    public static final int _AT_POLISH = 1;
    private static AnimationType[] __values = new AnimationType[2];
    public static final AnimationType AT_NONE = new AnimationType(0, _AT_NONE, "AT_NONE");
    public static final AnimationType AT_POLISH = new AnimationType(1, _AT_POLISH, "AT_POLISH");

    public int value()
    {
        return this.__value;
    }

    /**
     * Linear scan by code. For example, convert(1) passes AT_NONE (0) and returns AT_POLISH. An
     * unknown code trips the assertion when assertions are enabled and otherwise returns null.
     */
    public static AnimationType convert(int value)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].value() == value)
                return __values[i];
        }
        assert false;
        return null;
    }

    /**
     * Matches the exact, case-sensitive name that toString returns, such as "AT_POLISH". A null
     * name matches nothing.
     */
    public static AnimationType convert(String name)
    {
        for (int i = 0; i < __values.length; i++)
        {
            if (__values[i].toString().equals(name))
                return __values[i];
        }
        assert false;
        return null;
    }

    public String toString()
    {
        return this.__name;
    }

    private AnimationType(int index, int value, String name)
    {
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __name = new String();
    private int __value;

}
