package com.tencent.qqlive.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.lanvenex.utils.log.TvLog2;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the account fields handed to the upgrade process: AES/ECB/PKCS5Padding with the first
 * 16 bytes of the key, then Base64 (no wrap, no padding), the counterpart of AesCrypto.decrypt.
 */
public class Encryptor {
    private static final String TAG = "Encryptor";
    private static final String KEY = "PLACEHOLDER_ACCOUNT_KEY";

    /** The encrypted text; "" for empty input or when encryption fails. */
    public static String encrypt(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            Charset utf8 = Charset.forName("UTF-8");
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(KEY.getBytes(utf8), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(plain.getBytes(utf8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            TvLog2.error(TAG, "encrypt failed: " + e);
            return "";
        }
    }
}
