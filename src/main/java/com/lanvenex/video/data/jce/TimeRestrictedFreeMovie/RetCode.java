/*
 * Lists the error codes 12001 to 12004 as fixed singleton objects, each stored in __values at slot
 * 0 to 3 together with its name. convert(int) and convert(String) scan that array to map a code or
 * a name back to its object. An unknown input reaches assert false and, with assertions disabled,
 * returns null.
 */
package com.lanvenex.video.data.jce.TimeRestrictedFreeMovie;

import java.io.Serializable;

/**
 * 错误码
 */
public final class RetCode implements Serializable
{
    /**
     * Four slots, one per constant. Adding a constant needs a larger array, or its constructor
     * throws ArrayIndexOutOfBoundsException during class initialization.
     */
    private static RetCode __values[] = new RetCode[4];

    /** 获取封面信息出错 */
    public static final int _GET_COVER_INFO_ERROR = 12001;
    public static final RetCode GET_COVER_INFO_ERROR = new RetCode(0, _GET_COVER_INFO_ERROR, "GET_COVER_INFO_ERROR");
    /** 获取视频信息出错 */
    public static final int _GET_VIDEO_INFO_ERROR = 12002;
    public static final RetCode GET_VIDEO_INFO_ERROR = new RetCode(1, _GET_VIDEO_INFO_ERROR, "GET_VIDEO_INFO_ERROR");
    /** 有效封面不足 */
    public static final int _NOT_ENOUGH_VALID_COVER = 12003;
    public static final RetCode NOT_ENOUGH_VALID_COVER = new RetCode(2, _NOT_ENOUGH_VALID_COVER, "NOT_ENOUGH_VALID_COVER");
    /** 打包响应数据出错 */
    public static final int _PACK_RESP_DATA_ERROR = 12004;
    public static final RetCode PACK_RESP_DATA_ERROR = new RetCode(3, _PACK_RESP_DATA_ERROR, "PACK_RESP_DATA_ERROR");

    public String toString()
    {
        return __T;
    }

    private RetCode(int index, int value, String s)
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
     * Example: convert(12003) skips slots 0 and 1 and returns NOT_ENOUGH_VALID_COVER from slot 2.
     */
    public static RetCode convert(int value)
    {
        for(int i = 0; i < __values.length; i++)
            if(__values[i].value() == value)
                return __values[i];

        assert false;
        return null;
    }

    /**
     * Matches on the exact name, so convert("PACK_RESP_DATA_ERROR") returns the slot 3 object and
     * a differently cased string matches nothing.
     */
    public static RetCode convert(String s)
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
