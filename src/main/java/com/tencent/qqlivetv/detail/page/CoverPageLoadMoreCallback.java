/*
 * Carries the reply to one load-more request back to its CoverPageModel. Results from the network
 * arrive on the main thread and are posted to the DataModelService, where the page model applies
 * them. The page is held weakly, so a closed page is not kept alive by a pending request. The
 * request itself is passed along so the page can drop replies to requests it no longer tracks.
 */
package com.tencent.qqlivetv.detail.page;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverDetailPageContent;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;

import java.lang.ref.WeakReference;

class CoverPageLoadMoreCallback extends ResponseCallback {

    /**
     * The request this callback belongs to; the page compares it against its current request.
     */
    private final CoverDetailPageRequest model;
    private final WeakReference<CoverPageModel> pageRef;

    CoverPageLoadMoreCallback(@NonNull CoverPageModel pageModel,
                              @NonNull CoverDetailPageRequest model) {
        this.pageRef = new WeakReference<>(pageModel);
        this.model = model;
    }

    @MainThread
    @Override
    public void onSuccess(Object response, boolean fromCache) {
        CoverDetailPageContent coverContent = (CoverDetailPageContent) response;
        handleSuccess(coverContent, fromCache);
    }

    @MainThread
    public void handleSuccess(CoverDetailPageContent coverContent, boolean fromCache) {
        final String logName = "CoverPageLoadMoreResponse";
        TvLog2.info(logName, "onSuccess() called with: "
                + "fromCache = [" + fromCache + "]"
                + ", content "
                + (coverContent == null ? "is" : "isn't") + " null");
        // A null content is only logged. The page is checked here to skip posting work, and again
        // in dispatchContent because it may be collected before the task runs.
        if (coverContent != null && pageRef.get() != null) {
            DataModelService.post(() -> dispatchContent(coverContent));
        }
    }

    @MainThread
    @Override
    public void onFailure(RequestError respErrorData) {
        final String logName = "CoverPageLoadMoreResponse";
        TvLog2.warn(logName, "onFailure() called with: respErrorData = [" + respErrorData + "]");
        if (pageRef.get() != null) {
            DataModelService.post(() -> dispatchError(respErrorData));
        }
    }

    private void dispatchContent(CoverDetailPageContent coverContent) {
        CoverPageModel coverPageModel = pageRef.get();
        if (coverPageModel != null) {
            coverPageModel.onLoadMoreSuccess(coverContent, model);
        }
    }

    private void dispatchError(RequestError respErrorData) {
        CoverPageModel coverPageModel = pageRef.get();
        if (coverPageModel != null) {
            coverPageModel.onLoadMoreFailed(respErrorData, model);
        }
    }
}
