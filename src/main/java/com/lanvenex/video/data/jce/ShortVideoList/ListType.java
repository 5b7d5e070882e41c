/*
 * A two-constant enum-like type, LT_HORIZONTAL with value 0 and LT_VERTICAL with value 1, whose
 * private constructor records each instance in allValues at the given index. convert maps an int
 * or a name back to its constant.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import java.io.Serializable;

public final class ListType implements Serializable
{
    public static final int _LT_HORIZONTAL = 0;

    public static final int _LT_VERTICAL = 1;

    /**
     * Must be initialized before the constants below, because static initializers run in textual
     * order and each constructor writes into this array.
     */
    private static ListType[] allValues = new ListType[2];

    public static final ListType LT_HORIZONTAL = new ListType(0, ListType._LT_HORIZONTAL, "LT_HORIZONTAL");

    public static final ListType LT_VERTICAL = new ListType(1, ListType._LT_VERTICAL, "LT_VERTICAL");

    public static ListType convert(final int value)
    {
        for (int i = 0; i < ListType.allValues.length; i++)
        {
            if (ListType.allValues[i].value() == value)
            {
                return ListType.allValues[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Compares against toString, which returns the stored name, so convert("LT_HORIZONTAL") yields
     * LT_HORIZONTAL; no match gives null, or an AssertionError when assertions are on.
     */
    public static ListType convert(final String name)
    {
        for (int i = 0; i < ListType.allValues.length; i++)
        {
            if (ListType.allValues[i].toString().equals(name))
            {
                return ListType.allValues[i];
            }
        }
        assert false;
        return null;
    }

    public int value()
    {
        return this.value;
    }

    public String toString()
    {
        return this.name;
    }

    private ListType(final int index, final int value, final String name)
    {
        this.name = name;
        this.value = value;
        ListType.allValues[index] = this;
    }

    private String name = new String();

    private int value;
}
