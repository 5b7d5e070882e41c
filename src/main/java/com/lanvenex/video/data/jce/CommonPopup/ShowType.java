/*
 * Maps the five popup display cases, values 0 to 4, onto shared ShowType objects that each carry
 * an int value and a name. Each constructor call stores its object in a static lookup array at the
 * given index. The two convert methods scan that array to turn a value or a name back into the
 * shared instance.
 */
package com.lanvenex.video.data.jce.CommonPopup;

import java.io.Serializable;

/**
 * 显示类型
 */
public final class ShowType implements Serializable
{

    /**
     * 开机
     */
    public final static int _SHOW_TYPE_START_UP = 0;

    /**
     * 焦点
     */
    public final static int _SHOW_TYPE_FOCUS = 1;

    /**
     * 详情页
     */
    public final static int _SHOW_TYPE_DETAIL = 2;

    /**
     * 频道页
     */
    public final static int _SHOW_TYPE_CHANNEL = 3;

    /**
     * 搜索页
     */
    public final static int _SHOW_TYPE_SEARCH = 4;

    /**
     * This must stay declared above the five constants. Static initializers run in source order,
     * and each constructor writes into this array, which would still be null if it were declared
     * later. Its length must equal the number of constants.
     */
    private static ShowType[] __values = new ShowType[5];

    public final static ShowType SHOW_TYPE_START_UP = new ShowType(0, _SHOW_TYPE_START_UP, "SHOW_TYPE_START_UP");
    public final static ShowType SHOW_TYPE_FOCUS = new ShowType(1, _SHOW_TYPE_FOCUS, "SHOW_TYPE_FOCUS");
    public final static ShowType SHOW_TYPE_DETAIL = new ShowType(2, _SHOW_TYPE_DETAIL, "SHOW_TYPE_DETAIL");
    public final static ShowType SHOW_TYPE_CHANNEL = new ShowType(3, _SHOW_TYPE_CHANNEL, "SHOW_TYPE_CHANNEL");
    public final static ShowType SHOW_TYPE_SEARCH = new ShowType(4, _SHOW_TYPE_SEARCH, "SHOW_TYPE_SEARCH");

    public int value()
    {
        return this.__value;
    }

    public static ShowType convert(int value)
    {
        // The scan matches on value, not on array index. convert(3) returns SHOW_TYPE_CHANNEL on
        // the fourth check, while convert(7) finds nothing and falls through.
        for(int i = 0; i < __values.length; i++)
        {
            if(__values[i].value() == value)                return __values[i];
        }
        // When assertions are disabled, an unknown value or name returns null.
        assert false;
        return null;
    }

    public static ShowType convert(String name)
    {
        for(int i = 0; i < __values.length; i++)
        {
            // The match is exact and case-sensitive: "SHOW_TYPE_SEARCH" finds index 4, while a
            // lower-case spelling returns null.
            if(__values[i].toString().equals(name))                return __values[i];
        }
        assert false;
        return null;
    }

    public String toString()
    {
        return this.__name;
    }

    private ShowType(int index, int value, String name)
    {
        __name = name;
        __value = value;
        __values[index] = this;
    }

    private String __name = new String();
    private int __value;
}
