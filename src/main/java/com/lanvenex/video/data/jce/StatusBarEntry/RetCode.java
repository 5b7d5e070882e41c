/*
 * Enum-like class naming two numeric result codes. Each constant registers itself in __values at
 * its index, and convert maps a code or a name back to that constant.
 */
package com.lanvenex.video.data.jce.StatusBarEntry;

import java.io.Serializable;

public final class RetCode implements Serializable
{
    public static final int _GET_GLOBAL_CONF_ERROR = 12001;
    public static final int _GET_VCOIN_ERROR = 12002;
    /**
     * Slot 0 holds code 12001 and slot 1 holds 12002. The array must exist before the constants,
     * because static initializers run in textual order.
     */
    private static RetCode[] __values = new RetCode[2];
    public static final RetCode GET_GLOBAL_CONF_ERROR = new RetCode(0, _GET_GLOBAL_CONF_ERROR, "GET_GLOBAL_CONF_ERROR");
    public static final RetCode GET_VCOIN_ERROR = new RetCode(1, _GET_VCOIN_ERROR, "GET_VCOIN_ERROR");

    public int value()
    {
        return this.__value;
    }

    /**
     * Scans slots in order. convert(12002) skips GET_GLOBAL_CONF_ERROR and returns
     * GET_VCOIN_ERROR. An unmatched code asserts when assertions are enabled, or returns null.
     */
    public static RetCode convert(int value)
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
     * Matches the exact constant name returned by toString. Null or unknown names fall through to
     * the assertion and the null return.
     */
    public static RetCode convert(String name)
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

    private RetCode(int index, int value, String name)
    {
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    private String __name = new String();
    private int __value;

}
