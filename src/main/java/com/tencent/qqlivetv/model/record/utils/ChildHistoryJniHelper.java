/*
 * Static entry points that take and return JCE-encoded byte arrays and forward each call to
 * VideoRecordManager. Incoming bytes are decoded with the single-item or list convertor from
 * RecordCommonUtils before the manager call. Every getter encodes with the list convertor, and a
 * single result is first wrapped in a one-element list, so the returned bytes always hold a list.
 * Null input bytes are logged and the call returns early. Null or empty results are logged and
 * returned as null.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.VideoRecordManager;

import java.util.ArrayList;

/**
 * 向C++层提供记录相关接口
 *
 */

public final class ChildHistoryJniHelper {
    /**
     * 日志Tag
     */
    private static final String TAG = "ChildHistoryJniHelper";

    //1.添加播放记录
    public static void addRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "addRecord videoListByte == null");
            return;
        }
        // The single-item convertor is used, so the bytes must hold one VideoInfo. addRecordBatch
        // decodes a list instead.
        VideoInfo video = RecordCommonUtils.JCE_COMMON_CONVERTOR.decode(videoListByte);
        VideoRecordManager.addVideoRecord(video);
    }

    //2.批量添加播放记录
    public static void addRecordBatch(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "addRecordBatch videoListByte == null");
            return;
        }
        // The list convertor is used here, so the bytes must encode an array of VideoInfo.
        ArrayList<VideoInfo> videoList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.decode(videoListByte);
        VideoRecordManager.addVideoRecords(videoList);
    }

    //3.删除播放记录
    public static void deleteRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "deleteRecord videoListByte == null");
            return;
        }
        // Decoded with the single-item convertor, like addRecord.
        VideoInfo video = RecordCommonUtils.JCE_COMMON_CONVERTOR.decode(videoListByte);
        VideoRecordManager.deleteVideoRecord(video);
    }

    //4.批量删除播放记录
    public static void deleteRecordBatch(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "deleteRecordBatch videoListByte == null");
            return;
        }
        ArrayList<VideoInfo> videoList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.decode(videoListByte);
        VideoRecordManager.deleteVideoRecords(videoList);
    }

    //5.清空播放记录
    public static void cleanRecord(boolean isclean) {
        // The flag is passed to cleanVideoRecords unchanged; this layer gives it no meaning of its
        // own.
        VideoRecordManager.cleanVideoRecords(isclean);
    }

    // 6.获取播放记录（全部）
    public static byte[] getRecord() {
        ArrayList<VideoInfo> videoList = VideoRecordManager.getVideoRecords();
        // An empty list is reported as null, not as an encoded empty array.
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecord videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    // 7.获取最近观看记录（仅最近一条)
    public static byte[] getRecentRecord() {
        ArrayList<VideoInfo> videoList = VideoRecordManager.getVideoRecords();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecentRecord videoList == null");
            return null;
        }
        ArrayList<VideoInfo> result = new ArrayList<VideoInfo>();
        // Only element 0 of the manager's list is returned, still encoded as a one-item list.
        result.add(videoList.get(0));
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(result);
    }

    // 8.根据 columnId 和 VideoId 获取播放记录
    public static byte[] getRecordByCidAndVid(String columnId, String vId) {
        // Both ids go to the manager unchanged, and a miss returns null.
        VideoInfo video = VideoRecordManager.getVideoRecord(columnId, vId);
        if (video == null) {
            TvLog2.info(TAG, "getRecordByCidAndVid video == null");
            return null;
        }
        ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
        videoList.add(video);
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    // 9.根据columnId获取播放记录
    public static byte[] getRecordByColumnid(String columnId) {
        ArrayList<VideoInfo> videoList = VideoRecordManager.getVideoRecordsByCid(columnId);
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordByColumnid videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    // 10.获取当天播放记录列表，
    public static byte[] getRecordToday() {
        ArrayList<VideoInfo> videoList = VideoRecordManager.getRecentVideoRecords();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordToday videoList == null");
            return null;
        }
        TvLog2.info(TAG, "getRecordToday videoList length : " + videoList.size());
        // Logs every vid before encoding, so the log grows with the list size.
        for (VideoInfo video : videoList) {
            TvLog2.info(TAG, "getRecordToday video vid: " + video.v_vid);
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    // 11.获取昨天播放记录列表
    public static byte[] getRecordYestoday() {
        // Encodes whatever getVideoRecordsSorted returns; no date filtering happens in this
        // method.
        ArrayList<VideoInfo> videoList = VideoRecordManager.getVideoRecordsSorted();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordYestoday videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    // 12.获取昨天之前播放记录列表
    public static byte[] getRecordYestodayBefore() {
        // Encodes the getVideoRecordsFiltered result as is; any filtering is done inside
        // VideoRecordManager.
        ArrayList<VideoInfo> videoList = VideoRecordManager.getVideoRecordsFiltered();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordYestodayBefore videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    public static void syncRecordToLocal() {
        // Only clears the manager's record cache; no records are read or written in this method.
        VideoRecordManager.clearVideoRecordCache();
    }

}
