/*
 * Starts an activity from an intent, returning true on success; if startActivity throws anything,
 * it logs the message and returns false.
 */
package com.lanvenex.partner.storage;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TvLog2;

/**
 * 通过startActivity方式启动
 * 
 */
public class ActivityStarter {

	private static final String TAG = "a";
	
	public static boolean startAppByIntent(Context context, Intent intent) {
		boolean ret = false;
		
		try {
			context.startActivity(intent);
			ret = true;
		} catch (Throwable e) {
			TvLog2.error(TAG, "startAppByIntent error : " + e.getMessage());
			ret = false;
		}
		
		return ret;
	}

}
