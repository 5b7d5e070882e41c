/*
 * Contract for a video history store: single and batch add and delete, clearing, a load whose
 * results come back through a DbQuery callback, and a lookup by cid or vid.
 */
package com.tencent.qqlivetv.model.record.history;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.db.DbQuery;

import java.util.ArrayList;

public interface HistoryStore {

    void addRecord(VideoInfo videoInfo);

    void addRecords(ArrayList<VideoInfo> videoInfos);

    void deleteRecord(VideoInfo videoInfo);

    void deleteRecords(ArrayList<VideoInfo> videoInfos);

    void clearAll();

    void loadRecords(DbQuery.DbQueryCallback<VideoInfo> callback);

    VideoInfo findRecord(String cid, String vid);
}
