/*
 * Runs an Android background service that ties the projection connection to the process lifetime.
 * onCreate registers a receiver for a kill action and logs extra info from ProjectionClient, and
 * onStartCommand obtains the Projection instance. A kill broadcast disconnects the projection and
 * ends the process, while onDestroy unregisters the receiver before starting the service again.
 */
package com.tencent.qqlive.projection;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.qqlive.projection.manager.ProjectionManager;
import com.tencent.qqlive.projection.net.ProjectionClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LongPullService extends Service {
    private BroadcastReceiver killReceiver;

    public LongPullService() {
        // The receiver ignores the intent's contents, so any delivered broadcast matching the
        // filter ends the process.
        this.killReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                exitProcess();
            }
        };
    }

    private void exitProcess() {
        // Disconnect must run first, because killProcess ends this process and nothing after it
        // executes.
        Projection.getInstance(this).disconnect();
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.kill.process");
        // From API 33 on, the receiver is registered as not exported, so only broadcasts from
        // within the app reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(killReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(killReceiver, filter);
        }
        ProjectionManager.setContext(this);
        String extraInfoStr = ProjectionClient.getInstance().getExtraInfo();
        // The extra info is optional. When present, it is parsed as JSON only to log its pt and
        // channelId, and a parse failure is logged instead of thrown.
        if (!TextUtils.isEmpty(extraInfoStr)) {
            try {
                JSONObject extraObj = new JSONObject(extraInfoStr);
                ProjectionLog.info("Projection", "onCreate pt : " + extraObj.optString("pt") + " channelId : " + extraObj.optInt("channelId"));
            } catch (JSONException ex) {
                ProjectionLog.error("Projection", ex.getMessage());
            }
        }
        ProjectionLog.info("Projection", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ProjectionLog.info("Projection", "onStartCommand");
        // The returned instance is not kept; the call only makes sure getInstance runs on each
        // start command.
        Projection.getInstance(this);
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, and each restarted instance registers its
        // own receiver.
        this.unregisterReceiver(killReceiver);
        // restart itself so the long pull keeps running
        Intent intent = new Intent(this, LongPullService.class);
        this.startService(intent);
        ProjectionLog.error("Projection", "onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

}
