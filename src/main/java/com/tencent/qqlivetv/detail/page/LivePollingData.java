/*
 * Pairs polling info with a page context for observers of a live page's state. No method changes
 * either field after construction.
 */
package com.tencent.qqlivetv.detail.page;

import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.LiveDetails.PollingInfo;

public class LivePollingData {
    private @Nullable
    PollingInfo pollingInfo;
    private String pageContext = "";

    public @Nullable
    PollingInfo getPollingInfo() {
        return pollingInfo;
    }

    public String getPageContext() {
        return pageContext;
    }

    public LivePollingData(PollingInfo pollingInfo, String pageContext) {
        this.pollingInfo = pollingInfo;
        this.pageContext = pageContext;
    }

    /**
     * Without a page context the empty string is stored, so in this form getPageContext returns
     * empty rather than null.
     */
    public LivePollingData(PollingInfo pollingInfo) {
        this(pollingInfo, "");
    }

    public static LivePollingData of(PollingInfo pollingInfo, String pageContext) {
        return new LivePollingData(pollingInfo, pageContext);
    }

    public static LivePollingData of(PollingInfo pollingInfo) {
        return new LivePollingData(pollingInfo);
    }
}
