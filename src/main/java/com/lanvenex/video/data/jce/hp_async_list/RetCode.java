/*
 * Maps the three numeric reply error codes to singleton RetCode objects and back again, by numeric
 * value or by name. Each private constructor call stores its instance in the static __values table
 * at the index it is given. The static constant fields then fill that table in declaration order,
 * so both convert methods can search it.
 */
package com.lanvenex.video.data.jce.hp_async_list;

import java.io.Serializable;

/**
 * 回包的错误码
 */
public final class RetCode implements Serializable
{
    /**
     * Lookup table that the constructor fills. Its length of 3 must equal the number of constants.
     * It must stay declared above them, because static fields initialize in text order and the
     * constructors write into it.
     */
    private static RetCode[] __values = new RetCode[3];

    /**
     * 获取导航项错误
     */
    public static final int _GET_NAVIGATION_LIST_ERROR = 12001;

    /**
     * 获取导航下内容错误
     */
    public static final int _GET_NAVIGATION_CONTENT_LIST_ERROR = 12002;

    /**
     * 打包回包数据错误
     */
    public static final int _PACK_RESP_DATA_ERROR = 12003;

    public static final RetCode GET_NAVIGATION_LIST_ERROR = new RetCode(0,_GET_NAVIGATION_LIST_ERROR,"GET_NAVIGATION_LIST_ERROR");
    public static final RetCode GET_NAVIGATION_CONTENT_LIST_ERROR = new RetCode(1,_GET_NAVIGATION_CONTENT_LIST_ERROR,"GET_NAVIGATION_CONTENT_LIST_ERROR");
    public static final RetCode PACK_RESP_DATA_ERROR = new RetCode(2,_PACK_RESP_DATA_ERROR,"PACK_RESP_DATA_ERROR");

    public String toString()
    {
        return __T;
    }

    /**
     * Searches the table linearly by numeric code; for example, convert(12002) returns
     * GET_NAVIGATION_CONTENT_LIST_ERROR. If no code matches, the assertion fails when assertions
     * are enabled; otherwise the method returns null.
     */
    public static RetCode convert(int __v)
    {
        for(int __i = 0; __i < __values.length; __i++)
        {
            if(__values[__i].value() == __v)
                return __values[__i];
        }
        assert(false);
        return null;
    }

    /**
     * Compares the name exactly and case-sensitively with each toString() value. A null or unknown
     * name matches nothing and ends the same way as an unknown code.
     */
    public static RetCode convert(String __s)
    {
        for(int __i = 0; __i < __values.length; __i++)
        {
            if(__values[__i].toString().equals(__s))
                return __values[__i];
        }
        assert(false);
        return null;
    }

    public int value()
    {
        return __value;
    }

    /**
     * index is only the slot in __values and is separate from the wire value __v. Each constant
     * must get a distinct index from 0 to 2.
     */
    private RetCode(int index, int __v, String __s)
    {
        __T = __s;
        __value = __v;
        __values[index] = this;
    }

    private String __T = new String();
    private int __value;
}
