/*
 * Decrypts Base64-encoded AES/ECB/PKCS5Padding ciphertext using the first 16 bytes of a key.
 * decryptString converts the text and secret to UTF-8 bytes, calls decrypt, and turns the
 * plaintext bytes back into a UTF-8 string. Both methods return null for null input, a short key,
 * or any caught crypto failure.
 */
package com.lanvenex.utils.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

	/**
	 * 将解密后的结果按照UTF-8的方式转化成字符串
	 */
	public static String decryptString(String content, String secret) {
		// The check counts chars, while decrypt counts bytes. UTF-8 never yields fewer bytes than
		// chars, so a secret passing here also passes decrypt's check.
		if (content == null || secret == null || secret.length() < 16) {
			return null;
		}
		try {
			byte[] encrypt = decrypt(content.getBytes("UTF-8"), secret.getBytes("UTF-8"));
			if (encrypt != null) {
				return new String(encrypt, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * 对应AES解密服务
	 * 
	 * 1.取key的前16字节作为AES-128的key 2.将content先解密base-64再解密AES/ECB/PKCS5Padding
	 */
	public static byte[] decrypt(byte[] content, byte[] key) {
		if (content == null || key == null || key.length < 16) {
			return null;
		}
		try {
			// Keys longer than 16 bytes are truncated, so a 32-byte secret still gives AES-128
			// from bytes 0 to 15.
			byte[] enCodeFormat = Arrays.copyOf(key, 16);
			SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			// The flags accept input with no line breaks and no trailing "=" padding.
			return cipher.doFinal(Base64.decode(content, Base64.NO_WRAP | Base64.NO_PADDING));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			// A wrong key or corrupted ciphertext usually ends here, giving a null result.
			e.printStackTrace();
		}
		return null;
	}
}
