/*
 * Adds, deletes, clears and lists video watch history in the cloud. Adds and deletes both go
 * through the four-argument addRecordByPage. It sends the list in pages of 50 under a given
 * command, one page after another, and notifies the caller once: at the end, on a nonzero errcode,
 * or on failure. Deletes wrap the caller's callback in one that checks the response's ret for an
 * expired login through AccountProxy. cleanRecords reuses the delete path with a callback that
 * only logs, while the deprecated cleanRecord asks the server to clear everything in one request.
 */
package com.tencent.qqlivetv.model.record.manager;

import android.support.annotation.Nullable;

import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudRequestTask;
import com.tencent.qqlivetv.model.cloud.CloudRequestType;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;

// video历史记录接口
public class HistoryCloudManager implements FollowStore {
    private static final String TAG = "HistoryCloudManager";

    @Override
    public void addRecord(final VideoInfo historyInfo, final ResponseCallback<CloudResponse> callback) {
        if (historyInfo == null) {
            return;
        }

        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(historyInfo);
        addRecords(list, callback);
    }

    /**
     * Default add path, which pages the list under HISTORY_ADD.
     */
    public void addRecordByPage(final int pageid, final ArrayList<VideoInfo> list, final ResponseCallback<CloudResponse> callback) {
        addRecordByPage(pageid, list, callback, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_ADD);
    }

    /**
     * Nothing is sent, and nothing is called back, when the list is null or empty or callback is
     * null. Page pageid sends indices pageid*50 up to 50 items or the end of the list. For
     * example, 130 items go out as 0..49, 50..99 and 100..129.
     */
    public void addRecordByPage(final int pageid, final ArrayList<VideoInfo> list, final ResponseCallback<CloudResponse> callback, final CloudRequestType.cloudRequestType cmd) {

        if (list != null && !list.isEmpty() && callback != null) {
            TvLog2.info(TAG, TAG + " addRecordBatch by page,pageid = " + pageid);
            // 每页50条，当前页成功且还有剩余时继续请求下一页
            final ArrayList<VideoInfo> resultList;
            final int fromIndex = pageid * 50;
            final int totalSize = fromIndex + 50;
            if (list.size() > totalSize) {
                resultList = new ArrayList<>(list.subList(fromIndex, totalSize));
            } else {
                resultList = new ArrayList<>(list.subList(fromIndex, list.size()));
            }
            CloudRequestTask.sendVideoRequest(resultList, cmd, 0, new ResponseCallback() {
                @Override
                public void onSuccess(Object reponseInfo, boolean isCache) {
                    handleResponse((CloudResponse) reponseInfo, isCache);
                }

                public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                    // A null response ends the chain with only a log line. The caller hears
                    // nothing and later pages are not sent.
                    if (responseInfo == null) {
                        TvLog2.info("AppResponseHandler", "onSuccess CloudResponseInfo is null!");
                        return;
                    }
                    // A nonzero errcode stops paging and is reported through onSuccess rather than
                    // onFailure.
                    if (responseInfo.errcode != 0) {
                        callback.onSuccess(responseInfo, isCache);
                        return;
                    }
                    int totalSize = (pageid * 50) + 50;

                    // Requests the next page only when items remain past this page's end. With 50
                    // items, 50 > 50 is false, so page 0 is the last.
                    if (list.size() > totalSize) {
                        addRecordByPage(pageid + 1, list, callback, cmd);
                    } else {
                        callback.onSuccess(responseInfo, isCache);
                    }
                }

                @Override
                public void onFailure(RequestError errMsg) {
                    // A failed page stops the chain and is forwarded to the caller as a failure.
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

    @Override
    public void deleteRecords(ArrayList<VideoInfo> list, @Nullable final ResponseCallback<CloudResponse> callback) {

        if (list != null && !list.isEmpty()) {
            // Deletion reuses the paged add path under HISTORY_DEL, so large lists are removed 50
            // at a time. This wrapper is never null, so paging runs even when the caller passed no
            // callback.
            addRecordByPage(0, list, new ResponseCallback() {
                @Override
                public void onSuccess(Object reponseInfo, boolean isCache) {
                    handleResponse((CloudResponse) reponseInfo, isCache);
                }

                @Override
                public void onFailure(RequestError errMsg) {
                    TvLog2.error("AppResponseHandler", "HistoryCloudManage deleteRecordBatch onFailure errMsg=" + errMsg.toString());
                    if (callback != null) {
                        callback.onFailure(errMsg);
                    }
                }

                public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                    TvLog2.info("AppResponseHandler", "HistoryCloudManage deleteRecordBatch success");
                    // A nonzero ret triggers the login-expiry check, and the response is passed on
                    // either way.
                    if (responseInfo != null && responseInfo.ret != 0) {
                        AccountProxy.checkLoginExpired(responseInfo.ret);
                    }
                    if (callback != null) {
                        callback.onSuccess(responseInfo, isCache);
                    }
                }
            }, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_DEL);
        }
    }

    /**
     * Deletes exactly the given items. Results are only logged and checked for login expiry, and
     * no caller is notified. A null or empty list sends nothing.
     */
    public void cleanRecords(ArrayList<VideoInfo> list) {

        if (list != null && !list.isEmpty()) {
            deleteRecords(list, new ResponseCallback() {
                @Override
                public void onSuccess(Object reponseInfo, boolean isCache) {
                    handleResponse((CloudResponse) reponseInfo, isCache);
                }

                @Override
                public void onFailure(RequestError errMsg) {
                    TvLog2.error("AppResponseHandler", "HistoryCloudManage cleanRecord onFailure errMsg=" + errMsg.toString());
                }

                public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                    TvLog2.info("AppResponseHandler", "HistoryCloudManage cleanRecord success");
                    if (responseInfo != null && responseInfo.ret != 0) {
                        AccountProxy.checkLoginExpired(responseInfo.ret);
                    }
                }
            });
        }
    }

    /**
     * Asks the server to clear all history in one request with no item list. The result is only
     * logged and checked for login expiry.
     */
    @Override
    @Deprecated
    public void cleanRecord() {
        CloudRequestTask.sendVideoRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_CLEAN, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object reponseInfo, boolean isCache) {
                handleResponse((CloudResponse) reponseInfo, isCache);
            }

            @Override
            public void onFailure(RequestError errMsg) {
                TvLog2.error("AppResponseHandler", "HistoryCloudManage cleanRecord onFailure errMsg=" + errMsg.toString());
            }

            public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                TvLog2.info("AppResponseHandler", "HistoryCloudManage cleanRecord success");
                if (responseInfo != null && responseInfo.ret != 0) {
                    AccountProxy.checkLoginExpired(responseInfo.ret);
                }
            }
        });

    }

    @Override
    public void getRecordList(ResponseCallback<CloudResponse> callback, int maxItemLimit) {
        // Fetches the full history through the GETALL request, capped by maxItemLimit.
        CloudRequestTask.sendVideoRequest(null,
                CloudRequestType.cloudRequestType.CLOUD_REQUEST_HISTORY_GETALL, maxItemLimit,
                callback);
    }

}
