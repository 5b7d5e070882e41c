package com.tencent.qqlive.downloadproxy.tvkhttpproxy.middleproxy;

/**
 * Stand-in for the download tasks of the player SDK's download proxy (Tencent video kit): whether
 * the download listener is hooked up and the records have been loaded. No task runs here.
 */
public class TVKDownloadTask {
    private static volatile boolean listenerSet;
    private static volatile boolean loaded;

    public static void setDownloadLister() {
        listenerSet = true;
    }

    public static void loadSuccess() {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
