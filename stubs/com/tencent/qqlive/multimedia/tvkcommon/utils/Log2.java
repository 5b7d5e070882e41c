package com.tencent.qqlive.multimedia.tvkcommon.utils;

import android.util.Log;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

/**
 * Stand-in for the player SDK's logger (Tencent video kit): logs go to the listener the app sets
 * (the app's own logger), else to the platform log.
 */
public class Log2 {
    private static volatile TVKSDKMgr.OnLogListener listener;

    public static void setOnLogListener(TVKSDKMgr.OnLogListener onLogListener) {
        listener = onLogListener;
    }

    public static void i(String tag, String msg) {
        TVKSDKMgr.OnLogListener l = listener != null ? listener : TVKSDKMgr.getOnLogListener();
        if (l != null) {
            l.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        TVKSDKMgr.OnLogListener l = listener != null ? listener : TVKSDKMgr.getOnLogListener();
        if (l != null) {
            l.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void printStackTrace(String tag, Exception e) {
        e(tag, Log.getStackTraceString(e));
    }
}
