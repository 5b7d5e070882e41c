/*
 * Stores the children's view history in one table through DbRecordManager's table helpers. Writes
 * and findRecord run on the calling thread, while loadRecords reads on the database handler thread
 * and delivers on the main thread. addRecords first deletes the rows with the same keys and then
 * saves, so the delete and the insert must stay in that order.
 */
package com.tencent.qqlivetv.model.record.history;

import android.text.TextUtils;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.provider.db.DbQuery;

import java.util.ArrayList;

/**
 * The children's view history in its table (child_view_historys). A record is keyed by its cover
 * id, or by its vid when it has no cover; adding a record replaces the stored one with that key.
 */
public class HistoryStoreImpl implements HistoryStore {
    private static final String TABLE = "child_view_historys";

    @Override
    public void addRecord(VideoInfo videoInfo) {
        // Null is ignored rather than saved.
        if (videoInfo == null) {
            return;
        }
        ArrayList<VideoInfo> records = new ArrayList<>();
        records.add(videoInfo);
        addRecords(records);
    }

    @Override
    public void addRecords(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }
        // Deleting first drops the old row under the same key, e.g. a cover watched at a new
        // episode leaves one row for that cover, not two.
        deleteRecords(videoInfos);
        DbRecordManager.save(TABLE, videoInfos);
    }

    @Override
    public void deleteRecord(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        ArrayList<VideoInfo> records = new ArrayList<>();
        records.add(videoInfo);
        deleteRecords(records);
    }

    @Override
    public void deleteRecords(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos == null) {
            return;
        }
        ArrayList<String> cids = new ArrayList<>();
        ArrayList<String> vids = new ArrayList<>();
        for (VideoInfo videoInfo : videoInfos) {
            if (videoInfo == null) {
                continue;
            }
            // Rows with a cover are matched by c_cover_id, the others by v_vid, both in the same
            // table.
            if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
                vids.add(videoInfo.v_vid);
            } else {
                cids.add(videoInfo.c_cover_id);
            }
        }
        DbRecordManager.deleteIn(TABLE, "c_cover_id", cids);
        // Deleting by vid matches every row with that vid, whatever its cover id.
        DbRecordManager.deleteIn(TABLE, "v_vid", vids);
    }

    @Override
    public void clearAll() {
        DbRecordManager.deleteAll(TABLE);
    }

    /**
     * Reads on the database thread and hands the records over on the main thread.
     */
    @Override
    public void loadRecords(final DbQuery.DbQueryCallback<VideoInfo> callback) {
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Rows come in the order the provider returns them, since no sort order is passed.
                final ArrayList<VideoInfo> records = DbRecordManager.query(TABLE, null, null);
                ThreadPoolManager.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onParseCompleted(records);
                        }
                    }
                });
            }
        });
    }

    @Override
    public VideoInfo findRecord(String cid, String vid) {
        if (!TextUtils.isEmpty(cid)) {
            return DbRecordManager.queryFirst(TABLE, "c_cover_id=?", new String[]{cid});
        }
        if (!TextUtils.isEmpty(vid)) {
            // Only rows without a cover id (NULL or empty) match, so a vid stored under a cover is
            // not found this way.
            return DbRecordManager.queryFirst(TABLE, "v_vid=? AND (c_cover_id IS NULL OR c_cover_id='')", new String[]{vid});
        }
        return null;
    }
}
