/*
 * Stand-in for the player's copy of the ODK statistics SDK's log callback
 * (com.tencent.odk.player.LogCallback).
 */
package com.tencent.odk.player;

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
