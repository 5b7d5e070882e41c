package com.tencent.httpdns.utils;

import android.util.Log;

import com.tencent.httpdns.HttpDNS;

/**
 * The log of HttpDNS: to the listener set by setLogger, to logcat until one is set.
 */
public class HttpDnsLog {
    public static final Logger logger = new Logger();

    public static void setLogger(HttpDNS.LogListener2 listener) {
        // init hands the default logger back in; it must not become its own output
        logger.output = listener == logger ? null : listener;
    }

    public static class Logger implements HttpDNS.LogListener2 {
        private volatile HttpDNS.LogListener2 output;

        @Override
        public void onLog(int priority, String tag, String message) {
            HttpDNS.LogListener2 current = output;
            if (current != null) {
                current.onLog(priority, tag, message);
            } else {
                Log.println(priority, tag, message);
            }
        }

        /**
         * The same as onLog.
         */
        public void log(int priority, String tag, String message) {
            onLog(priority, tag, message);
        }
    }
}
