package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

public class FlagUtils {
    /**
     * 判断@param value中拥有@param flag
     *
     * @param value 值
     * @param flag  指定的flag
     * @return true：拥有flag；false:没有flag
     */
    public static boolean hasFlag(int value, int flag) {
        // Every bit of flag must be set. Example: value 6 with flag 2 is true, flag 3 is false. A
        // flag of 0 is always true.
        return (value & flag) == flag;
    }

    /** The flags given as a decimal string; an empty or unreadable one has no flag. */
    public static boolean hasFlag(String value, int flag) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            return hasFlag(Integer.parseInt(value.trim()), flag);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
