/*
 * Static wrappers that pass preload items and image bytes to private helper methods. Each wrapper
 * catches any Throwable, logs it and returns a fallback (-1, 0 or false) instead of propagating
 * it.
 */
package com.tencent.qqlivetv.model.datapreload;

import com.lanvenex.utils.log.TvLog2;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DataPreloadNative {
	private static final String TAG = "DataPreloadNative";

	public static int addUIImageToNative(String key, byte[] imageData) {
		// The bytes are copied into a direct buffer and flipped, so position is 0 and limit is the
		// data length when it is handed on; a null array throws here, before the try.
		ByteBuffer buffer = ByteBuffer.allocateDirect(imageData.length);
		buffer.put(imageData);
		buffer.flip();

		try{
			return addUIImageToNativeBufferImpl(key, buffer);
		}catch (Throwable e) {
			TvLog2.error(TAG, "addUIImageToNative error: " + e.getMessage());
			return -1;
		}
	}

	private static void addUIImageToNativeImpl(String key, byte[] imageData) {
	}

	private static int addUIImageToNativeBufferImpl(String key, ByteBuffer buffer) {
		return 0;
	}

	static int initType(int type) {
		int re = 0;
		try {
			re = nativeInitType(type);
		} catch (Throwable e) {
			TvLog2.error(TAG, "initType error: " + e.getMessage());
			re = 0;
		}
		return re;
	}

	static boolean setItem(int type, byte[] data, boolean status, boolean hasTime) {
		boolean re = false;
		try {
			int len = 0;

			// A null array is passed through with length 0.
			if (data != null) {
				len = data.length;
			}
			re = nativeSetItem(type, data, len, status, hasTime);
		} catch (Throwable e) {
			TvLog2.error(TAG, "setItem error: " + e.getMessage());
			re = false;
		}
		return re;
	}

	static byte[] getNeedLoadUrlArray(int type, int max) {
		return null;
	}

	static Map<String, String> getPostParams(int type) {
		return new HashMap<String, String>();
	}

	private static int nativeInitType(int type) {
		return 0;
	}

	private static boolean nativeSetItem(
			int type, byte[] data, int len, boolean status, boolean hasTime) {
		return false;
	}
}
