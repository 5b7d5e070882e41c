/*
 * Sends each log line to the Android log and, when a sink is set, to that sink as well, at info,
 * error and debug levels.
 */
package com.tencent.qqlive.projection;

import android.util.Log;

public class ProjectionLog {

    /**
     * A null sink turns forwarding off, and each method checks for null before calling it.
     */
    private static ProjectionBroadcasts.LogSink sink = null;

    public static void info(String TAG, String msg) {
        Log.i(TAG, msg);
        if (sink != null) {
            sink.info(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        Log.e(TAG, msg);
        if (sink != null) {
            sink.error(TAG, msg);
        }
    }

    public static void debug(String TAG, String msg) {
        Log.d(TAG, msg);
        if (sink != null) {
            sink.debug(TAG, msg);
        }
    }

}
