/*
 * Stand-in for the push SDK's settings (com.tencent.oma.push.PushConfig; the push client is not
 * served by any registry). It keeps what the app sets, for PushManager to read.
 */
package com.tencent.oma.push;

import com.tencent.oma.push.notify.callback.MessageCallback;

/**
 * Static setters and getters share one field per value with no checks;
 * PushManager.startPushService reads the device id and host from here to decide whether to mark
 * itself started.
 */
public class PushConfig {
    private static String host;
    private static int port;
    private static String deviceId;
    private static String bid;
    private static String logReportDomain;
    private static boolean debug;
    private static MessageCallback callback;

    public static void setHost(String value) {
        host = value;
    }

    public static String getHost() {
        return host;
    }

    public static void setPort(int value) {
        port = value;
    }

    public static int getPort() {
        return port;
    }

    public static void setDeviceId(String value) {
        deviceId = value;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setBid(String value) {
        bid = value;
    }

    public static String getBid() {
        return bid;
    }

    public static void setLogReportDomain(String value) {
        logReportDomain = value;
    }

    public static String getLogReportDomain() {
        return logReportDomain;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setCallback(MessageCallback value) {
        callback = value;
    }

    public static MessageCallback getCallback() {
        return callback;
    }
}
