/*
 * Receives follow and history sync broadcasts from other apps and applies them to the local follow
 * and history stores. Only broadcasts whose srcApp matches the detail sync source are applied. A
 * delete with an empty video id clears the whole store, a delete with an id goes to
 * OpenStorageManager's batch delete, and an add with an id creates a follow holding only that
 * cover id.
 */
package com.tencent.qqlivetv.model.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.receiver.ReceiverRegistrar;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.synchronize.OpenStorageManager;
import com.tencent.qqlivetv.model.record.FollowManager;
import com.tencent.qqlivetv.model.record.HistoryManager;

public class SyncBroadcastReceiver extends BroadcastReceiver implements ReceiverRegistrar {
    private static final String TAG = "SyncBroadcastReceiver";

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tv.favorite.del.toapp");
        filter.addAction("com.tv.history.del.toapp");
        filter.addAction("com.tv.favorite.add.toapp");
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String appSrc = intent.getStringExtra("srcApp");
        TvLog2.debug("TCLBroadcastReceiver", "onReceive : " + action + ",  appSrc =" + appSrc);

        String videoId = intent.getStringExtra("videoId");
        // A broadcast with no source but with a video id is dropped here; one with neither is
        // dropped by the source check below.
        if (TextUtils.isEmpty(appSrc) && !TextUtils.isEmpty(videoId)) {
            return;
        }
        // 只处理来自详情同步来源的广播
        if (!TextUtils.equals(appSrc, "com.tv.ktcp.sync.open.detail")) {
            return;
        }

        if ("com.tv.favorite.del.toapp".equals(action)) {
            TvLog2.debug(TAG, "onReceive : " + action +
                    "coverid:" + videoId);
            // An empty id clears every follow; otherwise the whole id string goes unchanged to
            // DelFollowBatch.
            if (isEmpty(videoId)) {
                FollowManager.cleanFollows(true);
            } else {
                OpenStorageManager.DelFollowBatch(videoId);
            }

        } else if ("com.tv.history.del.toapp".equals(action)) {
            TvLog2.debug(TAG, "onReceive : " + action +
                    "coverid:" + videoId);
            if (isEmpty(videoId)) {
                // Same rule for history: an empty id clears all records, otherwise the id string
                // goes to DelHistoryBatch.
                HistoryManager.cleanRecords(true);
            } else {
                OpenStorageManager.DelHistoryBatch(videoId);
            }

        } else if ("com.tv.favorite.add.toapp".equals(action)) {
            TvLog2.debug(TAG, "onReceive : " + action +
                    "coverid:" + videoId);
            // An add without an id is ignored; the new VideoInfo sets only c_cover_id.
            if (!TextUtils.isEmpty(videoId)) {
                VideoInfo vi = new VideoInfo();
                vi.c_cover_id = videoId;
                FollowManager.addVideoFollow(vi);
            }

        }

    }


    /**
     * True for both null and the empty string.
     */
    private boolean isEmpty(String videoId) {
        return TextUtils.isEmpty(videoId);
    }
}
