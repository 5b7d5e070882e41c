package com.lanvenex.lib.timealign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Asks TimeAlign for a (throttled) sync when the network changes (source 2) or the user sets the
 * clock (source 4).
 */
class TimeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if ("android.intent.action.TIME_SET".equals(action)) {
            TimeAlign.getInstance().sync(4);
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            TimeAlign.getInstance().sync(2);
        }
    }
}
