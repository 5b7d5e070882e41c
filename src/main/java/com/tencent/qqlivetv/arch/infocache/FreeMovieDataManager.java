/*
 * Fetches the time-restricted free movie info, keeps the latest accepted copy and tells a listener
 * whether it is the first data, changed data or unchanged data, judged by its version string. Each
 * requestFreeMovie increments a ticket and stamps it on both the request tag and a new response
 * handler. A handler whose ticket no longer matches the manager's is ignored, so only the newest
 * request's reply is applied. Failures are only logged.
 */
package com.tencent.qqlivetv.arch.infocache;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.TRFMovieInfo;
import com.lanvenex.video.data.jce.TimeRestrictedFreeMovie.TimeRestrictedFreeMovieResp;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;

public class FreeMovieDataManager {

    public interface FreeMovieListener {
        void onFirstData();

        void onDataChanged();

        void onDataUnchanged();
    }

    private TRFMovieInfo freeMovieInfo;

    /**
     * Count of issued requests; its current value identifies the one response still accepted.
     */
    private int ticket = 0;

    private FreeMovieListener listener;

    public void setListener(FreeMovieListener listener) {
        this.listener = listener;
    }

    public TRFMovieInfo getFreeMovieInfo() {
        return freeMovieInfo;
    }

    public void requestFreeMovie() {
        FreeMovieRequest request = new FreeMovieRequest();
        request.setRequestMode(3);
        // Pre-increment, so the first request carries 1 and the tag equals the ticket given to the
        // handler below.
        request.setTag(++ticket);
        FreeMovieResponseHandler responseHandler = new FreeMovieResponseHandler();
        responseHandler.ticket = ticket;
        GlobalManager.getInstance().getAppEngine().sendRequest(request, responseHandler);
    }

    public class FreeMovieResponseHandler extends ResponseCallback<TimeRestrictedFreeMovieResp> {

        private int ticket = 0;

        @Override
        public void onSuccess(TimeRestrictedFreeMovieResp data, boolean fromCache) {
            handleResponse(data, fromCache);
        }

        public void handleResponse(TimeRestrictedFreeMovieResp data, boolean fromCache) {
            // Example: requests issued with tickets 1 and 2; a late reply for ticket 1 is dropped
            // here because the manager now holds 2.
            if (ticket != FreeMovieDataManager.this.ticket) {
                TvLog2.error("FreeMovieDataManager", "request failed mTicket not equals");
                return;
            }
            // A non-zero ret rejects the reply without touching the stored info or the listener.
            if (data.result.ret != 0) {
                TvLog2.error("FreeMovieDataManager", "request failed data result " + data.result.ret);
                return;
            }

            // Replies without a version are rejected, because the version is how the branches
            // below tell new data from repeated data.
            if (TextUtils.isEmpty(data.data.version)) {
                TvLog2.error("FreeMovieDataManager", "request failed data.data.version empty");
                return;
            }

            // Same non-empty version as stored: the new object still replaces the old one, but the
            // listener hears onDataUnchanged.
            if (freeMovieInfo != null && !TextUtils.isEmpty(freeMovieInfo.version) &&
                    TextUtils.equals(freeMovieInfo.version, data.data.version)) {
                freeMovieInfo = data.data;
                // 收到重复更新
                if (listener != null) {
                    listener.onDataUnchanged();
                }

            } else if (freeMovieInfo != null && !TextUtils.isEmpty(freeMovieInfo.version)) {
                freeMovieInfo = data.data;
                // 数据发生改变
                if (listener != null) {
                    listener.onDataChanged();
                }

            } else {
                // Reached when nothing was stored yet or the stored version was empty, so it
                // counts as the first data.
                freeMovieInfo = data.data;
                // 之前没有拿到过数据, 说明是第一次
                if (listener != null) {
                    listener.onFirstData();
                }
            }
        }

        @Override
        public void onFailure(RequestError error) {
            TvLog2.error("FreeMovieDataManager", "request failed " + error.errorCode + " retCode:" + error.bizCode);
        }

    }

}
