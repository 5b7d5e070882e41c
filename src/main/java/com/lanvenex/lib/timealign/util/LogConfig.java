package com.lanvenex.lib.timealign.util;

/**
 * Where the time sync writes its log lines.
 */
public interface LogConfig {
    void info(String tag, String msg);

    void error(String tag, String msg);
}
