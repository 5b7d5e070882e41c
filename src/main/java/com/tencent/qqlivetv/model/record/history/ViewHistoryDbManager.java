/*
 * Stores watch history in two tables. Records with a non-empty c_cover_id go to view_history and
 * are keyed by that id. Records without one go to single_view_history and are keyed by v_vid.
 * Every add and delete routes each record by this rule, and reads merge both tables with the
 * view_history rows first. Each write and delete request sets notify-change. loadRecords reads on
 * the DelayedHandlerHolder handler and reports back on the main thread. Values placed inside
 * quoted WHERE literals pass through escapeSqlValue.
 */
package com.tencent.qqlivetv.model.record.history;

import android.text.TextUtils;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.model.provider.db.DbDelete;
import com.tencent.qqlivetv.model.provider.db.DbInsert;
import com.tencent.qqlivetv.model.provider.db.DbQuery;

import java.util.ArrayList;

/**
 * 观看历史记录数据库
 */
public class ViewHistoryDbManager implements HistoryStore {

    @Override
    public void addRecord(VideoInfo videoInfo) {
        // A null record is ignored. Otherwise it is wrapped in a one-element list so the table
        // routing is done only in addRecords.
        if (videoInfo == null) {
            return;
        }

        ArrayList<VideoInfo> videoRecords = new ArrayList<>();
        videoRecords.add(videoInfo);
        addRecords(videoRecords);
    }

    @Override
    public void addRecords(ArrayList<VideoInfo> videoInfos) {
        // Null or empty input returns before any insert is issued.
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }

        ArrayList<VideoInfo> settingVideoRecords = new ArrayList<>();
        ArrayList<VideoInfo> singleVideoRecords = new ArrayList<>();

        for (VideoInfo videoRecord : videoInfos) {
            // TextUtils.isEmpty is true for both null and an empty string, so either one sends the
            // record to single_view_history.
            if (TextUtils.isEmpty(videoRecord.c_cover_id)) {
                singleVideoRecords.add(videoRecord);
            } else {
                settingVideoRecords.add(videoRecord);
            }
        }

        // Both inserts are issued every time. For example, one record with a cover id and one
        // without gives one new row in each table.
        DbInsert<VideoInfo> settingVideoInsert = new DbInsert<VideoInfo>();
        settingVideoInsert.setTableName("view_history");
        settingVideoInsert.setData(settingVideoRecords);
        settingVideoInsert.setNotifyChange(true);
        settingVideoInsert.execute();

        DbInsert<VideoInfo> singleVideoInsert = new DbInsert<VideoInfo>();
        singleVideoInsert.setTableName("single_view_history");
        singleVideoInsert.setData(singleVideoRecords);
        singleVideoInsert.setNotifyChange(true);
        singleVideoInsert.execute();
    }

    @Override
    public void deleteRecord(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }

        DbDelete dbDelete = new DbDelete();
        StringBuilder whereBuilder = new StringBuilder();
        // Deletes by the same key the insert routing uses: v_vid in single_view_history when the
        // cover id is empty, else c_cover_id in view_history. For cover id a'b the clause becomes
        // c_cover_id='a''b'.
        if (TextUtils.isEmpty(videoInfo.c_cover_id)) {
            whereBuilder.append("v_vid").append("=");
            whereBuilder.append("'").append(escapeSqlValue(videoInfo.v_vid)).append("'");
            dbDelete.setTableName("single_view_history");
        } else {
            whereBuilder.append("c_cover_id").append("=");
            whereBuilder.append("'").append(escapeSqlValue(videoInfo.c_cover_id)).append("'");
            dbDelete.setTableName("view_history");
        }
        dbDelete.setWhere(whereBuilder.toString());
        dbDelete.setNotifyChange(true);
        dbDelete.execute();
    }

    @Override
    public void deleteRecords(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos == null || videoInfos.isEmpty()) {
            return;
        }

        ArrayList<VideoInfo> settingVideoRecords = new ArrayList<>();
        ArrayList<VideoInfo> singleVideoRecords = new ArrayList<>();

        for (VideoInfo videoRecord : videoInfos) {
            // Null elements are skipped here, and the rest are split by the same cover-id rule as
            // addRecords.
            if (videoRecord != null) {
                if (TextUtils.isEmpty(videoRecord.c_cover_id)) {
                    singleVideoRecords.add(videoRecord);
                } else {
                    settingVideoRecords.add(videoRecord);
                }
            }
        }

        StringBuilder builder = new StringBuilder();
        // Builds an IN list of quoted, escaped cover ids, so cover ids x and y give c_cover_id IN
        // ('x','y'). The index check leaves out the comma after the last element.
        builder.append("c_cover_id").append(" IN ").append("(");
        for (int i = 0; i < settingVideoRecords.size(); i++) {
            final VideoInfo videoInfo = settingVideoRecords.get(i);
            builder.append("'").append(escapeSqlValue(videoInfo.c_cover_id)).append("'");
            if (i != settingVideoRecords.size() - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        DbDelete deleter = new DbDelete();
        deleter.setTableName("view_history");
        deleter.setWhere(builder.toString());
        deleter.setNotifyChange(true);
        deleter.execute();

        // A fresh builder is used so the second clause does not carry text from the first. It
        // follows the same pattern, keyed by v_vid, for single_view_history.
        builder = new StringBuilder();
        builder.append("v_vid").append(" IN ").append("(");
        for (int i = 0; i < singleVideoRecords.size(); i++) {
            final VideoInfo videoInfo = singleVideoRecords.get(i);
            builder.append("'").append(escapeSqlValue(videoInfo.v_vid)).append("'");
            if (i != singleVideoRecords.size() - 1) {
                builder.append(",");
            }
        }
        builder.append(")");
        deleter = new DbDelete();
        deleter.setTableName("single_view_history");
        deleter.setWhere(builder.toString());
        deleter.setNotifyChange(true);
        deleter.execute();
    }

    @Override
    public void clearAll() {
        // Empties both tables, each with its own notifying delete.
        DbDelete dbDelete = new DbDelete();
        dbDelete.setTableName("view_history");
        dbDelete.setNotifyChange(true);
        dbDelete.execute();

        dbDelete = new DbDelete();
        dbDelete.setTableName("single_view_history");
        dbDelete.setNotifyChange(true);
        dbDelete.execute();
    }

    /**
     * Unlike clearAll, this is synchronized on the instance and can keep single_view_history.
     * Passing true deletes only the view_history rows.
     */
    public synchronized void clearHistory(boolean keepSingleHistory) {
        DbDelete dbDelete = new DbDelete();
        dbDelete.setTableName("view_history");
        dbDelete.setNotifyChange(true);
        dbDelete.execute();

        if (!keepSingleHistory) {
            dbDelete = new DbDelete();
            dbDelete.setTableName("single_view_history");
            dbDelete.setNotifyChange(true);
            dbDelete.execute();
        }
    }

    public ArrayList<VideoInfo> getAllRecords() {
        final ArrayList<VideoInfo> videoRecords = new ArrayList<>();

        // Runs both queries one after the other and concatenates the results, view_history rows
        // before single_view_history rows. A null result from either query adds nothing, so the
        // returned list is never null.
        DbQuery<VideoInfo> settingQuery = new DbQuery<>();
        settingQuery.setTableName("view_history");
        final ArrayList<VideoInfo> settingVideoRecords = settingQuery.execute();
        if (settingVideoRecords != null) {
            videoRecords.addAll(settingVideoRecords);
        }

        DbQuery<VideoInfo> singleQuery = new DbQuery<>();
        singleQuery.setTableName("single_view_history");
        final ArrayList<VideoInfo> singleVideoRecords = singleQuery.execute();
        if (singleVideoRecords != null) {
            videoRecords.addAll(singleVideoRecords);
        }

        return videoRecords;
    }

    @Override
    public void loadRecords(final DbQuery.DbQueryCallback<VideoInfo> callback) {
        // The merged read runs on the delayed handler's thread. A second post then hands the list
        // to the callback on the main thread. With a null callback the records are still read,
        // then dropped.
        DelayedHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<VideoInfo> videoInfos = getAllRecords();
                ThreadPoolManager.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onParseCompleted(videoInfos);
                        }
                    }
                });
            }
        });
    }

    @Override
    public VideoInfo findRecord(String cid, String vid) {
        DbQuery<VideoInfo> dbQuery = new DbQuery<>();
        String where = null;

        // A non-empty cid takes precedence and selects view_history. vid is used against
        // single_view_history only when cid is empty.
        if (!TextUtils.isEmpty(cid)) {
            where = "c_cover_id IN ('" + escapeSqlValue(cid) + "')";
            dbQuery.setTableName("view_history");
        } else if (!TextUtils.isEmpty(vid)) {
            where = "v_vid IN ('" + escapeSqlValue(vid) + "')";
            dbQuery.setTableName("single_view_history");
        }

        dbQuery.setWhere(where);
        final ArrayList<VideoInfo> videoInfos = dbQuery.execute();
        if (videoInfos == null || videoInfos.size() == 0) {
            return null;
        }
        // Only the first matching row is returned; a null or empty result gives null.
        return videoInfos.get(0);
    }

    // 拼接到 SQL 字符串常量中的值需转义单引号
    private static String escapeSqlValue(String value) {
        // For example, it's becomes it''s, and a null value stays null.
        return value == null ? null : value.replace("'", "''");
    }
}
