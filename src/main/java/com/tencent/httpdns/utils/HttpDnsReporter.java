/*
 * Turns HttpDNS's failure events into onReport calls on the single listener set through
 * setReporter. Each call carries a state code, the domain ("" when there is none), an error text
 * and detail properties. Without a listener the events are dropped, though reportResolveException
 * still logs.
 */
package com.tencent.httpdns.utils;

import android.util.Log;

import com.tencent.httpdns.HttpDNS;

import java.util.Properties;

/**
 * Hands HttpDNS's failures to the report listener set by setReporter.
 */
public class HttpDnsReporter {
    public static final int STATE_GAI_EXCEPTION_MISSING = 1;
    public static final int STATE_HOOK_FAILED = 2;
    public static final int STATE_RESOLVE_EXCEPTION = 3;

    /**
     * Volatile so a listener set on one thread is seen by the threads that report.
     */
    private static volatile HttpDNS.ConnectionReportListener reporter;

    public static void setReporter(HttpDNS.ConnectionReportListener listener) {
        reporter = listener;
    }

    public static void reportGaiExceptionMissing() {
        report(STATE_GAI_EXCEPTION_MISSING, "", "GaiException not found", new Properties());
    }

    public static void reportHookFail(String error, int code, String libc, String javacore, String runtime,
                                      String external, String webview) {
        Properties props = new Properties();
        props.put("code", String.valueOf(code));
        // String.valueOf turns null into "null", because Properties, being a Hashtable, rejects
        // null values.
        props.put("libc", String.valueOf(libc));
        props.put("libjavacore", String.valueOf(javacore));
        props.put("libandroid_runtime", String.valueOf(runtime));
        props.put("externals_comm", String.valueOf(external));
        props.put("webview", String.valueOf(webview));
        report(STATE_HOOK_FAILED, "", String.valueOf(error), props);
    }

    public static void reportResolveException(String resolver, String host, Exception e) {
        Properties props = new Properties();
        props.put("resolver", String.valueOf(resolver));
        // Logged before the listener check, so the failure reaches the log even when no reporter
        // is set.
        HttpDnsLog.logger.onLog(Log.WARN, HttpDNS.TAG, "resolve " + host + " failed: " + e);
        report(STATE_RESOLVE_EXCEPTION, host, String.valueOf(e), props);
    }

    private static void report(int state, String domain, String error, Properties props) {
        // Read once into a local so that a concurrent setReporter(null) between the check and the
        // call cannot cause a NullPointerException.
        HttpDNS.ConnectionReportListener current = reporter;
        if (current != null) {
            current.onReport(state, domain, 0, "", error, props);
        }
    }
}
