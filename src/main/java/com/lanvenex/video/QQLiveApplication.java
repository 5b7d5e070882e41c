/*
 * Application subclass that prepares process-wide state during startup and adjusts several Context
 * calls. attachBaseContext stores static references to itself, attaches a locale-wrapped base
 * context, then runs onBaseContextAttached, which initialises MMKV storage, multidex and helper
 * singletons and queues two startup tasks; onCreate queues the remaining tasks with
 * InitTaskManager. Static getters expose the instance to code without a Context. Activity starts
 * are forced into a new task, service starts and preference lookups return null instead of
 * throwing, and memory callbacks drop image and drawable caches.
 */
package com.lanvenex.video;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.VisibleForTesting;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.lanvenex.utils.app.ContextCompats;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.util.DrawableCache;
import com.lanvenex.video.util.ProcessUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.utils.ErrorTipsManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.start.task.InitTaskManager;
import com.tencent.qqlivetv.start.task.StartTaskFactory;
import com.tencent.qqlivetv.utils.DeviceUtils;
import com.tencent.qqlivetv.utils.LocaleHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

public class QQLiveApplication extends Application {
    public static Application mContext = null;
    public static Application mApplication = null;
    private static final String TAG = "QQLiveApplication";

    static {
        // Runs once when the class is initialised, before any lifecycle callback; if a library is
        // missing, UnsatisfiedLinkError propagates and the class cannot be initialised.
        System.loadLibrary("DES");
        System.loadLibrary("marsxlog");
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The static references are set first, so getApplication(), which onBaseContextAttached
        // passes to MultiDex, is already non-null.
        mContext = this;
        mApplication = this;

        LocaleHelper localeHelper = LocaleHelper.getInstance();
        localeHelper.initFromSystem();
        // The context handed to super is the one returned by LocaleHelper.wrapContext, so this
        // Application's resources come from that wrapped context.
        super.attachBaseContext(localeHelper.wrapContext(base));
        AppContextHolder.application = this;
        // Must come after super.attachBaseContext, because initMMKV calls getFilesDir, which needs
        // the base context attached.
        onBaseContextAttached(mContext);

        CommonParams.setLocale(localeHelper.resolveLocale(this));
        ErrorTipsManager.getInstance().updateTipsFilePath(localeHelper.getErrorTipsFile(this));
    }

    public void onBaseContextAttached(Context base) {
        initMMKV();
        // getApplication() returns the static field set in attachBaseContext; calling this method
        // before that point would pass null.
        MultiDex.install(getApplication());
        TvBaseHelper.setContext(base);

        DeviceHelper.init(base);

        Cocos2dxHelper.setContext(base);
        DeviceUtils.init();

        // These two tasks are queued before onCreate adds the rest in startInitTasks.
        InitTaskManager.getInstance().addTask(StartTaskFactory.createExternalConfigTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createCocosTask());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        enableStrictMode();
        Log.i(TAG, "[appstart] application oncreate");

        startInitTasks();

        Log.i(TAG, "[appstart] application oncreate end");
    }

    private void initMMKV() {
        // MMKV keeps its files under filesDir + "/mmkv" and loads its native library through
        // ReLinker instead of System.loadLibrary.
        MMKV.initialize(mContext.getFilesDir().getAbsolutePath()+"/mmkv",
                libName -> ReLinker.loadLibrary(mContext, libName), MMKVLogLevel.LevelInfo);
    }

    private void startInitTasks() {
        // Device type 0 raises the calling thread, here the main thread, to urgent-display
        // priority from this point on; other types keep their current priority.
        if(InitTaskManager.getInstance().getDeviceType() == 0){
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
        }

        InitTaskManager.getInstance().addTask(StartTaskFactory.createXmlConfigTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createUpdateCheckerTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createNotificationTask());

        InitTaskManager.getInstance().addTask(StartTaskFactory.createPlayerTask());

        InitTaskManager.getInstance().addTask(StartTaskFactory.createBridgeTask());

        InitTaskManager.getInstance().addTask(StartTaskFactory.createLogTask());

        InitTaskManager.getInstance().addTask(StartTaskFactory.createSfLibTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createVkTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createFdManagerTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createVkApiTask());


        InitTaskManager.getInstance().addTask(StartTaskFactory.createSpHandlerTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createLowPriorityTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createBackgroundInitTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createDeferredInitTask());

        InitTaskManager.getInstance().addTask(StartTaskFactory.createMessageTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createSplashWorkTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createOptionalTask());
        InitTaskManager.getInstance().addTask(StartTaskFactory.createCleanupTask());
    }


    /**
     * Both getters return null until attachBaseContext or init has run.
     */
    public static Context getAppContext() {
        return mApplication;
    }

    public static Application getApplication() {
        return mApplication;
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent == null)
            return;

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
        // callers can pass the application context directly; a null intent is silently ignored.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (intent == null)
            return;

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent, options);
    }

    @Override
    public void startActivities(Intent[] intents) {
        if (intents == null)
            return;
        // Every element must be non-null, since the flag is added to each intent in the array.
        for (Intent intent : intents)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        super.startActivities(intents);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        if (intents == null)
            return;
        for (Intent intent : intents)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        super.startActivities(intents, options);
    }

    @Override
    public ComponentName startService(Intent service) {
        try {
            // Any exception, for example when the platform refuses a start from the background, is
            // logged and becomes a null result, so callers must handle null.
            return super.startService(service);
        } catch (Exception ex) {
            TvLog2.error(TAG, "startService failed with exception: " + ex);

            return null;
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        try {
            // The requested mode passes through ContextCompats.toCompatPrefsMode before reaching
            // the platform; any exception is logged and yields null.
            return super.getSharedPreferences(name, ContextCompats.toCompatPrefsMode(mode));
        } catch (Exception e) {
            TvLog2.error(TAG, "getSharedPreferences failed with exception: " + e);

            return null;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        TvLog2.info(TAG, "onLowMemory");
        // The image cache is cleared only once GlobalManager is initialised, while DrawableCache
        // is cleared unconditionally.
        if (GlobalManager.isInitialized()) {
            GlobalManager.getInstance().getImageLoader().getCache().clearCache();
        }
        DrawableCache.clearDrawableCache();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TvLog2.info(TAG, "onTrimMemory " + level);
        // Image and drawable caches are cleared at every trim level; FrameManager is trimmed only
        // at the higher levels below.
        if (GlobalManager.isInitialized()) {
            GlobalManager.getInstance().getImageLoader().getCache().clearCache();
        }
        // 在严重内存警告的情况下清空FrameManager的缓存
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            // E.g. level 20 (TRIM_MEMORY_UI_HIDDEN) passes the check against
            // TRIM_MEMORY_RUNNING_CRITICAL (15) but 10 (RUNNING_LOW) does not; other processes
            // never reach FrameManager.
            if (ProcessUtils.isMainProcess()) {
                TvLog2.info(TAG, "onTrimMemory clear page");
                FrameManager.getInstance().onStrictTrimMemory();
            }
        }
        DrawableCache.clearDrawableCache();
    }

    @VisibleForTesting
    public static void init(Application application) {
        mContext = application;
        mApplication = application;
    }

    private void enableStrictMode() {
    }

    public static native void refreshQuaInfo();
}
