/*
 * Prepares statistics and platform hooks at startup. run installs three HookManager tasks
 * (watchdog, activity stop and activity-start exception handling), then initializes properties and
 * the projection context. It stores the player class for casting and routes the stats log callback
 * to TvLog2. It then runs initMtaConfig before starting StatService. It also obtains the
 * WindowPlayerManager singleton and creates notification channels on Android O and later.
 */
package com.tencent.qqlivetv.start.task;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanvenex.utils.app.NotificationChannels;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.activity.TVPlayerActivity;
import com.lanvenex.video.logic.GlobalCompileConfig;
import com.lanvenex.video.logic.stat.StatHelper;
import com.tencent.odk.LogCallback;
import com.tencent.odk.StatService;
import com.tencent.qqlive.projection.manager.ProjectionManager;
import com.tencent.qqlive.utils.AppInitializer;
import com.tencent.qqlivetv.utils.hook.ActivityStartExceptionHandler;
import com.tencent.qqlivetv.utils.hook.HookManager;
import com.tencent.qqlivetv.utils.hook.HookManager.ActivityStopHookTask;
import com.tencent.qqlivetv.utils.hook.HookManager.SafeAMHookTask;
import com.tencent.qqlivetv.utils.hook.HookManager.WatchDogHookTask;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

public class MtaConfigTask implements Runnable {
    @Override
    public void run() {
        Log.e("TaskCommon", "run");
        Context context = QQLiveApplication.getAppContext();
        // All three tasks are chained onto the manager first, and runAll then runs them.
        HookManager.getInstance().addTask(new WatchDogHookTask()).addTask(new ActivityStopHookTask(QQLiveApplication.getApplication())).addTask(new SafeAMHookTask(new ActivityStartExceptionHandler())).runAll();
        TvBaseHelper.initProperties();
        ProjectionManager.setContext(context);
        // Casting tells whether this app's player is on top (a play command for the video playing
        // then resumes it) by the player class named in its "ExtraInfo".
        context.getSharedPreferences("projection", Context.MODE_PRIVATE).edit().putString("ExtraInfo",
                "{\"player_class_name\":\"" + TVPlayerActivity.class.getName() + "\"}").apply();
        // Each callback forwards to the matching TvLog2 level, except onWarn with a Throwable,
        // which logs as error; the Throwable-only onDebug logs t.toString().
        StatHelper.setLogCallback(new LogCallback() {

            @Override
            public void onDebug(String tag, String msg) {
                TvLog2.debug(tag, msg);
            }

            @Override
            public void onDebug(String tag, Throwable t) {
                TvLog2.debug(tag, t.toString());

            }

            @Override
            public void onError(String tag, String msg, Throwable e) {
                TvLog2.error(tag, msg, e);

            }

            @Override
            public void onError(String tag, String msg) {
                TvLog2.error(tag, msg);

            }

            @Override
            public void onInfo(String tag, String msg) {
                TvLog2.info(tag, msg);
            }

            @Override
            public void onVervose(String tag, String msg) {
                TvLog2.verbose(tag, msg);
            }

            @Override
            public void onWarn(String tag, String msg, Throwable e) {
                TvLog2.error(tag, msg, e);
            }

            @Override
            public void onWarn(String tag, String msg) {
                TvLog2.warn(tag, msg);
            }

        });
        // initMtaConfig runs before StatService.startStatService, which is called with two empty
        // strings.
        initMtaConfig();
        StatService.startStatService(context, "", "");
        // Called only to obtain the singleton; the returned instance is discarded.
        WindowPlayerManager.getInstance();
        // Notification channels exist only from API 26 (O), so older versions skip creating them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels(context);
        }
    }

    /**
     * Sets the license tag before initializing ids and statistics; statistics debug mode is on for
     * debug builds or when TvLog2 debug mode is on.
     */
    private void initMtaConfig() {
        TvBaseHelper.setLicenseTag(GlobalCompileConfig.getLicenseTag());
        AppInitializer.initMidAndOdk();
        AppInitializer.initStatistics(GlobalCompileConfig.isDebugVersion() || TvLog2.isDebugMode(), QQLiveApplication.getAppContext());
        TvLog2.info("TAG", "initMtaConfig debug =" + TvLog2.isDebugMode());
    }
}
