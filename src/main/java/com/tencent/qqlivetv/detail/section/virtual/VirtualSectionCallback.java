/*
 * Receives the network result of one virtual-section request and hands it back to the
 * SectionDataModel that sent it. The request is passed along so the model can discard outdated
 * answers. The model is held weakly, and delivery is posted through DataModelService, with the
 * reference checked again inside the posted task.
 */
package com.tencent.qqlivetv.detail.section.virtual;

import android.support.annotation.NonNull;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;

import java.lang.ref.WeakReference;

final class VirtualSectionCallback extends ResponseCallback {
    @NonNull
    private final WeakReference<SectionDataModel> sectionRef;
    @NonNull
    private final VirtualSectionRequest request;

    VirtualSectionCallback(@NonNull SectionDataModel sectionModel,
                           @NonNull VirtualSectionRequest request) {
        // The weak reference means a pending request does not keep a discarded section model
        // alive.
        this.sectionRef = new WeakReference<>(sectionModel);
        this.request = request;
    }

    @Override
    public void onSuccess(Object o, boolean isFromCache) {
        // The cast relies on the request parsing into AsyncContent, as
        // VirtualSectionRequest.parseJce does; a null parse result passes through.
        onContentResult((AsyncContent) o, isFromCache);
    }

    public void onContentResult(AsyncContent result, boolean isFromCache) {
        TvLog2.debug("VirtualSectionResponse", "onSuccess() called with: fromCache = ["
                + isFromCache + ']');
        // Cached responses are ignored, so only a fresh network result clears the pending request.
        if (isFromCache || sectionRef.get() == null) {
            return;
        }

        DataModelService.post(() -> {
            SectionDataModel model = sectionRef.get();
            if (model != null) {
                model.onSuccess(result, request);
            }
        });
    }

    @Override
    public void onFailure(RequestError error) {
        TvLog2.debug("VirtualSectionResponse", "onFailure() called with: error = [" + error + ']');
        if (sectionRef.get() == null) {
            return;
        }

        DataModelService.post(() -> {
            SectionDataModel model = sectionRef.get();
            if (model != null) {
                model.onFailure(error, request);
            }
        });
    }
}
