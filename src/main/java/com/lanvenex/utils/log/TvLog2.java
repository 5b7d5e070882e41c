package com.lanvenex.utils.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mars.xlog.XLogger;
import com.tencent.mars.xlog.Xlog;

/**
 * Debug、Error、Verbose、Info、Warn five log levels, written through xlog.
 */
public class TvLog2 {
	private static int level = Xlog.LEVEL_INFO;
	private static boolean initialized;
	private static boolean releaseMode;

	public static void init(Context context, String directory, String logNamePrefix, String processName, boolean debug, int fileMaxSize, int cacheDays) {
		// Only the first successful init takes effect; later calls are ignored.
		if(initialized){
			Log.d("TVCommonLog", "initLog isLogInitialize=true");
			return;
		}
		// An empty directory leaves the logger uninitialized, so every log call returns -1.
		if(TextUtils.isEmpty(directory)){
			Log.d("TVCommonLog", "path is empty");
			return;
		}
		// Must be set before isDebugMode() is read below.
		releaseMode = !debug;
		Log.d("TVCommonLog", "initLog. path = " + directory + ",isDebug=" + debug + ",setFileMaxSize=" + fileMaxSize);
		if(isDebugMode()){
			level = Xlog.LEVEL_DEBUG;
			Xlog.appenderOpenProxy(level, 0, true, logNamePrefix, directory, "log", fileMaxSize, cacheDays);
		}else{
			level = Xlog.LEVEL_INFO;
			Xlog.appenderOpenProxy(level, 0, false, logNamePrefix, directory, "log", fileMaxSize, cacheDays);
		}
		XLogger.setLogImp(new Xlog());
		// Set only after the appender is open, so no message reaches XLogger earlier.
		initialized = true;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lanvenex.video.TVCommonLog.flushlog");
		// Broadcasting the flushlog action forces a synchronous flush of the buffered log.
		context.registerReceiver(new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		     info("TVCommonLog", "flushlog Receiver.");
		     flush(true);
			}
		},filter);
	}

	public static boolean isInitialized() {
	    return initialized;
	}

	public static boolean isDebugMode(){
		return !releaseMode;
	}

	static {
		// A missing library is ignored so that loading this class does not fail.
		try {
			System.loadLibrary("marsxlog");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	/**
	 *
	 * @param logLevel 0 VERBOSE, 1 DEBUG, 2 INFO, 3 WARNING, 4 ERROR, 5 FATAL, 6 NONE
	 */
	public static int setLevel(int logLevel){
		int ret = 0;
		// Before init this does nothing. It always returns 0.
		if(initialized){
			level = logLevel;
			XLogger.setLevel(logLevel,true);
		}
		return ret;
	}

	public static void close(){
		XLogger.appenderClose();
	}

	/**
	 * Flush the buffered log
	 */
	public static void flush(boolean isSync){
		if(initialized){
			XLogger.appenderFlush(isSync);
		}
	}
	/**
	 * if log level is enabled.
	 */
	public static boolean isLevelEnabled(int logLevel){
		// A message passes when its level is at or above the current one. With level INFO (2),
		// debug (1) returns -1 and warn (3) returns 0.
		return initialized && level <= logLevel;
	}

	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 */
	public static int debug(final String tag, final String msg){
		int ret = -1;
		if(isLevelEnabled(Xlog.LEVEL_DEBUG)){
			XLogger.d(tag,msg);
			ret = 0;
		}
		return ret;
	}
	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 * @param tr Exception
	 */
	public static int debug(final String tag, final String msg, Throwable tr){
		return debug(tag, msg + '\n' + Log.getStackTraceString(tr));
	}

	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 */
	public static int error(final String tag, final String msg){
		int ret = -1;
		if(isLevelEnabled(Xlog.LEVEL_ERROR)){
			XLogger.e(tag,msg);
			ret = 0;
		}
		return ret;
	}

	/**
	 *
	 * @param tag Filter (category)
	 * @param tr Exception
	 */
	public static int error(final String tag, Throwable tr){
		return error(tag, Log.getStackTraceString(tr));
	}

	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 * @param tr Exception
	 */
	public static int error(final String tag, final String msg, Throwable tr){
		return error(tag, msg + '\n' + Log.getStackTraceString(tr));
	}


	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 */
	public static int verbose(final String tag, final String msg){
		int ret = -1;
		if(isLevelEnabled(Xlog.LEVEL_VERBOSE)){
			XLogger.v(tag,msg);
			ret = 0;
		}
		return ret;
	}

	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 */
	public static int info(final String tag, final String msg){
		int ret = -1;
		if(isLevelEnabled(Xlog.LEVEL_INFO)){
			XLogger.i(tag,msg);
			ret = 0;
		}
		return ret;
	}

	/**
	 *
	 * @param tag Filter (category)
	 * @param msg Log
	 */
	public static int warn(final String tag, final String msg){
		int ret = -1;
		if(isLevelEnabled(Xlog.LEVEL_WARNING)){
			XLogger.w(tag,msg);
			ret = 0;
		}
		return ret;
	}
}
