/*
 * Defines a fixed set of named return codes, each pairing a name with an int code. convert maps an
 * int or a name back to its constant with a linear search over the __values registry array.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import java.io.Serializable;

public final class RetCode implements Serializable
{

    /**
     * Registers the new constant at slot i of __values. The array has room for only 2 entries, so
     * adding a constant requires enlarging it, or the class initializer fails with an index error.
     */
    private RetCode(int i, int j, String s)
    {
        name = new String();
        name = s;
        code = j;
        __values[i] = this;
    }

    /**
     * Returns the constant whose code equals i; for example, 12101 gives GET_VIDEO_INFO_ERROR. An
     * unknown code yields null because assertionsOff is true.
     */
    public static RetCode convert(int i)
    {
        for(int j = 0; j < __values.length; j++)
            if(__values[j].value() == i)
                return __values[j];

        if(!assertionsOff)
            throw new AssertionError();
        else
            return null;
    }

    public static RetCode convert(String s)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].toString().equals(s))
                return __values[i];

        if(!assertionsOff)
            throw new AssertionError();
        else
            return null;
    }

    public int value()
    {
        return code;
    }

    public String toString()
    {
        return name;
    }

    private static final boolean assertionsOff = true;
    public static final int _GET_COMM_LIST_ERROR = 12001;
    public static final RetCode GET_COMM_LIST_ERROR;
    public static final int _GET_VIDEO_INFO_ERROR = 12101;
    public static final RetCode GET_VIDEO_INFO_ERROR;
    private String name;
    private int code;
    /**
     * Declared before the static block so the array already exists when the constructors store
     * into it.
     */
    private static RetCode __values[] = new RetCode[2];

    static 
    {
        GET_COMM_LIST_ERROR = new RetCode(0, 12001, "GET_COMM_LIST_ERROR");
        GET_VIDEO_INFO_ERROR = new RetCode(1, 12101, "GET_VIDEO_INFO_ERROR");
    }
}
