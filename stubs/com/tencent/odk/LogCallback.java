/*
 * Stand-in for the ODK statistics SDK's log callback (com.tencent.odk.LogCallback): the app hands
 * one in to receive the SDK's log lines.
 */
package com.tencent.odk;

public interface LogCallback {
    void onVervose(String tag, String msg);

    void onDebug(String tag, String msg);

    void onDebug(String tag, Throwable t);

    void onInfo(String tag, String msg);

    void onWarn(String tag, String msg);

    void onWarn(String tag, String msg, Throwable t);

    void onError(String tag, String msg);

    void onError(String tag, String msg, Throwable t);
}
