/*
 * Wraps the section type codes 0, 1 and 2 as enum-style constants labelled with their names. The
 * static block builds the array, then creates single, virtual and multi in index order. The fields
 * are declared in a different order, but only the construction order decides each slot for the
 * convert lookups.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class SectionType implements Serializable
{
    public static final int _ST_REAL_MULTI = 2;
    public static final int _ST_REAL_SINGLE = 0;
    public static final int _ST_VIRTUAL = 1;
    public static final SectionType ST_REAL_MULTI;
    public static final SectionType ST_REAL_SINGLE;
    public static final SectionType ST_VIRTUAL;
    private static SectionType[] values;
    private int code;
    private String label;

    static
    {
        values = new SectionType[3];
        ST_REAL_SINGLE = new SectionType(0, 0, "ST_REAL_SINGLE");
        ST_VIRTUAL = new SectionType(1, 1, "ST_VIRTUAL");
        ST_REAL_MULTI = new SectionType(2, 2, "ST_REAL_MULTI");
    }

    private SectionType(int index, int code, String label)
    {
        this.label = new String();
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    /**
     * Linear search by code, e.g. convert(1) checks ST_REAL_SINGLE and then returns ST_VIRTUAL. An
     * unknown code returns null, or throws AssertionError when assertions are enabled.
     */
    public static SectionType convert(int value)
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
     * Exact, case-sensitive label match, e.g. "ST_REAL_MULTI". An unknown or null label returns
     * null, or fails the assertion.
     */
    public static SectionType convert(String label)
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
