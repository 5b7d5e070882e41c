package com.tencent.qqlive.downloadproxy.tvkp2pproxy;

/**
 * Stand-in for the native P2P download component of the player SDK (Tencent video kit), which
 * can't be had here. Only its version is asked for; the stand-in has none loaded.
 */
public class TVKDownloadFacade {
    private static final TVKDownloadFacade INSTANCE = new TVKDownloadFacade();

    public static TVKDownloadFacade instance() {
        return INSTANCE;
    }

    public String getVersion() {
        return "";
    }
}
