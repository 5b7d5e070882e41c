/*
 * Turns JCE-encoded bytes into a new instance of the given JceStruct class, reading strings as
 * UTF-8, and returns null on null input, when the class can't be instantiated, or when decoding
 * fails.
 */
package com.tencent.qqlivetv.arch.util;

import com.lanvenex.utils.log.TvLog2;
import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.model.provider.AppLog;

public class JceConvertor {
    public static <T extends JceStruct> T decode(Class<T> clazz, byte[] bytes) {
        if (clazz == null || bytes == null) {
            return null;
        }
        JceInputStream mJceInputStream = new JceInputStream(bytes);
        mJceInputStream.setServerEncoding("UTF-8");

        T target = createInstance(clazz);
        if (target == null) return null;

        try {
            target.readFrom(mJceInputStream);
        } catch (JceDecodeException e) {
            AppLog.error("JceConvertor", "Byte decode failed: " + e.getMessage());
            target = null;
        }
        return target;
    }

    public static <T> T createInstance(Class<T> clazz) {
        if (clazz == null) {
            return null;
        }

        T t = null;
        try {
            // Needs an accessible no-argument constructor; either failure is logged and gives
            // null.
            t = clazz.newInstance();
        } catch (InstantiationException e) {
            TvLog2.error("JceCommonConvertor", clazz + " InstantiationException!");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            TvLog2.error("JceCommonConvertor", clazz + " IllegalAccessException!");
            e.printStackTrace();
        }
        return t;
    }
}
