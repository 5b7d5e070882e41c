/*
 * Stand-in for the player's copy of the ODK statistics SDK's settings
 * (com.tencent.odk.player.StatConfig). Plain: it keeps what the app sets, called members only.
 */
package com.tencent.odk.player;

public class StatConfig {
    static volatile LogCallback logCallback;
    static String statReportHost;
    static String bossReportHost;

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void setStatReportHost(String host) {
        statReportHost = host;
    }

    public static void setBossReportHost(String host) {
        bossReportHost = host;
    }
}
