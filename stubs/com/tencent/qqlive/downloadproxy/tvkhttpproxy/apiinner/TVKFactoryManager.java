package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadManager;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;

/**
 * Stand-in for the player SDK's download proxy factory (Tencent video kit). The proxy (P2P and
 * CDN download of the video data) can't be had here, so the managers it gives out keep the state
 * they are told and download nothing.
 */
public class TVKFactoryManager {
    private static ITVKPlayManager playManager;
    private static ITVKDownloadManager downloadManager;

    public static synchronized ITVKPlayManager getPlayManager() {
        if (playManager == null) {
            playManager = new TVKStandInPlayManager();
        }
        return playManager;
    }

    /** The play manager of the proxy's service process; the stand-in has one process. */
    public static ITVKPlayManager getPlayManagerService() {
        return getPlayManager();
    }

    public static boolean getIsUseService() {
        return TVKTencentDownloadProxy.isUseService();
    }

    public static synchronized ITVKDownloadManager getDownloadManager() {
        if (downloadManager == null) {
            downloadManager = new TVKStandInDownloadManager();
        }
        return downloadManager;
    }
}
