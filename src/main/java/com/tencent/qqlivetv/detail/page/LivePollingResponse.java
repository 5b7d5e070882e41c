/*
 * Routes the reply to one polling request back to the live page fragment that sent it. The request
 * is passed along so the fragment can match the reply to it. The fragment is held weakly, so a
 * reply that arrives after the fragment is gone is dropped.
 */
package com.tencent.qqlivetv.detail.page;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.LiveDetails.PollingInfo;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.detail.fragment.DetailLivePageFragment;

import java.lang.ref.WeakReference;

public class LivePollingResponse extends ResponseCallback {
    public LivePollingResponse(@NonNull DetailLivePageFragment view, @NonNull LivePollingRequest request) {
        this.viewRef = new WeakReference<>(view);
        this.request = request;
    }

    @MainThread
    @Override
    public void onSuccess(Object data, boolean isCache) {
        onPollingLoaded((PollingInfo) data, isCache);
    }

    @MainThread
    public void onPollingLoaded(PollingInfo pollingInfo, boolean isCache) {
        TvLog2.info(TAG, "onSuccess() called with: fromCache = [" + isCache + "]"
                + ", content " + (pollingInfo == null ? "is" : "isn't") + " null");

        // Null polling info is not forwarded to the fragment.
        if (pollingInfo != null && viewRef.get() != null) {
            // The reference is read into a local and checked again, because it can be cleared
            // between the two reads.
            DetailLivePageFragment view = viewRef.get();
            if (view != null) {
                view.onPollingSuccess(pollingInfo, request);
            }
        }
    }

    @MainThread
    @Override
    public void onFailure(RequestError respErrorData) {
        TvLog2.warn(TAG, "onFailure() called with: respErrorData = [" + respErrorData + "]");

        // Failures are forwarded together with the request, even when the error is null.
        if (viewRef.get() != null) {
            DetailLivePageFragment view = viewRef.get();
            if (view != null) {
                view.onPollingFailed(respErrorData, request);
            }
        }
    }

    private final WeakReference<DetailLivePageFragment> viewRef;
    private final LivePollingRequest request;

    private static final String TAG = "LivePollingResponse";
}
