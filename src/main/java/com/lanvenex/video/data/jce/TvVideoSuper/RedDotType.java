/*
 * Wraps the red-dot type codes 0, 1 and 2 as enum-style constants, each labelled with its constant
 * name. The static block creates the array first and then the three constants. Each constant
 * stores itself at its index, so both convert methods can scan the full table.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class RedDotType implements Serializable
{
    public static final int _RDT_NONE = 0;
    public static final int _RDT_RED_DOT_SYSTEM = 1;
    public static final int _RDT_USER_DEFINED = 2;
    public static final RedDotType RDT_NONE;
    public static final RedDotType RDT_RED_DOT_SYSTEM;
    public static final RedDotType RDT_USER_DEFINED;
    private static RedDotType[] values;
    private int code;
    private String label;

    static
    {
        values = new RedDotType[3];
        RDT_NONE = new RedDotType(0, 0, "RDT_NONE");
        RDT_RED_DOT_SYSTEM = new RedDotType(1, 1, "RDT_RED_DOT_SYSTEM");
        RDT_USER_DEFINED = new RedDotType(2, 2, "RDT_USER_DEFINED");
    }

    private RedDotType(int index, int code, String label)
    {
        this.label = new String();
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    /**
     * Linear search by code, e.g. convert(2) passes RDT_NONE and RDT_RED_DOT_SYSTEM and returns
     * RDT_USER_DEFINED. An unknown code returns null, or throws AssertionError when assertions are
     * enabled.
     */
    public static RedDotType convert(int value)
    {
        for (int index = 0; index < values.length; index++)
        {
            if (values[index].value() == value)
            {
                return values[index];
            }
        }
        assert false;
        return null;
    }

    /**
     * Exact, case-sensitive match on the label. A null or unknown label returns null, or fails the
     * assertion when assertions are on.
     */
    public static RedDotType convert(String label)
    {
        for (int index = 0; index < values.length; index++)
        {
            if (values[index].toString().equals(label))
            {
                return values[index];
            }
        }
        assert false;
        return null;
    }

    public int value()
    {
        return this.code;
    }

    public String toString()
    {
        return this.label;
    }
}
