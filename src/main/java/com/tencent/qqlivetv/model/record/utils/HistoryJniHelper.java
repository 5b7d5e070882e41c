package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager;

import java.util.ArrayList;

/**
 * Record records helper, Used by JNI.
 */
public final class HistoryJniHelper {
    private static final String TAG = "HistoryJniHelper";

    /**
     * Add one record, called by JNI.
     */
    public static void addRecord(byte[] videoListByte) {
        // Only null is rejected here. An empty array still reaches the converter, unlike the two
        // delete entry points, which also return early on length 0.
        if (videoListByte == null) {
            TvLog2.info(TAG, "addRecord videoListByte == null");
            return;
        }
        // The bytes decode to a single VideoInfo, while the batch methods decode the same
        // parameter as an ArrayList<VideoInfo>.
        VideoInfo video = RecordCommonUtils.JCE_COMMON_CONVERTOR.decode(videoListByte);
        HistoryManager.addRecord(video);
    }

    /**
     * Add multiple records, called by JNI.
     */
    public static void addRecordBatch(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "addRecordBatch videoListByte == null");
            return;
        }
        ArrayList<VideoInfo> videoList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.decode(videoListByte);
        HistoryManager.addRecords(videoList);
    }

    /**
     * Delete one record, called by JNI.
     */
    public static void deleteRecord(byte[] videoListByte) {
        if (videoListByte == null || videoListByte.length == 0) {
            TvLog2.info(TAG, "deleteRecord videoListByte == null");
            return;
        }
        VideoInfo video = RecordCommonUtils.JCE_COMMON_CONVERTOR.decode(videoListByte);
        HistoryManager.deleteRecord(video);
    }

    /**
     * Delete multiple records, called by JNI.
     */
    public static void deleteRecordBatch(byte[] videoListByte) {
        if (videoListByte == null || videoListByte.length == 0) {
            TvLog2.info(TAG, "deleteRecordBatch videoListByte == null");
            return;
        }
        ArrayList<VideoInfo> videoList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.decode(videoListByte);
        HistoryManager.deleteRecords(videoList);
    }

    /**
     * Clean records, called by JNI.
     */
    public static void cleanRecord(boolean syncCloud) {
        HistoryManager.cleanRecords(syncCloud);
    }

    /**
     * Get records, called by JNI.
     *
     * @return Return byte array of ArrayList<VideoInfo>, or null if there is no record.
     */
    public static byte[] getRecord() {
        ArrayList<VideoInfo> videoList = HistoryManager.getRecords();
        // No records is reported as null rather than as an encoded empty list, so the native
        // caller has to treat null as "empty".
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecord videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Get the first two records, called by JNI.
     *
     * @return Return byte array of the first two records of records list.
     */
    public static byte[] getRecentTwoRecord() {
        ArrayList<VideoInfo> videoList = HistoryManager.getRecords();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecentTwoRecord videoList == null");
            return null;
        }
        // Takes the first one or two entries in the order getRecords returns them. A history of
        // one record yields a one-element list.
        ArrayList<VideoInfo> recentList = new ArrayList<>();
        recentList.add(videoList.get(0));
        if (videoList.size() > 1) {
            recentList.add(videoList.get(1));
        }

        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(recentList);
    }

    /**
     * Get featured records, called by JNI.
     *
     * @return Return byte array of featured records.
     */
    public static byte[] getFeaturedRecord(int size) {
        ArrayList<VideoInfo> videoList = HistoryManager.getFeaturedRecords(size);
        // size is checked only after the fetch, so a non-positive size still calls
        // getFeaturedRecords but then returns null.
        if (videoList == null || videoList.isEmpty() || size <= 0) {
            TvLog2.info(TAG, "getFeaturedRecord videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Get up to {@code size} recent records that have a cover id, called by JNI.
     *
     * @return Return byte array of recent records.
     */
    public static byte[] getRecentRecords(int size, int index) {
        // index is used as an ordinal of HISTORY_FILTER_TYPE. A value outside values() throws
        // ArrayIndexOutOfBoundsException.
        ArrayList<VideoInfo> videoList = HistoryManager.getRecentRecords(HistoryManager.HISTORY_FILTER_TYPE.values()[index]);
        if (videoList == null || videoList.isEmpty() || size <= 0) {
            TvLog2.info(TAG, "getRecentRecords videoList == null");
            return null;
        }
        ArrayList<VideoInfo> recentList = new ArrayList<>();
        // Null entries and records without a cover id are skipped and don't count toward size. For
        // example, size 2 over [A, no-cover, B, C] keeps A and B. If every entry is skipped, an
        // encoded empty list is returned, not null.
        for (int i = 0; i < videoList.size() && recentList.size() < size; i++) {
            VideoInfo record = videoList.get(i);
            if (record == null || TextUtils.isEmpty(record.c_cover_id)) {
                continue;
            }
            recentList.add(record);
            TvLog2.info(TAG, "getRecentRecords video=" + record.c_title + ",time="
                    + record.v_time + ",tl=" + record.v_tl + ",ep=" + record.episode_updated
                    + ",score=" + record.score
                    + ",publish_date=" + record.c_publish_date);
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(recentList);
    }

    /**
     * Get one record using c_cover_id, called by JNI.
     *
     * @return Return byte array of ArrayList<VideoInfo> that has one video element.
     */
    public static byte[] getRecordByCid(String cid) {
        VideoInfo video = HistoryManager.getRecordByCid(cid);
        if (video == null) {
            TvLog2.info(TAG, "getRecordByCid video == null");
            return null;
        }
        // The single record is wrapped in a list so every getter returns the same list encoding to
        // the native side.
        ArrayList<VideoInfo> videoList = new ArrayList<>();
        videoList.add(video);
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Get all records using columnid, called by JNI.
     *
     * @return Return byte array of ArrayList<VideoInfo> that has multi video elements.
     */
    public static byte[] getRecordByColumnid(String columnid) {
        ArrayList<VideoInfo> videoList = HistoryManager.getRecordsByCover(columnid);
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordByColumnid videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Get today's records for the filter type at {@code day}({@link HistoryManager.HISTORY_FILTER_TYPE}), called by JNI.
     *
     * @return Return byte array of today's records.
     */
    public static byte[] getRecordToday(int day) {
        // day is an ordinal of HISTORY_FILTER_TYPE, as in getRecordWeekIn and getRecordWeekOut. An
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        ArrayList<VideoInfo> videoList = HistoryManager.getFilteredRecords(HistoryManager.HISTORY_FILTER_TYPE.values()[day]);
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordToday videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Get week-in records for the filter type at {@code day}({@link HistoryManager.HISTORY_FILTER_TYPE}),
     * called by JNI.
     *
     * @return Return byte array of week-in records.
     */
    public static byte[] getRecordWeekIn(int day) {
        ArrayList<VideoInfo> videoList = HistoryManager.getFilteredRecordsCopy(HistoryManager.HISTORY_FILTER_TYPE.values()[day]);
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordWeekIn videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Get week-out records for the filter type at {@code day}({@link HistoryManager.HISTORY_FILTER_TYPE}),
     * called by JNI.
     *
     * @return Return byte array of week-out records.
     */
    public static byte[] getRecordWeekOut(int day) {
        ArrayList<VideoInfo> videoList = HistoryManager.getFilteredRecordsCached(HistoryManager.HISTORY_FILTER_TYPE.values()[day]);
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordWeekOut videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    /**
     * Sync cloud records to local, called by JNI.
     */
    public static void syncRecordToLocal() {
        HistoryManager.refreshRecords();
    }

    /**
     * Sync local records to cloud, called by JNI.
     */
    public static void syncRecordToCloud() {
        HistoryManager.reloadRecords();
    }
}
