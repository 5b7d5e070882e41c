/*
 * Receives the network reply to one load-more request of a LivePageModel and hands it to that
 * model through DataModelService.post. The model is held weakly, so a pending request does not
 * keep it alive. The request itself is kept so the model can tell whether this reply belongs to
 * its current request.
 */
package com.tencent.qqlivetv.detail.page;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.LiveDetailPageContent;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;

import java.lang.ref.WeakReference;

class LivePageLoadMoreResponse extends ResponseCallback {
    private final WeakReference<LivePageModel> pageModel;
    private final LiveDetailPageRequest request;

    LivePageLoadMoreResponse(@NonNull LivePageModel pageModel, @NonNull LiveDetailPageRequest request) {
        this.pageModel = new WeakReference<>(pageModel);
        this.request = request;
    }

    @MainThread
    @Override
    public void onSuccess(Object data, boolean isCache) {
        onContentLoaded((LiveDetailPageContent) data, isCache);
    }

    @MainThread
    public void onContentLoaded(LiveDetailPageContent pageContent, boolean isCache) {
        TvLog2.info(TAG, "onSuccess() called with: fromCache = [" + isCache + "]"
                + ", content " + (pageContent == null ? "is" : "isn't") + " null");

        // Null content is not forwarded, and nothing is posted once the model has been collected.
        if (pageContent != null && pageModel.get() != null) {
            DataModelService.post(() -> deliverContent(pageContent));
        }
    }

    @MainThread
    @Override
    public void onFailure(RequestError respErrorData) {
        TvLog2.warn(TAG, "onFailure() called with: respErrorData = [" + respErrorData + "]");

        if (pageModel.get() != null) {
            DataModelService.post(() -> deliverFailure(respErrorData));
        }
    }

    /**
     * The weak reference is read again here because the model may be collected between posting and
     * running.
     */
    private void deliverContent(LiveDetailPageContent pageContent) {
        LivePageModel model = pageModel.get();
        if (model != null) {
            model.onLoadMoreSuccess(pageContent, request);
        }
    }

    private void deliverFailure(RequestError respErrorData) {
        LivePageModel model = pageModel.get();
        if (model != null) {
            model.onLoadMoreFailed(respErrorData, request);
        }
    }

    private static final String TAG = "LivePageLoadMoreResponse";
}
