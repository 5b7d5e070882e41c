/*
 * Removes file-mode flags that API 24 and above no longer accept, and wraps getSharedPreferences
 * so it returns null for a null context, an empty file name or any exception.
 */
package com.lanvenex.partner.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

/**
 * 上下文兼容性：API24开始，去掉Context.MODE_MULTI_PROCESS、Context.MODE_WORLD_READABLE、Context.MODE_WORLD_WRITEABLE
 * 
 */
@SuppressLint("WorldReadableFiles")
public class ContextCompats {
	
	@SuppressLint({ "InlinedApi", "WorldReadableFiles" })
	public static int stripCompatFlags(int mode) {
		// Below API 24 the mode comes back unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Each flag is subtracted only when its bit is set, so the subtraction just clears
			// that bit. For example, MODE_WORLD_READABLE alone (1) becomes MODE_PRIVATE (0).
			if ((mode & Context.MODE_MULTI_PROCESS) == Context.MODE_MULTI_PROCESS) {
				mode -= Context.MODE_MULTI_PROCESS;
			}
			if ((mode & Context.MODE_WORLD_READABLE) == Context.MODE_WORLD_READABLE) {
				mode -= Context.MODE_WORLD_READABLE;
			}
			if ((mode & Context.MODE_WORLD_WRITEABLE) == Context.MODE_WORLD_WRITEABLE) {
				mode -= Context.MODE_WORLD_WRITEABLE;
			}
		}
		return mode;
	}
	@SuppressLint("WorldReadableFiles")
	public static SharedPreferences getSharedPreferences(Context context, String fileName, int mode) {
		if (context == null || TextUtils.isEmpty(fileName)) {
			return null;
		}
		try {
			// The mode is cleaned first, so old callers that pass removed flags still get a
			// preferences object.
			return context.getSharedPreferences(fileName, stripCompatFlags(mode));
		} catch (Exception e) {
			TvLog2.error("ContextCompats", "getSharedPreferences failed with exception: " + e);
			return null;
		}
	}
}
