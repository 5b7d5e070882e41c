/*
 * Loads further pages of a list line when the paged list asks for them. requestPage sends a
 * LoadMoreRequest built from the line's BatchData and the page index. LoadMoreCallback takes the
 * decoded LineInfo and turns it into cells through DataModelService. It then passes those cells,
 * with a has-more flag, to the PagedList callback through ThreadPoolManager.postToMain. The owning
 * LineDataModel is held only weakly, so the loader does not keep it alive.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.data.LineInfoUtils;
import com.tencent.qqlivetv.detail.datamodel.DataModelService;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.paging.PagedList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class BatchDataLoader extends PagedList.PageRequester<CellModel> {

    /**
     * Weak so that pending loads do not pin the line model; once it is collected, new page
     * requests fail and late responses are dropped.
     */
    @NonNull
    private final WeakReference<LineDataModel> lineModelRef;

    @Nullable
    private BatchData batchData;

    BatchDataLoader(@NonNull LineDataModel lineModel, @NonNull BatchData batchData) {
        this.lineModelRef = new WeakReference<>(lineModel);
        this.batchData = batchData;
    }

    @Override
    protected void requestPage(int pageIndex, @NonNull PagedList.LoadCallback<CellModel> callback) {
        LineDataModel lineModel = lineModelRef.get();
        BatchData batchData = this.batchData;

        // Without a live line model or batch info no request can be built, so the page is reported
        // as failed at once.
        if (lineModel == null || batchData == null) {
            callback.onError();
            return;
        }
        GlobalManager.getInstance().getAppEngine()
                .sendRequest(new LoadMoreRequest(batchData, pageIndex), new LoadMoreCallback(callback));
    }

    /**
     * Item在DataModelService中构建，结果回到主线程交给callback
     */
    private class LoadMoreCallback extends ResponseCallback {

        @NonNull
        private final PagedList.LoadCallback<CellModel> callback;

        LoadMoreCallback(@NonNull PagedList.LoadCallback<CellModel> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Object data, boolean fromCache) {
            // The response object is the LineInfo produced by LoadMoreRequest.parseJce.
            onLoadSuccess((LineInfo) data, fromCache);
        }

        public void onLoadSuccess(LineInfo lineInfo, boolean fromCache) {
            LineDataModel line = lineModelRef.get();

            if (line == null || lineInfo == null) {
                return;
            }

            DataModelService.post(() -> parseItems(lineInfo));
        }

        @Override
        public void onFailure(RequestError error) {
            callback.onError();
        }

        private void parseItems(@NonNull LineInfo lineInfo) {
            LineDataModel line = lineModelRef.get();

            if (line == null) {
                return;
            }

            List<CellModel> items = new ArrayList<>();
            // Cells are built against the current line model with no tiled layout items, matching
            // LineDataModel's list branch.
            LineInfoUtils.buildLineItems(line, lineInfo, items, null);

            BatchData batchData = lineInfo.batchData;
            // More pages remain only while the response carries batch data not marked page-ended;
            // a response without batchData ends paging.
            ThreadPoolManager.postToMain(
                    () -> callback.onResult(items, batchData != null && !batchData.isPageEnded)
            );
        }
    }
}
