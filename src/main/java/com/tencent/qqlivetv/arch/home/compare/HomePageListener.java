/*
 * Declares the callbacks a home-page loader uses to report messages, stats, reports, refresh
 * results, loading state and data changes; isReady tells whether the listener can take them.
 */
package com.tencent.qqlivetv.arch.home.compare;

import android.support.annotation.MainThread;

import com.tencent.qqlivetv.model.stat.TVErrorUtil;

public interface HomePageListener {
    @MainThread
    void onMessage(String message, String channelKey);

    @MainThread
    void onStatEvent(String contentId, TVErrorUtil.ErrorInfo error, boolean isSuccess);

    @MainThread
    void onReport(String contentId, TVErrorUtil.ErrorInfo error, boolean isSuccess);

    @MainThread
    void onRefresh(boolean result, String message, String channelKey, boolean isForce);

    @MainThread
    void onLoadingChanged(boolean loading);

    void onDataChanged(ChannelUpdateInfo cdUpdate, boolean islocalDb);

    boolean isReady();
}
