/*
 * A dynamically registered receiver for two app actions. A preload broadcast triggers component
 * preloading. An auto-boot broadcast launches MainActivity in a new task when auto boot is enabled
 * and the app is not in the foreground. onReceive runs under a lock on the class, so concurrent
 * broadcasts are handled one at a time.
 */
package com.lanvenex.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.BaseActivity;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.autoboot.AutoBootProxy;
import com.tencent.qqlivetv.model.preload.VideoPreLoadHelper;

/**
 * 处理自启动(AUTO_BOOT)和预加载(PRELOAD)广播
 */
public class AutoBootReceiver extends BroadcastReceiver implements ReceiverRegistrar {

    private static final String TAG = "AutoBootReceiver";

    /**
     * Both actions go into the filter in registerReceiver; any action other than PRELOAD that
     * reaches onReceive takes the auto-boot path.
     */
    static final String ACTION_AUTO_LAUNCH = "com.lanvenex.video.AUTO_BOOT";
    static final String ACTION_PRELOAD = "com.lanvenex.video.PRELOAD";

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_AUTO_LAUNCH);
        intentFilter.addAction(ACTION_PRELOAD);
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (AutoBootReceiver.class) {
            String action = "";
            String reason = "";
            // A failure reading the action or the reason only affects the log line; the branch
            // below reads the action from the intent again.
            try {
                action = intent.getAction();
                reason = intent.getStringExtra("reason");
            } catch (RuntimeException e) {
                TvLog2.error(TAG, "parse intent: " + e.toString());
            }
            TvLog2.info(TAG, "onReceive action: " + action + ", reason: " + reason);
            //处理预加载组件缓存
            if (TextUtils.equals(intent.getAction(), ACTION_PRELOAD)) {
                VideoPreLoadHelper.preload();
                return;
            }

            // Runs only for non-preload actions, before the auto-boot setting is read.
            TvBaseHelper.initSharepreferenceData();

            //如果设置了开机自启，并且应用不在前台，则启动主界面
            if (AutoBootProxy.isAutoBootOn() && !BaseActivity.isAppOnForeground(context)) {
                Intent qqliveIntent = new Intent();
                // NEW_TASK is required because the start comes from a receiver context, not from
                // an activity.
                qqliveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                qqliveIntent.setClassName(context.getPackageName(), "com.lanvenex.video.activity.MainActivity");
                // Tags this launch as automatic for MainActivity.
                qqliveIntent.putExtra("boot_type", "auto");
                FrameManager.getInstance().startActivity(context, qqliveIntent);
            }
        }
    }
}
