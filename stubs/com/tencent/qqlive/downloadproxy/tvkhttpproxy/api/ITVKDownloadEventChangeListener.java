package com.tencent.qqlive.downloadproxy.tvkhttpproxy.api;

/**
 * Stand-in for the events that the player SDK's download proxy (Tencent video kit) is told of: the
 * network type changing and the app going to front or back.
 */
public interface ITVKDownloadEventChangeListener {
    void onNetworkChange(int oldType, int newType);

    void onSwitchFront();

    void onSwitchBackground();
}
