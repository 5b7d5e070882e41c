package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for the helpers an app may hand the player SDK's download proxy (Tencent video kit):
 * where the proxy's log lines go.
 */
public interface ITVKUtils {
    void printLog(String fileName, int lineNumber, int logLevel, String tag, String message);
}
