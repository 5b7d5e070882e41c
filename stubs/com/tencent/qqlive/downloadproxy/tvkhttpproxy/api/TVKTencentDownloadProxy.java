package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

import android.content.Context;

/**
 * Stand-in for the settings of the player SDK's download proxy (Tencent video kit): the context,
 * host config, memory it may use and whether it runs in a service process. The proxy itself
 * (P2P and CDN download) can't be had here; nothing is downloaded and no process is started.
 */
public class TVKTencentDownloadProxy {
    private static Context applicationContext;
    private static String hostConfig;
    private static int maxUseMemory;
    private static boolean useService;
    private static boolean videoAcceleration;
    private static boolean serviceStarted;
    private static ITVKAppUtils appUtils;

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

    /** Starts the proxy's service when it runs in one. */
    public static void initServiceDownload() {
        serviceStarted = useService;
    }

    public static void deinit() {
        serviceStarted = false;
    }

    /** Ends the proxy's service process. */
    public static void killSubProcess() {
        serviceStarted = false;
    }
}
