/*
 * Encrypts UTF-8 text with AES-GCM into hex strings, and hashes text to hex with SHA-1 or SHA-256,
 * using Bouncy Castle's lightweight API. encryptAesGcmWithKey turns a raw or hex key string into
 * bytes, draws a fresh random 12-byte nonce and hands both to encryptAesGcm. encryptAesGcm returns
 * a TextInfo holding ciphertext hex, nonce hex and tag hex. Bad input or a caught cipher error
 * comes back as TextInfo.createInvalid with a message instead of an exception.
 */
package com.tencent.qqlivetv.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;

public class EncryptUtils {
    /**
     * Shared source for every nonce generated here.
     */
    private static final SecureRandom secureRandom = new SecureRandom();
    private static long lastSeen = 0;

    public static byte[] generateNonce() {
        // 12 bytes (96 bits) is the nonce length GCM uses directly, without hashing it first.
        byte[] nonce = new byte[12];
        secureRandom.nextBytes(nonce);
        return nonce;
    }

    @Nullable
    public static byte[] decodeHex(String hex) {
        byte[] key;
        try {
            // Input Bouncy Castle cannot decode throws, and any exception becomes a null result,
            // which callers treat as having no key.
            key  = org.bouncycastle.util.encoders.Hex.decode(hex);
        } catch (Exception e) {
            key = null;
        }
        return key;
    }

    @NonNull
    public static String encodeHex(byte[] key) {
        String hex;
        try {
            hex = org.bouncycastle.util.encoders.Hex.toHexString(key);
        } catch (Exception e) {
            // Never returns null: a failed encode yields an empty string.
            hex = "";
        }
        return hex;
    }

    public static TextInfo encryptAesGcmWithKey(String plainText, String keyRawStr, String keyHexStr) {
        if (TextUtils.isEmpty(keyRawStr) && TextUtils.isEmpty(keyHexStr)) {
            return TextInfo.createInvalid("key should not be empty!!");
        }

        byte[] key = null;
        // A raw key takes precedence over a hex key, and its UTF-8 bytes are the AES key, so a
        // 16-character ASCII string gives a 128-bit key. AESEngine accepts only 16, 24 or 32
        // bytes; other lengths fail later in encryptAesGcm and come back as an invalid result.
        if (!TextUtils.isEmpty(keyRawStr)) {
            try {
                key = keyRawStr.getBytes("UTF-8");
            } catch (Exception e) {
                TvLog2.error("EncryptUtils", "aesgcm256Encrypt: keyRawStr error: ", e);
                key = null;
            }
        }
        // The hex form is used only when no raw key was given or its encoding failed; a hex string
        // that does not decode leaves key null.
        if (key == null && !TextUtils.isEmpty(keyHexStr)) {
            key = decodeHex(keyHexStr);
        }

        if (key == null) {
            return TextInfo.createInvalid("failed to get bytes array of key!! ");
        }

        // Each call draws a new random nonce, so repeated calls with one key use different nonces.
        // The nonce is returned in the result because decryption needs it.
        byte[] iv = generateNonce();
        return encryptAesGcm(plainText, key, iv);
    }

    @NonNull
    public static TextInfo encryptAesGcm(String plainText, byte[] key, byte[] iv) {
        if (TextUtils.isEmpty(plainText)) {
            return TextInfo.createInvalid("get empty plainText!");
        }
        if (key == null || iv == null) {
            return TextInfo.createInvalid("get empty key or iv");
        }
        try {
            final byte[] output;
            final byte[] input = plainText.getBytes("UTF-8");
            final org.bouncycastle.crypto.modes.GCMBlockCipher cipher = new org.bouncycastle.crypto.modes.GCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
            // 128 is the tag length in bits, and no associated data is authenticated.
            final org.bouncycastle.crypto.params.AEADParameters parameters = new org.bouncycastle.crypto.params.AEADParameters(new org.bouncycastle.crypto.params.KeyParameter(key), 128, iv, null);
            cipher.init(true, parameters);
            // For encryption getOutputSize is the input length plus the 16-byte tag.
            output = new byte[cipher.getOutputSize(input.length)];
            int oLen = cipher.processBytes(input, 0, input.length, output, 0);
            // doFinal writes any remaining ciphertext and then the tag, so output holds the
            // ciphertext followed by the tag.
            cipher.doFinal(output, oLen);
            String cipherHex = encodeHex(output);
            String tag = encodeHex(cipher.getMac());
            // Splits the tag off the hex so cipherHex holds ciphertext only. For example, 5
            // plaintext bytes give 21 output bytes, or 42 hex chars; the last 32 are the tag,
            // leaving 10.
            if (cipherHex.endsWith(tag)) {
                cipherHex = cipherHex.substring(0, cipherHex.length() - tag.length());
            }

            return new TextInfo(cipherHex, encodeHex(iv), tag, " encrypted success");
        } catch (UnsupportedEncodingException | IllegalArgumentException | IllegalStateException | DataLengthException | InvalidCipherTextException e) {
            TvLog2.error("EncryptUtils", "aesgcm256: failed: ", e);
            return TextInfo.createInvalid("failed to encrypted data: " + e.getMessage());
        }
    }

    /**
     * getBytes() uses the platform default charset, so non-ASCII input hashes by that charset. A
     * null text throws.
     */
    public static String digestText(@NonNull String text) {
        org.bouncycastle.crypto.digests.SHA1Digest digest = new org.bouncycastle.crypto.digests.SHA1Digest();
        digest.update(text.getBytes(), 0, text.getBytes().length);
        // SHA-1 yields 20 bytes, so the result is 40 lowercase hex characters.
        byte[] digestBytes = new byte[digest.getDigestSize()];
        digest.doFinal(digestBytes, 0);
        return encodeHex(digestBytes);
    }

    /**
     * Same steps as digestText but with SHA-256, giving 32 bytes or 64 hex characters, with the
     * same platform charset and the same behavior on null.
     */
    public static String digestTextAlt(@NonNull String text) {
        org.bouncycastle.crypto.digests.SHA256Digest digest = new org.bouncycastle.crypto.digests.SHA256Digest();
        digest.update(text.getBytes(), 0, text.getBytes().length);
        byte[] digestBytes = new byte[digest.getDigestSize()];
        digest.doFinal(digestBytes, 0);
        return encodeHex(digestBytes);
    }
}
