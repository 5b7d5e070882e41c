/*
 * Answers a login-state request broadcast by sending back the current account login status. It
 * reuses OpenCommonQueryReceiver.sendLoginStatus, but with its own response action instead of the
 * shared query result action.
 */
package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.receiver.ReceiverRegistrar;

public class AccountLoginStateReceiver extends BroadcastReceiver implements ReceiverRegistrar
{
    private static final String TAG = "AccountLoginStateReceiver";

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver)
    {
        context.registerReceiver(receiver, new IntentFilter("com.tencent.qqlivetv.login.req"));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        TvLog2.info(TAG, "onReceive " + intent.getAction());
        // sendLoginStatus builds and sends the reply on a worker thread, so onReceive returns
        // before the response goes out.
        OpenCommonQueryReceiver.sendLoginStatus(context, "com.tencent.qqlivetv.login.rsp");
    }
}
