package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Stand-in for the prepare listener of the player SDK's download proxy (Tencent video kit):
 * whether the proxy prepared a play.
 */
public interface ITVKPrepareListener {
    void onPrepareOK(int playId);

    void onPrepareError(int playId);
}
