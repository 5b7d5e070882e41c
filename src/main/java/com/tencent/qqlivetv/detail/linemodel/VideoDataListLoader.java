/*
 * Fetches further pages of a video list for the paging library. Each page request goes through the
 * app engine, and PageCallback turns the reply into a result or an error on the LoadCallback. The
 * batch data is replaced by each successful reply, so later page requests build on the newest
 * batch data.
 */
package com.tencent.qqlivetv.detail.linemodel;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.BaseCommObj.Video;
import com.lanvenex.video.data.jce.TvVideoSuper.BatchData;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListViewInfo;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.paging.PagedList.LoadCallback;
import com.tencent.qqlivetv.detail.paging.PagedList.PageRequester;

final class VideoDataListLoader extends PageRequester<Video> {
    @Nullable
    private BatchData batchData;

    VideoDataListLoader(@Nullable BatchData batchData) {
        this.batchData = batchData;
    }

    @MainThread
    @Override
    protected void requestPage(int pageIndex, @NonNull LoadCallback<Video> callback) {
        // Local copy, since a reply on PageCallback may replace the field; with no batch data at
        // all the page fails at once and no request is sent.
        BatchData batchData = this.batchData;
        if (batchData == null) {
            callback.onError();
        } else {
            VideoDataListRequest request = new VideoDataListRequest(batchData, pageIndex);
            ResponseCallback requestCallback = new PageCallback(callback);
            GlobalManager.getInstance().getAppEngine().sendRequest(request, requestCallback);
        }
    }

    private class PageCallback extends ResponseCallback {
        private final LoadCallback<Video> callback;
        private PageCallback(@NonNull LoadCallback<Video> callback) {
            this.callback = callback;
        }

        @MainThread
        @Override
        public void onSuccess(Object response, boolean fromCache) {
            handleResult((VideoDataListViewInfo) response, fromCache);
        }

        public void handleResult(VideoDataListViewInfo result, boolean fromCache) {
            // A null result fails the page through onError on the callback.
            if (result != null) {
                // Shared with requestPage, which builds the next page from this batch data.
                // hasNext is false when the reply has no batch data or marks the page as ended.
                batchData = result.batchData;
                boolean hasNext = batchData != null && !batchData.isPageEnded;
                callback.onResult(result.videoList, hasNext);
            } else {
                callback.onError();
            }
        }
        @MainThread
        @Override
        public void onFailure(RequestError error) {
            callback.onError();
        }
    }
}
