/*
 * Sends each log call of the network layer either to the installed listener or to
 * android.util.Log, checking the static listener field on every call. Because that field is shared
 * process-wide, a listener set through initVolleyLog applies to later calls from any class, and
 * passing null sends output back to logcat.
 */
package com.lanvenex.tencent.volley;

import android.util.Log;

/**
 * Logging of the network layer. Until initVolleyLog is called, messages go to logcat.
 */
public class VolleyLog {
    public static final String TAG = "Volley";

    /**
     * Null means every level method falls back to android.util.Log.
     */
    private static LogListener listener;

    /**
     * debug also switches Volley's own marker logging on or off.
     */
    public static void initVolleyLog(LogListener logListener, boolean debug) {
        listener = logListener;
        com.android.volley.VolleyLog.DEBUG = debug;
    }

    public static void d(String msg) {
        // The one-argument form always logs under TAG.
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (listener != null) {
            listener.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (listener != null) {
            listener.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (listener != null) {
            listener.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (listener != null) {
            listener.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    /**
     * The throwable is handed on so the listener, or logcat, can print its stack trace with the
     * message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (listener != null) {
            listener.e(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }
}
