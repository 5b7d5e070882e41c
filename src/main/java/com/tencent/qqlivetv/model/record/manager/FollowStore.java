package com.tencent.qqlivetv.model.record.manager;

import android.support.annotation.Nullable;

import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.model.cloud.CloudResponse;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;

/**
 * The cloud copy of a kind of video records (history, follows, children's history): add, delete,
 * clear, and fetch a page of the list.
 */
public interface FollowStore {
    void addRecord(VideoInfo item, ResponseCallback<CloudResponse> callback);

    void addRecords(ArrayList<VideoInfo> list, ResponseCallback<CloudResponse> callback);

    void deleteRecord(VideoInfo item, @Nullable ResponseCallback<CloudResponse> callback);

    void deleteRecords(ArrayList<VideoInfo> list, @Nullable ResponseCallback<CloudResponse> callback);

    void cleanRecord();

    /**
     * Fetches one page of the list; the number is the page index of the request.
     */
    void getRecordList(ResponseCallback<CloudResponse> callback, int page);
}
