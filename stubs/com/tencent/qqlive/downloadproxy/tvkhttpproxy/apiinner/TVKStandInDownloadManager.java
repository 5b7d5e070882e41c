package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.api.ITVKDownloadManager;

/**
 * Stand-in for the download proxy's download manager (player SDK, Tencent video kit): it keeps
 * the last event and whether the app is in front; it downloads nothing.
 */
class TVKStandInDownloadManager implements ITVKDownloadManager {
    private int lastEvent = -1;
    private boolean inFront = true;

    @Override
    public synchronized void pushEvent(int event) {
        lastEvent = event;
    }

    @Override
    public synchronized void appToFront() {
        inFront = true;
    }

    @Override
    public synchronized void appToBack() {
        inFront = false;
    }
}
