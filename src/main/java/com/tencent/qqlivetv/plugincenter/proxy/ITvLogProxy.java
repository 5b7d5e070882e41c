/*
 * Declares leveled logging calls that take a tag and a message and return an int, plus flushing
 * and closing of the log appender.
 */
package com.tencent.qqlivetv.plugincenter.proxy;

/**
 * 宿主应用提供给插件中心的日志（由 TvLogProxyAdapter 实现，经 TvLog 访问）。
 */
public interface ITvLogProxy {
    int d(String tag, String msg);

    int i(String tag, String msg);

    int e(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);

    void appenderFlush(boolean isSync);

    void appenderClose();
}
