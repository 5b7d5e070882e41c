/*
 * Stand-in for the push SDK's command channel settings (com.tencent.oma.push.command; the push
 * client is not served by any registry). It keeps what the app sets.
 */
package com.tencent.oma.push.command;

public class CommandConfig {
    private static String bid;
    private static String host;
    private static int port;
    private static String deviceId;

    public static void setBid(String value) {
        bid = value;
    }

    public static String getBid() {
        return bid;
    }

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
}
