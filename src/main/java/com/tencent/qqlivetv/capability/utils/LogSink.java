package com.tencent.qqlivetv.capability.utils;

/**
 * Where {@link Logger} writes when one is set, instead of the console.
 */
public interface LogSink {

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
