/*
 * Stand-in for the ODK statistics SDK's settings (com.tencent.odk.StatConfig; no registry serves
 * the SDK, and its report servers are outside). Plain: it keeps what the app sets, called members
 * only. No MID server is reached, so getMid answers "0" (no MID).
 */
package com.tencent.odk;

import android.content.Context;

/**
 * Each setter stores its argument in a static field and ignores any Context given; debugLog, which
 * StatService calls, reads the callback once and forwards a line under tag odk only while debug is
 * on and a callback is set.
 */
public class StatConfig {
    static volatile LogCallback logCallback;
    static volatile boolean debug;
    static String statReportHost;
    static String bossReportHost;
    static boolean concurrentProcess;
    static int maxStoreEventCount;
    static int maxSendRetryCount;
    static OdkStatReportStrategy reportStrategy;
    static String installChannel;
    static boolean autoExceptionCaught;
    static String appKey;
    static String customUserId;

    public static void setStatReportHost(String host) {
        statReportHost = host;
    }

    public static void setBossReportHost(String host) {
        bossReportHost = host;
    }

    public static void setEnableConcurrentProcess(boolean enable) {
        concurrentProcess = enable;
    }

    public static void setMaxStoreEventCount(int count) {
        maxStoreEventCount = count;
    }

    public static void setMaxSendRetryCount(int count) {
        maxSendRetryCount = count;
    }

    public static void setDebugEnable(boolean enable) {
        debug = enable;
    }

    public static void setReportStrategy(Context context, OdkStatReportStrategy strategy) {
        reportStrategy = strategy;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static void setAutoExceptionCaught(boolean caught) {
        autoExceptionCaught = caught;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setCustomUserId(Context context, String userId) {
        customUserId = userId;
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static String getMid(Context context) {
        return "0";
    }

    static void debugLog(String msg) {
        LogCallback callback = logCallback;
        if (debug && callback != null) {
            callback.onDebug("odk", msg);
        }
    }
}
