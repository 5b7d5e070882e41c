package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKFactoryManager;
import com.tencent.qqlive.multimedia.TVKSDKMgr;

import java.util.List;

/**
 * Stand-in for the settings of the player SDK's download proxy (Tencent video kit): the context,
 * host config, memory it may use and whether it runs in a service process. In that case the
 * proxy's service ({@link #PLAY_SERVICE}) is bound and its play manager is handed to
 * {@link TVKFactoryManager}. The proxy's native P2P side can't be had here.
 */
public class TVKTencentDownloadProxy {
    private static Context applicationContext;
    private static String hostConfig;
    private static int maxUseMemory;
    private static boolean useService;
    private static boolean videoAcceleration;
    /** The proxy's service, which runs the play manager in its own process. */
    public static final String PLAY_SERVICE = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.service.TVKPlayService";

    private static ServiceConnection serviceConnection;
    private static ITVKAppUtils appUtils;
    private static JceNetWorkUtilsListener jceNetWorkUtilsListener;

    /** The app's JCE network layer, through which the SDK sends its video info requests. */
    public interface JceNetWorkUtilsListener {
        void cancelRequests(List<TVKSDKMgr.ResponseCallback> callbacks);
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context != null ? context.getApplicationContext() : null;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setHostConfig(String config) {
        hostConfig = config;
    }

    public static String getHostConfig() {
        return hostConfig;
    }

    /** The memory (MB) the proxy may cache video data in. */
    public static void setMaxUseMemory(int megabytes) {
        maxUseMemory = megabytes;
    }

    public static int getMaxUseMemory() {
        return maxUseMemory;
    }

    public static void setUseService(boolean use) {
        useService = use;
    }

    public static boolean isUseService() {
        return useService;
    }

    public static void SetVideoAcceleration(boolean enable) {
        videoAcceleration = enable;
    }

    public static boolean isVideoAcceleration() {
        return videoAcceleration;
    }

    public static void setAppUtils(ITVKAppUtils utils) {
        appUtils = utils;
    }

    public static ITVKAppUtils getAppUtils() {
        return appUtils;
    }

    public static void setJceNetWorkUtilsListener(JceNetWorkUtilsListener listener) {
        jceNetWorkUtilsListener = listener;
    }

    /** The JCE network layer the app handed the SDK; null when it handed none. */
    public static JceNetWorkUtilsListener getJceNetWorkUtilsListener() {
        return jceNetWorkUtilsListener;
    }

    /** Binds the proxy's service when the proxy runs in one. */
    public static synchronized void initServiceDownload() {
        if (!useService || applicationContext == null || serviceConnection != null) {
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                TVKFactoryManager.setPlayServiceBinder(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                TVKFactoryManager.setPlayServiceBinder(null);
            }
        };
        Intent intent = new Intent().setClassName(applicationContext, PLAY_SERVICE);
        if (applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = connection;
        }
    }

    /** Unbinds the proxy's service; the play manager of this process takes over. */
    public static synchronized void deinit() {
        if (serviceConnection != null && applicationContext != null) {
            applicationContext.unbindService(serviceConnection);
        }
        serviceConnection = null;
        TVKFactoryManager.setPlayServiceBinder(null);
    }

    /** Unbinds and stops the proxy's service. */
    public static synchronized void killSubProcess() {
        deinit();
        if (applicationContext != null) {
            applicationContext.stopService(new Intent().setClassName(applicationContext, PLAY_SERVICE));
        }
    }
}
