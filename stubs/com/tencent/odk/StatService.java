/*
 * Stand-in for the ODK statistics SDK's entry points (com.tencent.odk.StatService; no registry
 * serves the SDK, and its report servers are outside). Plain: nothing is sent; in debug mode each
 * call is written to the app's log callback. Called members only.
 */
package com.tencent.odk;

import android.content.Context;

import java.util.Properties;

public class StatService {

    public static void startStatService(Context context, String appKey, String version) {
        StatConfig.debugLog("startStatService");
    }

    public static void onResume(Context context) {
        StatConfig.debugLog("onResume " + context);
    }

    public static void onPause(Context context) {
        StatConfig.debugLog("onPause " + context);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        StatConfig.debugLog("trackCustomKVEvent " + event + " " + properties);
    }

    public static void trackCustomBeginKVEvent(Context context, String event, Properties properties) {
        StatConfig.debugLog("trackCustomBeginKVEvent " + event + " " + properties);
    }

    public static void trackCustomEndKVEvent(Context context, String event, Properties properties) {
        StatConfig.debugLog("trackCustomEndKVEvent " + event + " " + properties);
    }

    public static void reportQQ(Context context, String qq) {
        StatConfig.debugLog("reportQQ");
    }
}
