/*
 * Emulates an enum with two constants, LT_HORIZONTAL (value 0) and LT_VERTICAL (value 1), each of
 * which registers itself in a private array from its constructor. The convert overloads find a
 * constant by int value or by name through a linear scan of that array.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import java.io.Serializable;

public final class ListDataType implements Serializable
{
    public static final int _LT_HORIZONTAL = 0;

    public static final int _LT_VERTICAL = 1;

    /**
     * Declared before the constants so the array exists when their constructors store into it;
     * placed below them, it would still be null during those stores.
     */
    private static ListDataType[] allValues = new ListDataType[2];

    public static final ListDataType LT_HORIZONTAL = new ListDataType(0, ListDataType._LT_HORIZONTAL, "LT_HORIZONTAL");

    public static final ListDataType LT_VERTICAL = new ListDataType(1, ListDataType._LT_VERTICAL, "LT_VERTICAL");

    /**
     * For example, convert(1) returns LT_VERTICAL; an unknown value trips the assert when
     * assertions are enabled and otherwise returns null.
     */
    public static ListDataType convert(final int value)
    {
        for (int i = 0; i < ListDataType.allValues.length; i++)
        {
            if (ListDataType.allValues[i].value() == value)
            {
                return ListDataType.allValues[i];
            }
        }
        assert false;
        return null;
    }

    public static ListDataType convert(final String name)
    {
        for (int i = 0; i < ListDataType.allValues.length; i++)
        {
            if (ListDataType.allValues[i].toString().equals(name))
            {
                return ListDataType.allValues[i];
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

    private ListDataType(final int index, final int value, final String name)
    {
        this.name = name;
        this.value = value;
        ListDataType.allValues[index] = this;
    }

    private String name = new String();

    private int value;
}
