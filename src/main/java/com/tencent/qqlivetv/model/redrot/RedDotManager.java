/*
 * Keeps a message red-dot flag as a static int in memory, backed by a SharedPreferences file. init
 * registers a broadcast receiver on the application context and gets the preferences, and deInit
 * unregisters the receiver. A broadcast with the update action sets the in-memory status from its
 * extra and posts a ReddotMsgSendEvent on the default EventBus. clearMsgRedDot writes OFF to both
 * storage and memory, and getMsgRedDotStatus reads storage whenever memory holds OFF. The storage
 * helpers do nothing until init has obtained the preferences.
 */
package com.tencent.qqlivetv.model.redrot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvenex.sharedpreference.PushLog;
import com.lanvenex.sharedpreference.ProxySharedPreferences;
import com.lanvenex.utils.log.TvLog2;

import org.greenrobot.eventbus.EventBus;

public class RedDotManager {
	
	public final static String TAG = "RedDotManager";
	public final static String MSG_RED_DOT_UPDATE_ACTION = "com.lanvenex.video.MSG_RED_DOT_UPDATE_ACTION";
	
	public final static String MSG_RED_DOT_KEY = "red_dot_status";
	public final static int MSG_RED_DOT_ON = 1; // 有消息
	public final static int MSG_RED_DOT_OFF = 0; // 已读/无消息
	
	private static SharedPreferences mMsgSharedPreferences;
	public static final String MSG_PREFS_NAME = "MsgPrefsFile";
	
	/**
	 * Starts at OFF (0), so the first getMsgRedDotStatus call falls through to storage; volatile
	 * so a write made by the receiver is seen by any reading thread.
	 */
	private volatile static int sRedDotStats = 0;
	/**
	 * Lets deInit unregister only after init reached the registration step.
	 */
	private static boolean isRegister = false;
	public final static int MSG_RED_DOT_INVALID = -1;
	 
	public static void init(Context context) {
		if (context == null || context.getApplicationContext() == null) {
			return;
		}
		
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(MSG_RED_DOT_UPDATE_ACTION);
			context.getApplicationContext().registerReceiver(mRedDotReceiver, filter);
			isRegister = true;

			mMsgSharedPreferences = ProxySharedPreferences.obtain(context,
					PushLog.fromPackageName(context.getPackageName()), MSG_PREFS_NAME);
			
		} catch (Exception ex) {
			TvLog2.error(TAG, "ex: " + ex.toString());
			isRegister = false;
		}
	}
	
	public static void deInit(Context context) {
		if (context == null || context.getApplicationContext() == null) {
			return;
		}
		
		if (isRegister) {
			try {
				context.getApplicationContext().unregisterReceiver(mRedDotReceiver);
			} catch (IllegalArgumentException tr) {
				TvLog2.error(TAG, "unregisterReceiver IllegalArgumentException：" + tr.getMessage());
			}
			isRegister = false;
		}
	}
	
	private static BroadcastReceiver mRedDotReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), MSG_RED_DOT_UPDATE_ACTION)) {
				// A broadcast without the extra counts as OFF; the received value lives only in
				// memory and is not written to the preferences.
				sRedDotStats = intent.getIntExtra(MSG_RED_DOT_KEY, MSG_RED_DOT_OFF);
				TvLog2.info(TAG, "onReceive status: " + sRedDotStats);
				
				// The event carries no status, so subscribers must call getMsgRedDotStatus to read
				// it.
				EventBus.getDefault().post(new ReddotMsgSendEvent());
			}
		}
	};
	
	public static void clearMsgRedDot() {
		setInt(MSG_RED_DOT_KEY, MSG_RED_DOT_OFF);
		sRedDotStats = MSG_RED_DOT_OFF;
	}
	
	public static int getMsgRedDotStatus() {
		// Example: memory 0 and stored 1 returns 1 and caches it; memory ON (1) or INVALID (-1) is
		// returned without reading storage.
		if (sRedDotStats == MSG_RED_DOT_OFF) { // 内存中无状态时从存储读取
			sRedDotStats = getInt(MSG_RED_DOT_KEY, MSG_RED_DOT_OFF);
		}
		TvLog2.info(TAG, "getMsgRedDotStatus status: " + sRedDotStats);
		return sRedDotStats;
	}
	
	private static void setInt(String key, int value) {
		// Without preferences (init not run or failed) the write is dropped silently.
		if (mMsgSharedPreferences == null) {
			return;
		}
		final SharedPreferences.Editor editor;
		try {
			editor = mMsgSharedPreferences.edit();
			editor.putInt(key, value);
			// apply updates the in-memory preferences at once and writes to disk in the
			// background.
			editor.apply();
		} catch (Exception e) {
			TvLog2.error(TAG, "setInt error: " + e.getMessage());
		}
	}
	
	private static int getInt(String key, int def) {
		int ret = def;
		if (mMsgSharedPreferences != null) {
			try {
				// Returns def when the key is absent; a stored non-int value makes getInt throw
				// ClassCastException, which is logged, and def is returned.
				ret = mMsgSharedPreferences.getInt(key, def);
			} catch (Exception e) {
				TvLog2.error(TAG, "getInt error: " + e.getMessage());
			}
		}
		return ret;
	}
}
