/*
 * Computes MD5 with a fresh MessageDigest on every call, so no digest state is shared between
 * threads, and turns the 16 digest bytes into 32 chars through bytesToHex.
 */
package com.lanvenex.utils.hash;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex chars: of a string's UTF-8 bytes, or of a file's content.
 */
public class FileHashUtils {
    private static final String TAG = "FileHashUtils";
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift is signed, so the mask drops the copied sign bits. Byte 0xA7 (-89) >> 4 is
            // -6, and & 0xf gives 10, which is 'a'; the low nibble gives '7', so the byte becomes
            // "a7".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    private static MessageDigest newMd5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** MD5 of the string; "" for null or empty. */
    public static String md5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return bytesToHex(newMd5().digest(text.getBytes(Charset.forName("UTF-8"))));
    }

    /** MD5 of the file's content; "" when it can't be read. */
    public static String getFileMd5(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        MessageDigest digest = newMd5();
        try (InputStream in = new FileInputStream(path)) {
            // Reads 8 KB at a time, so the file is never held in memory whole. A missing file
            // throws FileNotFoundException, which is an IOException, so it also yields "".
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            TvLog2.error(TAG, "getFileMd5 " + path + ": " + e);
            return "";
        }
        return bytesToHex(digest.digest());
    }
}
