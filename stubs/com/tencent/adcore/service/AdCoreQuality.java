/*
 * Stand-in for the ad SDK's landing page load timing (an ad service, not rebuilt here): it keeps
 * the times; nothing reports them.
 */
package com.tencent.adcore.service;

import java.io.Serializable;

public class AdCoreQuality implements Serializable {
    public String requestId;
    public int type;
    private long startTime;
    private long loadStartTime;
    private long finishTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void startLoad() {
        loadStartTime = System.currentTimeMillis();
    }

    public void finish() {
        finishTime = System.currentTimeMillis();
    }
}
