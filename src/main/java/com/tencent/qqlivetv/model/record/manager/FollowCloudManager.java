/*
 * Adds, cancels, clears and lists follow records in the cloud, where a record may be a video,
 * topic, star, team or other entity packed into CloudRecord form. Every add path ends in the
 * six-argument addRecordByPage. It sends pages of 50 records one after another and reports to the
 * caller once: after the last page, on the first nonzero errcode, or on the first failure. Deletes
 * go out in a single request. Like cleanRecord, they check the response's ret for an expired login
 * through AccountProxy before passing it on. The list calls and cleanRecordWithCallback hand the
 * caller's callback to the request task untouched.
 */
package com.tencent.qqlivetv.model.record.manager;

import android.support.annotation.Nullable;

import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.cloud.CloudRecord;
import com.tencent.qqlivetv.model.cloud.CloudRequestTask;
import com.tencent.qqlivetv.model.cloud.CloudRequestType;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.PgcInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;
import com.lanvenex.utils.log.TvLog2;

import java.util.ArrayList;

/**
 * 追看/收藏的云端接口
 * <p>
 * Entity 为不同类型的收藏对象
 */
public class FollowCloudManager implements FollowStore {
    private static final String TAG = "FollowCloudManager";

    /**
     * Java picks this overload over the generic one below for an argument whose static type is
     * VideoInfo. The item then goes through addAllRecords as the only video, with local sync off.
     */
    @Override
    public void addRecord(VideoInfo item, ResponseCallback<CloudResponse> callback) {
        if (item == null) {
            return;
        }
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(item);
        addAllRecords(null, list, null, null, null, null, callback, false);
    }

    /**
     * Handles every other entity type. The item is packed into a CloudRecord list and added with
     * forceReSync off. A null item is ignored without calling back.
     */
    public <Entity> void addRecord(Entity item, ResponseCallback<CloudResponse> callback) {
        if (item == null) {
            return;
        }
        ArrayList<Entity> list = new ArrayList<>();
        list.add(item);
        addCloudRecords(RecordCommonUtils.packToCloudRecordList(list), callback, false);
    }


    /**
     * Null or empty lists are ignored without calling back. callback is used with no null check,
     * so callers pass a non-null one. cmd, isSyncToLocal and isNeedRefresh are carried unchanged
     * into every page request and into the recursive call for the next page.
     */
    public void addRecordByPage(final int pageid,
                                final ArrayList<CloudRecord> list,
                                final ResponseCallback<CloudResponse> callback,
                                final CloudRequestType.cloudRequestType cmd,
                                final boolean isSyncToLocal,
                                final boolean isNeedRefresh) {
        if (list != null && !list.isEmpty()) {
            TvLog2.info(TAG, "FollowCloudManager processRecordByPage, pageid = " + pageid);
            // 每页50条，当前页成功且还有剩余时继续请求下一页
            final ArrayList<CloudRecord> resultList;
            final int fromIndex = pageid * 50;
            final int totalSize = fromIndex + 50;
            // With 75 records, page 0 sends indices 0..49 because 75 > 50. Page 1 then sends
            // 50..74 because 75 > 100 is false.
            if (list.size() > totalSize) {
                resultList = new ArrayList<>(list.subList(fromIndex, totalSize));
            } else {
                resultList = new ArrayList<>(list.subList(fromIndex, list.size()));
            }
            CloudRequestTask.sendRecordRequest(
                    resultList,
                    cmd,
                    0,
                    new ResponseCallback() {
                        @Override
                        public void onSuccess(Object reponseInfo, boolean isCache) {
                            handleResponse((CloudResponse) reponseInfo, isCache);
                        }

                        public void handleResponse(CloudResponse responseInfo, boolean isCache) {

                            // A non-null response with a nonzero errcode stops paging and goes to
                            // the caller through onSuccess. A null response counts as success.
                            if (responseInfo != null && responseInfo.errcode != 0) {
                                callback.onSuccess(responseInfo, isCache);
                                return;
                            }

                            int totalSize = (pageid * 50) + 50;
                            // Another page exists only when the list reaches past this page's end.
                            // With exactly 100 records, page 1 is the last.
                            if (list.size() > totalSize) {
                                addRecordByPage(pageid + 1, list, callback, cmd, isSyncToLocal, isNeedRefresh);
                            } else {
                                callback.onSuccess(responseInfo, isCache);
                            }
                        }

                        @Override
                        public void onFailure(RequestError errMsg) {
                            // A failed page ends the chain, so the records after it are not sent.
                            TvLog2.error("AppResponseHandler", "FollowCloudManager processRecordByPage onFailure errMsg=" + errMsg.toString());
                            callback.onFailure(errMsg);
                        }
                    },
                    isSyncToLocal, isNeedRefresh);
        }
    }

    /**
     * Packs the videos once and starts the full overload. The recursion then reuses the packed
     * list, so packing is not repeated for each page.
     */
    public void addRecordByPage(final int pageid, final ArrayList<VideoInfo> videoInfos, final ResponseCallback<CloudResponse> callback) {
        addRecordByPage(
                pageid,
                RecordCommonUtils.packToCloudRecordList(videoInfos),
                callback,
                CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_ADD,
                false,
                false);
    }

    @Override
    public void addRecords(ArrayList<VideoInfo> list, ResponseCallback<CloudResponse> callback) {
        if (list != null && !list.isEmpty()) {
            addRecordByPage(0, list, callback);
        }
    }


    // 将各类收藏对象打包后一并添加
    public void addAllRecords(ArrayList<TopicInfo> topicInfoList,
                              ArrayList<VideoInfo> videoInfoList,
                              ArrayList<StarInfo> starInfoList,
                              ArrayList<BxbkInfo> bxbkList,
                              ArrayList<TeamInfo> teamList,
                              ArrayList<PgcInfo> pgcList,
                              ResponseCallback<CloudResponse> callback,
                              boolean isSync){
        // Lists are packed and appended in a fixed order: topics, videos, stars, bxbk, teams, then
        // pgc. This order also decides which page each record lands in.
        ArrayList<CloudRecord> cloudRecords = new ArrayList<>();

        if(topicInfoList != null && !topicInfoList.isEmpty()) {
            cloudRecords.addAll(RecordCommonUtils.packToCloudRecordList(topicInfoList));
        }
        if(videoInfoList != null && !videoInfoList.isEmpty()) {
            cloudRecords.addAll(RecordCommonUtils.packToCloudRecordList(videoInfoList));
        }
        if(starInfoList != null && !starInfoList.isEmpty()) {
            cloudRecords.addAll(RecordCommonUtils.packToCloudRecordList(starInfoList));
        }
        if(bxbkList != null && !bxbkList.isEmpty()) {
            cloudRecords.addAll(RecordCommonUtils.packToCloudRecordList(bxbkList));
        }

        if(teamList != null && !teamList.isEmpty()) {
            cloudRecords.addAll(RecordCommonUtils.packToCloudRecordList(teamList));
        }
        if(pgcList != null && !pgcList.isEmpty()) {
            cloudRecords.addAll(RecordCommonUtils.packToCloudRecordList(pgcList));
        }
        // If every list is null or empty, nothing is sent and callback is never invoked.
        if(cloudRecords.isEmpty()) {
            return;
        }
        addCloudRecords(cloudRecords,callback, isSync);
    }

    /**
     * forceReSync becomes the isSyncToLocal flag of each page request. Refresh is always off for
     * adds.
     */
    public void addCloudRecords(ArrayList<CloudRecord> list, ResponseCallback<CloudResponse> callback, boolean forceReSync) {
        addRecordByPage(0, list, callback, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_ADD, forceReSync, false);
    }

    /**
     * Wraps the item and delegates to deleteRecords, so a VideoInfo cancel is sent as a
     * one-element list.
     */
    @Override
    public void deleteRecord(VideoInfo item, @Nullable ResponseCallback<CloudResponse> callback) {
        if (item == null) {
            return;
        }
        ArrayList<VideoInfo> list = new ArrayList<>();
        list.add(item);
        deleteRecords(list, callback);
    }

    /**
     * Sends one FOLLOW_CANCEL request for a single packed entity, with both the sync and refresh
     * flags off. callback may be null.
     */
    public <Entity> void deleteRecord(Entity item, final ResponseCallback<CloudResponse> callback) {
        if (item == null) {
            return;
        }
        ArrayList<Entity> list = new ArrayList<>();
        list.add(item);
        CloudRequestTask.sendRecordRequest(RecordCommonUtils.packToCloudRecordList(list), CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_CANCEL, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object reponseInfo, boolean isCache) {
                handleResponse((CloudResponse) reponseInfo, isCache);
            }

            @Override
            public void onFailure(RequestError errMsg) {
                TvLog2.error("AppResponseHandler", "FollowCloudManager deleteRecord onFailure errMsg=" + errMsg.toString());
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
            }

            public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                TvLog2.info("AppResponseHandler", "FollowCloudManager deleteRecord success");
                // A nonzero ret triggers the login-expiry check, but the response is still
                // forwarded through onSuccess.
                if (responseInfo != null && responseInfo.ret != 0) {
                    AccountProxy.checkLoginExpired(responseInfo.ret);
                }
                if (callback != null) {
                    callback.onSuccess(responseInfo, isCache);
                }
            }
        }, false, false);
    }

    @Override
    public void deleteRecords(ArrayList<VideoInfo> list, @Nullable final ResponseCallback<CloudResponse> callback) {
        if (list != null && !list.isEmpty()) {
            // Unlike adds, the whole list goes out in one request and is not split into pages of
            // 50.
            CloudRequestTask.sendVideoRequest(list, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_CANCEL, 0, new ResponseCallback() {
                @Override
                public void onSuccess(Object reponseInfo, boolean isCache) {
                    handleResponse((CloudResponse) reponseInfo, isCache);
                }

                @Override
                public void onFailure(RequestError errMsg) {
                    TvLog2.error("AppResponseHandler", "FollowCloudManager deleteRecord onFailure errMsg=" + errMsg.toString());
                    if (callback != null) {
                        callback.onFailure(errMsg);
                    }
                }

                public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                    TvLog2.info("AppResponseHandler", "FollowCloudManager deleteRecord success");
                    if (responseInfo != null && responseInfo.ret != 0) {
                        AccountProxy.checkLoginExpired(responseInfo.ret);
                    }
                    if (callback != null) {
                        callback.onSuccess(responseInfo, isCache);
                    }
                }
            });
        }
    }

    /**
     * Clears all follow records with no item list. The outcome is only logged and checked for
     * login expiry, and no caller is told.
     */
    @Override
    public void cleanRecord() {
        CloudRequestTask.sendVideoRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_CLEAN, 0, new ResponseCallback() {
            @Override
            public void onSuccess(Object reponseInfo, boolean isCache) {
                handleResponse((CloudResponse) reponseInfo, isCache);
            }

            @Override
            public void onFailure(RequestError errMsg) {
                TvLog2.error("AppResponseHandler", "FollowCloudManager cleanRecord onFailure errMsg=" + errMsg.toString());
            }

            public void handleResponse(CloudResponse responseInfo, boolean isCache) {
                TvLog2.info("AppResponseHandler", "FollowCloudManager cleanRecord success");
                if (responseInfo != null && responseInfo.ret != 0) {
                    AccountProxy.checkLoginExpired(responseInfo.ret);
                }
            }
        });
    }

    /**
     * The callback receives the raw clean response, so neither the logging nor the login-expiry
     * check happens on this path.
     */
    public void cleanRecordWithCallback(ResponseCallback<CloudResponse> callback) {
        CloudRequestTask.sendVideoRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_CLEAN, 0, callback);
    }

    @Override
    public void getRecordList(ResponseCallback<CloudResponse> callback, int maxItemLimit) {
        // Fetches the follow list through the video request path, limited by maxItemLimit.
        CloudRequestTask.sendVideoRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_GETLIST, maxItemLimit, callback);
    }

    /**
     * Fetches the same list through the record request path, with local sync off and the caller's
     * refresh flag.
     */
    public void getRecordListWithRefresh(ResponseCallback<CloudResponse> callback, int maxItemLimit, boolean needRefresh) {
        CloudRequestTask.sendRecordRequest(null, CloudRequestType.cloudRequestType.CLOUD_REQUEST_FOLLOW_GETLIST, maxItemLimit, callback, false, needRefresh);
    }

}
