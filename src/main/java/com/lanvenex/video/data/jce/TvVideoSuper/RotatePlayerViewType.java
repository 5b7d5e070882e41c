/*
 * Wraps the rotate-player view codes 0 and 1 as enum-style constants labelled with their names.
 * The static block creates the two-slot array first, then the constants. Each constant registers
 * itself at its index for the convert lookups.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class RotatePlayerViewType implements Serializable
{
    public static final int _RPVT_854x480 = 1;
    public static final int _RPVT_INVALID = 0;
    public static final RotatePlayerViewType RPVT_854x480;
    public static final RotatePlayerViewType RPVT_INVALID;
    private static RotatePlayerViewType[] values;
    private int code;
    private String label;

    static
    {
        values = new RotatePlayerViewType[2];
        RPVT_INVALID = new RotatePlayerViewType(0, 0, "RPVT_INVALID");
        RPVT_854x480 = new RotatePlayerViewType(1, 1, "RPVT_854x480");
    }

    private RotatePlayerViewType(int index, int code, String label)
    {
        this.label = new String();
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    /**
     * Linear search by code, e.g. convert(1) returns RPVT_854x480 and convert(0) returns
     * RPVT_INVALID. Any other code returns null, or throws AssertionError when assertions are
     * enabled.
     */
    public static RotatePlayerViewType convert(int value)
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
     * Exact, case-sensitive label match. An unknown or null label returns null, or fails the
     * assertion.
     */
    public static RotatePlayerViewType convert(String label)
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
