/*
 * Streams a file through an MD5 MessageDigest and hex-encodes the 16-byte digest.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 插件文件的 MD5 校验。
 */
public class MD5Util {
    private static final String TAG = "MD5Util";

    /**
     * 文件内容的 MD5，32 位小写十六进制；读取失败时返回 ""。
     */
    public static String md5ForFile(String filePath) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes actually read go into the digest, so a short last chunk is hashed
            // correctly; -1 marks the end of the file.
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : digest.digest()) {
                // The mask turns the signed byte into 0 to 255, e.g. byte -1 becomes 255, which
                // prints as "ff" and not "ffffffff".
                int value = b & 0xFF;
                // Values below 16 get a leading zero, e.g. 10 prints as "0a", which keeps every
                // byte at two characters and the result at 32.
                if (value < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (Exception e) {
            TvLog.e(TAG, "md5ForFile " + filePath + " Exception = " + e.getMessage());
            // A missing file, a null path or a read error all give "".
            return "";
        } finally {
            PluginUtils.closeQuietly(in);
        }
    }
}
