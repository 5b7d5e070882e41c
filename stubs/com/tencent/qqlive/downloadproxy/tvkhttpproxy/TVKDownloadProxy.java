package com.tencent.qqlive.downloadproxy.tvkhttpproxy;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadListener;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.TVKTencentDownloadProxy;
import com.tencent.qqlive.downloadproxy.tvkhttpproxy.utils.TVKConfigStorage;

/**
 * Stand-in for the loader of the native P2P library of the player SDK's download proxy (Tencent
 * video kit). The library can't be had here: it is never found, so it is never initialised and
 * its ckey version is 0. The proxy's server config is kept in the app's storage.
 */
public class TVKDownloadProxy {
    /** This is a TV build of the proxy. */
    public static boolean isTv = true;

    private static volatile boolean wifi;
    private static ITVKDownloadListener downloadListener;

    public static boolean isP2PExist() {
        return false;
    }

    public static boolean isInit() {
        return false;
    }

    /** Would start the native library; there is none to start. */
    public static void initDownload() {
    }

    public static int getCkeyVer() {
        return 0;
    }

    public static void setWifi(boolean isWifi) {
        wifi = isWifi;
    }

    public static boolean isWifi() {
        return wifi;
    }

    public static void setDownloadListener(ITVKDownloadListener listener) {
        downloadListener = listener;
    }

    public static void saveServerConfig(String config) {
        TVKConfigStorage.saveDownProxyConfig(TVKTencentDownloadProxy.getApplicationContext(), config);
    }
}
