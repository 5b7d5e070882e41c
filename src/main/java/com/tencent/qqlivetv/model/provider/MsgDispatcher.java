package com.tencent.qqlivetv.model.provider;

/**
 * Receives the lines that AppLog writes. The start task sets one that hands them to the app's
 * logger; each method returns what that logger returns.
 */
public interface MsgDispatcher {
    int logWarn(String tag, String msg);

    int logInfo(String tag, String msg);

    int logError(String tag, String msg);
}
