/*
 * Logs playback control, query and event broadcasts for inspection and has no other effect. The
 * common extras type, sub_type, ret and result are logged for every action, shown as 0 or -1 when
 * absent, and two actions add fields of their own. buildIntentFilter is public and static, so the
 * same action list is available outside registerReceiver.
 */
package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.receiver.ReceiverRegistrar;

public class ResponseTestReceiver extends BroadcastReceiver implements ReceiverRegistrar
{
    private static final String TAG = "ResponseTestReceiver";
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        TvLog2.debug(TAG, "ResponseTestReceiver onReceive action=" + action
                + ", type=" + intent.getIntExtra("type", 0)
                + ", sub_type=" + intent.getIntExtra("sub_type", 0)
                + ", ret=" + intent.getIntExtra("ret", 0)
                + ", result=" + intent.getIntExtra("result", -1));

        // State-change events also log "state", defaulting to -1.
        if (TextUtils.equals(action, "com.tencent.videotv.play_state_change")) {
            TvLog2.debug(TAG, "ResponseTestReceiver onReceive action=" + action
                    + ", state=" + intent.getIntExtra("state", -1));
        } else if (TextUtils.equals(action, "com.tencent.videotv.auto_play_next")) {
            // Auto-play-next events log the next index (default -1) and the "videoId" string,
            // which is null when absent.
            TvLog2.debug(TAG, "ResponseTestReceiver onReceive action=" + action
                    + ", index=" + intent.getIntExtra("index", -1)
                    + ", vid=" + intent.getStringExtra("videoId"));
        }
    }

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver)
    {
        // Registers for exactly the actions listed in buildIntentFilter, so adding an action there
        // extends both this registration and any other user of the filter.
        context.registerReceiver(receiver, buildIntentFilter());
    }

    /** 要注册的所有Action */
    public static IntentFilter buildIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.qqlivetv.play_control_rsp");
        intentFilter.addAction("com.tencent.qqlivetv.play_query_rsp");
        intentFilter.addAction("com.tencent.videotv.play_start");
        intentFilter.addAction("com.tencent.videotv.play_error");
        intentFilter.addAction("com.tencent.videotv.play_complete");
        intentFilter.addAction("com.tencent.videotv.play_state_change");
        intentFilter.addAction("com.tencent.videotv.auto_play_next");
        return intentFilter;
    }
}
