package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Stand-in for the ad download listener of the player SDK's download proxy (Tencent video kit).
 */
public interface ITVKAdvDownloadListener {
    void onAllAdvDownloadFinish();
}
