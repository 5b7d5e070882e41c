package com.tencent.qqlive.utils.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvenex.utils.log.TvLog2;

public class LogUploadSetting {

    private static final long DAY_TIMESTAMP = 1000 * 60 * 60 * 24; // 一天

    /**
     * -2 means not yet read from prefs. -1 means nothing is stored. After the first read, the
     * cache is used and the prefs file is not read again.
     */
    private static int logType = -2;  //logType缓存
    private static long logLevelTime = -2L;  //logLevel设置时间
    private static int logLevel = -2;   //logLevel缓存

    
    public static boolean hasLogType(Context context) {
        return (getLogType(context) != -1);
    }
    
    public static int getLogType(Context context) {

        // A null context before the first read returns -1 without caching, so a later call with a
        // context still loads the value.
        if (-2 == logType) {
            if (context == null)
                return -1;
            logType = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt("upload_log_type_key", -1);
        }
        
        TvLog2.info("LogUploadSetting", "getLogType.sLogType=" + logType);
        return logType;
    }
    
    public static int getLogLevel(Context context) {

        if (-2 == logLevel) {
            if (context == null)
                return -1;
            logLevel = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt("log_level_key", -1);
        }

        return logLevel;
    }

    public static void clearLogType(Context context) {
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("upload_log_type_key");
        editor.commit();
        // The cache is set to -1, not -2, so later reads do not go back to the prefs file.
        logType = -1;
    }
    
    public static void clearLogLevel(Context context) {
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("log_level_key");
        editor.remove("log_level_time_key");
        editor.commit();
        logLevelTime = -1L;
        logLevel = -1;
    }

    public static void setLogType(Context context, int type) {
        if (context == null)
            return;
        logType = type;
        SharedPreferences preferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("upload_log_type_key", type);
        editor.commit();
    }
    
    public static void setLogLevel(Context context, int level) {
        if (context == null)
            return;
        // The time is stored next to the level so isLogLevelExpired can measure from it.
        logLevelTime = System.currentTimeMillis();
        logLevel = level;
        SharedPreferences preferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("log_level_key", level);
        editor.putLong("log_level_time_key", logLevelTime);
        editor.commit();
    }

    /**
     * 检查日志等级是否过期(24H)
     *
     * @param context
     * @return
     */
    public static boolean isLogLevelExpired(Context context) {
        if (-2L == logLevelTime) {
            if (context == null)
                return false;
            logLevelTime = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getLong("log_level_time_key", -1L);
        }

        if (-1L == logLevelTime)
            return false;
        return ((logLevelTime + DAY_TIMESTAMP) < System.currentTimeMillis());
    }

    public static boolean hasLogLevel(Context context) {
        return (getLogLevel(context) != -1);
    }

    /**
     * 设置上一次AppError上传日志的时间
     * @param context
     * @param time
     */
    public static void setAppErrorUploadTime(Context context, long time) {
        if (context == null)
            return;
        SharedPreferences preferences = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("log_upload_whenapperror_time_key", time);
        editor.commit();
    }

    /**
     * 取上一次AppError上传日志的时间
     * @param context
     * @return
     */
    public static long getAppErrorUploadTime(Context context) {
        // Returns 0 when nothing is stored or context is null, so the first interval check
        // compares against 0.
        return (context != null) ? context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getLong("log_upload_whenapperror_time_key", 0L) : 0L;
    }

    /**
     * Maps 2 to 1, 3 to 4, and any other value to 2.
     */
    public static int mapLogType(int logType) {
        switch (logType) {
        case 2:
            return 1;
        case 3:
            return 4;
        default:
            break;
        }
        return 2;
    }

}
