/*
 * Returns the MD5 of a string as 32 lowercase hex characters. Null or empty input, or an
 * unavailable MD5 provider, yields an empty string.
 */
package com.tencent.qqlivetv.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5Hex(String mgStr) {
        if (TextUtils.isEmpty(mgStr)) return "";
        MessageDigest mgDigest;
        try {
            mgDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e1) {
            e1.printStackTrace();
            return "";
        }
        // Each char is cast to a byte, keeping only its low 8 bits, so the hash matches an
        // ISO-8859-1 encoding of characters up to U+00FF.
        byte[] byteMess = new byte[mgStr.toCharArray().length];
        for (int i = 0; i < mgStr.toCharArray().length; i++) {
            byteMess[i] = (byte) mgStr.toCharArray()[i];
        }
        byteMess = mgDigest.digest(byteMess);

        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteMess.length; i++) {
            // Masking turns the signed byte into a value from 0 to 255. For example, byte -1
            // becomes 255, which is "ff", and 0x0a becomes 10, which is padded to "0a" so every
            // byte takes two digits.
            int temp = 0xFF & byteMess[i];
            if (temp < 16) {
                md5StrBuff.append("0");
            }
            md5StrBuff.append(Integer.toHexString(temp));
        }
        return md5StrBuff.toString();
    }
}
