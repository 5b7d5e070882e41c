/*
 * Stand-in for the push SDK's entry (com.tencent.oma.push.PushManager; the push client and its
 * server are not served by any registry). Plain: it checks that a device id and a host are set and
 * marks the service started; it opens no connection, so no message ever arrives through it.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.text.TextUtils;

public class PushManager {
    private static boolean started;

    public static synchronized void startPushService(Context context) {
        started = !TextUtils.isEmpty(PushConfig.getDeviceId()) && !TextUtils.isEmpty(PushConfig.getHost());
    }

    public static synchronized boolean isStarted() {
        return started;
    }
}
