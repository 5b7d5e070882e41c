/*
 * Stand-in for the ad SDK's log (an ad service, not rebuilt here): lines go to the listener the
 * app sets, else to android.util.Log.
 */
package com.tencent.tads.main;

import android.util.Log;

public class SLog {
    public interface OnLogListener {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);

        void e(String tag, String msg, Throwable t);
    }

    private static volatile OnLogListener listener;

    public static void setOnLogListener(OnLogListener onLogListener) {
        listener = onLogListener;
    }

    static void i(String tag, String msg) {
        OnLogListener l = listener;
        if (l != null) {
            l.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }
}
