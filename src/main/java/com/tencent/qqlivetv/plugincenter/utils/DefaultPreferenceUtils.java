/*
 * Reads and writes long values in the multi-process preference file that the host shares. A null
 * context or an empty key returns the default or writes nothing. Any exception is logged rather
 * than thrown, so a read falls back to the default.
 */
package com.tencent.qqlivetv.plugincenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

/**
 * 多进程共享的设置（与宿主的 "包名_multi_preferences" 是同一个文件，升级进程也读写其中的插件更新时间）。
 */
public class DefaultPreferenceUtils {
    private static final String TAG = "DefaultPreferenceUtils";

    public static long getMultiValue(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        try {
            // getLong throws ClassCastException if the key was stored with another type; that is
            // caught below and the default comes back.
            return getMultiPreferences(context).getLong(key, defaultValue);
        } catch (Exception e) {
            TvLog.e(TAG, "getMultiValue  Exception = " + e.getMessage());
        }
        return defaultValue;
    }

    public static void setMultiValue(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            // apply updates this process's in-memory values at once and writes to disk in the
            // background.
            getMultiPreferences(context).edit().putLong(key, value).apply();
        } catch (Exception e) {
            TvLog.e(TAG, "setMultiValue  Exception = " + e.getMessage());
        }
    }

    /**
     * The deprecated MODE_MULTI_PROCESS flag makes getSharedPreferences check the file for changes
     * by other processes even when it is already loaded, which is what lets this process see
     * values another process wrote.
     */
    @SuppressWarnings("deprecation")
    private static SharedPreferences getMultiPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_multi_preferences",
                Context.MODE_MULTI_PROCESS);
    }
}
