package com.lanvenex.lib.timealign.util;

/**
 * The time sync's log, written to the host's LogConfig; nothing is written before one is set.
 */
public class TimeAlignLog {
    private static final String TAG = "TimeAlign";
    private static volatile LogConfig config;

    public static void setConfig(LogConfig logConfig) {
        config = logConfig;
    }

    public static void info(String msg) {
        LogConfig c = config;
        if (c != null) {
            c.info(TAG, msg);
        }
    }

    public static void debug(String msg) {
        info(msg);
    }

    public static void error(String msg) {
        LogConfig c = config;
        if (c != null) {
            c.error(TAG, msg);
        }
    }
}
