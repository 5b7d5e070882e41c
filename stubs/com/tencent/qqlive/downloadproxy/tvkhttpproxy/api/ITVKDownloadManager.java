package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for the download manager of the player SDK's download proxy (Tencent video kit):
 * told of network and app events (see {@link #pushEvent}).
 */
public interface ITVKDownloadManager {
    /** Network or app event of the proxy (e.g. network changed). */
    void pushEvent(int event);

    void appToFront();

    void appToBack();
}
