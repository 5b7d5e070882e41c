package com.tencent.qqlivetv.accountcenter;

import android.text.TextUtils;
import android.util.Base64;

import com.lanvenex.utils.crypto.AesCrypto;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The token encryption of the account center: AES-128/ECB/PKCS5 keyed by the first 16 bytes of
 * the key (the owner's package name), as Base64 without wrap or padding. uninit reverses init
 * (AesCrypto.decryptString).
 */
public class AccountUtils {

    /**
     * Empty for an empty token, or a key shorter than 16 bytes, or when the cipher fails.
     */
    public static String init(String token, String key) {
        if (TextUtils.isEmpty(token) || key == null || key.length() < 16) {
            return "";
        }
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return Base64.encodeToString(cipher.doFinal(token.getBytes("UTF-8")), Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Empty for an empty token or one that does not decrypt with the key.
     */
    public static String uninit(String token, String key) {
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        String plain = AesCrypto.decryptString(token, key);
        return plain == null ? "" : plain;
    }
}
