/*
 * Sends a child-history list to the cloud in pages of 50 and fetches the synced child history,
 * while delete and clean only log. Single adds and batch adds both go through addRecordByPage,
 * starting at page 0. Each page's success handler decides whether to request the next page, so
 * pages go out one at a time and in order. The caller's callback fires once: after the last page,
 * on the first response with a nonzero errcode, or on the first failure.
 */
package com.tencent.qqlivetv.model.record.manager;

import android.support.annotation.Nullable;

import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.cloud.CloudRequestTask;
import com.tencent.qqlivetv.model.cloud.CloudRequestType;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;

public class ChildHistoryCloudManager implements FollowStore {
    private static final String TAG = "ChildHistoryCloudManager";

    @Override
    public void addRecord(VideoInfo item, ResponseCallback<CloudResponse> callback) {
        if (item == null) {
            return;
        }

        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(item);
        addRecords(list, callback);
    }

    /**
     * Does nothing, and never calls back, when the list is null or empty or when callback is null.
     * Page pageid covers indices pageid*50 up to the next 50 or the end of the list. With 120
     * items, page 0 takes 0..49, page 1 takes 50..99 and page 2 takes 100..119.
     */
    public void addRecordByPage(final int pageid, final ArrayList<VideoInfo> list, final ResponseCallback<CloudResponse> callback) {
        if (list != null && !list.isEmpty() && callback != null) {
            TvLog2.info(TAG, TAG + " addRecordBatch by page,pageid = " + pageid);
            // 每页50条，当前页成功且还有剩余时继续请求下一页
            final ArrayList<VideoInfo> resultList;
            final int fromIndex = pageid * 50;
            final int totalSize = fromIndex + 50;
            if(list.size() > totalSize) {
                resultList = new ArrayList<>(list.subList(fromIndex, totalSize));
            } else {
                resultList = new ArrayList<>(list.subList(fromIndex, list.size()));
            }
            CloudRequestTask.sendVideoRequest(resultList, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_CHILD_ADD, 0, new ResponseCallback() {
                @Override
                public void onSuccess(Object reponseInfo, boolean isCache) {
                    handleResponse((CloudResponse) reponseInfo, isCache);
                }

                public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                    // A non-null response with a nonzero errcode ends the paging and reaches the
                    // caller through onSuccess, not onFailure. A null response counts as success,
                    // and paging continues.
                    if (responseInfo != null && responseInfo.errcode != 0) {
                        callback.onSuccess(responseInfo, isCache);
                        return;
                    }
                    int totalSize = (pageid * 50) + 50;

                    // Uses the same bound as the page just sent. With 100 items, page 1 ends at
                    // 100; 100 > 100 is false, so the caller is notified instead of an empty page
                    // 2 being requested.
                    if (list.size() > totalSize) {
                        addRecordByPage(pageid + 1, list, callback);
                    } else {
                        callback.onSuccess(responseInfo, isCache);
                    }
                }

                @Override
                public void onFailure(RequestError errMsg) {
                    // A failed page stops the chain, so later pages are never sent.
                    TvLog2.error("AppResponseHandler", TAG + " addRecordBatch onFailure errMsg=" + errMsg.toString());
                    callback.onFailure(errMsg);
                }
            });
        }
    }

    @Override
    public void addRecords(ArrayList<VideoInfo> list, ResponseCallback<CloudResponse> callback) {
        if (list != null && !list.isEmpty()) {
            addRecordByPage(0, list, callback);
        }
    }

    @Override
    public void deleteRecord(VideoInfo historyInfo, @Nullable ResponseCallback<CloudResponse> callback) {
        if (historyInfo == null) {
            return;
        }

        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(historyInfo);
        deleteRecords(list, callback);
    }

    /**
     * Only logs. No request is sent and the callback is never invoked, so deleteRecord does
     * nothing beyond this either.
     */
    @Override
    public void deleteRecords(ArrayList<VideoInfo> list, @Nullable ResponseCallback<CloudResponse> callback) {
        // 不支持删除青少年历史
        TvLog2.info(TAG, TAG + " deleteRecord not support");
    }

    @Override
    public void cleanRecord() {
        TvLog2.info(TAG, TAG + " cleanRecord not support");
    }

    @Override
    public void getRecordList(ResponseCallback<CloudResponse> callback, int maxItemLimit) {
        // Requests the synced child history with no item list, passing maxItemLimit and the
        // caller's callback straight to the request task.
        CloudRequestTask.sendVideoRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_CHILD_SYNC, maxItemLimit, callback);
    }


}
