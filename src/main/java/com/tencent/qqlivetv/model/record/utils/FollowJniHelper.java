/*
 * Static entry points that exchange JCE-encoded bytes with FollowManager. VideoInfo follows have
 * their own add, delete, batch and query methods. The other record kinds take an int type that
 * picks both the RecordCommonUtils convertor and the FollowManager call: 0 for topic, 1 for star,
 * 2 for Bxbk and 3 for team. Getters encode results as lists, and a single find is wrapped in a
 * one-element list first. A null or empty result returns null, and null input bytes are logged and
 * ignored.
 */
package com.tencent.qqlivetv.model.record.utils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.BxbkInfo;
import com.tencent.qqlivetv.model.jce.Database.StarInfo;
import com.tencent.qqlivetv.model.jce.Database.TeamInfo;
import com.tencent.qqlivetv.model.jce.Database.TopicInfo;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.FollowManager;

import java.util.ArrayList;

/**
 * 向C++层提供记录相关接口
 *
 */

public final class FollowJniHelper {
    /**
     * 日志Tag
     */
    private static final String TAG = "FollowJniHelper";

    // 追剧提醒记录类型
    private static final int RECORD_TYPE_TOPIC = 0;
    /**
     * The general add, delete and get methods compare type only against these four values. Any
     * other value makes add and delete do nothing and makes get return null.
     */
    private static final int RECORD_TYPE_STAR = 1;
    private static final int RECORD_TYPE_BXBK = 2;
    private static final int RECORD_TYPE_TEAM = 3;

    public static void addRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "addRecord videoListByte == null");
            return;
        }
        // Decodes a single VideoInfo and adds it as a video follow. addRecordBatch expects a list
        // encoding instead.
        VideoInfo video = RecordCommonUtils.JCE_COMMON_CONVERTOR.decode(videoListByte);
        FollowManager.addVideoFollow(video);
    }

    public static void addRecordGeneral(byte[] byteList, int type) {
        if (byteList == null) {
            TvLog2.info(TAG, "addRecordGeneral byteList == null");
            return;
        }
        // The null check comes before the type check, so null bytes are rejected for any type. For
        // type 2, for example, the bytes are decoded as one BxbkInfo and passed to addBxbkFollow.
        if (type == RECORD_TYPE_TOPIC) {
            FollowManager.addTopicFollow(RecordCommonUtils.TOPIC_JCE_COMMON_CONVERTOR.decode(byteList));
        } else if (type == RECORD_TYPE_STAR) {
            FollowManager.addStarFollow(RecordCommonUtils.STAR_JCE_COMMON_CONVERTOR.decode(byteList));
        } else if (type == RECORD_TYPE_BXBK) {
            FollowManager.addBxbkFollow(RecordCommonUtils.BXBK_JCE_COMMON_CONVERTOR.decode(byteList));
        } else if (type == RECORD_TYPE_TEAM) {
            FollowManager.addTeamFollow(RecordCommonUtils.TEAM_JCE_COMMON_CONVERTOR.decode(byteList));
        }
    }

    public static void deleteRecordGeneral(byte[] byteList, int type) {
        if (byteList == null) {
            TvLog2.info(TAG, "deleteRecordGeneral byteList == null");
            return;
        }
        // Mirrors addRecordGeneral but calls the delete methods. An unrecognised type does nothing
        // and logs nothing.
        if (type == RECORD_TYPE_TOPIC) {
            FollowManager.deleteTopicFollow(RecordCommonUtils.TOPIC_JCE_COMMON_CONVERTOR.decode(byteList));
        } else if (type == RECORD_TYPE_STAR) {
            FollowManager.deleteStarFollow(RecordCommonUtils.STAR_JCE_COMMON_CONVERTOR.decode(byteList));
        } else if (type == RECORD_TYPE_BXBK) {
            FollowManager.deleteBxbkFollow(RecordCommonUtils.BXBK_JCE_COMMON_CONVERTOR.decode(byteList));
        } else if (type == RECORD_TYPE_TEAM) {
            FollowManager.deleteTeamFollow(RecordCommonUtils.TEAM_JCE_COMMON_CONVERTOR.decode(byteList));
        }
    }

    public static byte[] getRecordGeneral(int type) {
        // Each branch returns only when its list is non-empty. A null or empty list, or an unknown
        // type, falls through to the final null. For type 1 with two star follows, the result is
        // the encoded two-item StarInfo list.
        if (type == RECORD_TYPE_TOPIC) {
            ArrayList<TopicInfo> topicList = FollowManager.getTopicFollows();
            if (topicList != null && !topicList.isEmpty()) {
                return RecordCommonUtils.TOPIC_JCE_ARRAY_CONVERTOR.encode(topicList);
            }
        } else if (type == RECORD_TYPE_STAR) {
            ArrayList<StarInfo> starList = FollowManager.getStarFollows();
            if (starList != null && !starList.isEmpty()) {
                return RecordCommonUtils.STAR_JCE_ARRAY_CONVERTOR.encode(starList);
            }
        } else if (type == RECORD_TYPE_BXBK) {
            ArrayList<BxbkInfo> bokeList = FollowManager.getBxbkFollows();
            if (bokeList != null && !bokeList.isEmpty()) {
                return RecordCommonUtils.BXBK_JCE_ARRAY_CONVERTOR.encode(bokeList);
            }
        } else if (type == RECORD_TYPE_TEAM) {
            ArrayList<TeamInfo> teamList = FollowManager.getTeamFollows();
            if (teamList != null && !teamList.isEmpty()) {
                return RecordCommonUtils.TEAM_JCE_ARRAY_CONVERTOR.encode(teamList);
            }
        }
        return null;
    }

    //2.批量添加追剧列表
    public static void addRecordBatch(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "addRecordBatch videoListByte == null");
            return;
        }
        // The list convertor is used, so the bytes must encode a VideoInfo array.
        ArrayList<VideoInfo> videoList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.decode(videoListByte);
        FollowManager.addVideoFollows(videoList);
    }

    //3.删除追剧列表
    public static void deleteRecord(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "deleteRecord videoListByte == null");
            return;
        }
        // The single-item convertor is used, so the bytes hold one VideoInfo.
        VideoInfo video = RecordCommonUtils.JCE_COMMON_CONVERTOR.decode(videoListByte);
        FollowManager.deleteVideoFollow(video);
    }

    //4.批量删除追剧列表
    public static void deleteRecordBatch(byte[] videoListByte) {
        if (videoListByte == null) {
            TvLog2.info(TAG, "deleteRecordBatch videoListByte == null");
            return;
        }
        // The list convertor is used, as in addRecordBatch.
        ArrayList<VideoInfo> videoList = RecordCommonUtils.JCE_ARRAY_CONVERTOR.decode(videoListByte);
        FollowManager.deleteVideoFollows(videoList);
    }

    //5.清空追剧列表
    public static void cleanRecord(boolean isclean) {
        // The flag is forwarded unchanged to cleanFollows.
        FollowManager.cleanFollows(isclean);
    }

    // 6.获取追剧列表（全部）
    public static byte[] getRecord() {
        ArrayList<VideoInfo> videoList = FollowManager.getVideoFollows();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecord videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    //7.获取最近的追剧记录，count表示返回的个数
    public static byte[] getRecentRecords(int count) {
        ArrayList<VideoInfo> videoList = FollowManager.getVideoFollows();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecentRecords videoList == null");
            return null;
        }
        ArrayList<VideoInfo> result = new ArrayList<VideoInfo>();
        result.clear();
        // Copies at most count items from the front of the list. With 5 follows and count 3 it
        // returns items 0 to 2. A count of zero or below yields an empty list, which is still
        // encoded and returned rather than null.
        for (int i = 0; i < videoList.size() && i < count; i++) {
            final VideoInfo videoInfo = videoList.get(i);
            result.add(videoInfo);
            TvLog2.info(TAG, "getRecentRecords video=" + videoInfo.c_title);
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(result);
    }

    // 8.根据 columnId 获取追剧列表
    public static byte[] getRecordByCid(String columnId) {
        // Looks up one follow by cid and wraps it in a one-item list for the list convertor; no
        // match gives null.
        VideoInfo video = FollowManager.getVideoFollow(columnId);
        if (video == null) {
            TvLog2.info(TAG, "getRecordByCid video == null");
            return null;
        }
        ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
        videoList.add(video);
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    // 9.根据topic_id获取追剧列表
    public static byte[] getTopicRecordByTopicId(String topicId) {
        // The same single-lookup pattern, using the topic convertor.
        TopicInfo topicInfo = FollowManager.getTopicFollow(topicId);
        if (topicInfo == null) {
            TvLog2.info(TAG, "getTopicRecordByTopicId video == null");
            return null;
        }
        ArrayList<TopicInfo> topicInfoList = new ArrayList<TopicInfo>();
        topicInfoList.add(topicInfo);
        return RecordCommonUtils.TOPIC_JCE_ARRAY_CONVERTOR.encode(topicInfoList);
    }

    public static byte[] getStarRecordByStarId(String starId) {
        // The same pattern for a star follow, encoded with the star list convertor.
        StarInfo starInfo = FollowManager.getStarFollow(starId);
        if (starInfo == null) {
            TvLog2.info(TAG, "getStarRecordByStarId info == null");
            return null;
        }

        ArrayList<StarInfo> starInfoList = new ArrayList<StarInfo>();
        starInfoList.add(starInfo);
        return RecordCommonUtils.STAR_JCE_ARRAY_CONVERTOR.encode(starInfoList);
    }

    public static byte[] getTeamRecordByTeamId(String teamId) {
        // The same pattern for a team follow, encoded with the team list convertor.
        TeamInfo teamInfo = FollowManager.getTeamFollow(teamId);
        if (teamInfo == null) {
            TvLog2.info(TAG, "getTeamRecordByTeamId info == null");
            return null;
        }

        ArrayList<TeamInfo> teamInfoList = new ArrayList<TeamInfo>();
        teamInfoList.add(teamInfo);
        return RecordCommonUtils.TEAM_JCE_ARRAY_CONVERTOR.encode(teamInfoList);
    }

    // 10.获取bxbk追剧列表
    public static byte[] getBxbkRecordByBxbkId(String bxbk, String youkuId) {
        // Both ids go to getBxbkFollow unchanged, and the single result is encoded with the Bxbk
        // list convertor.
        BxbkInfo bxbkInfo = FollowManager.getBxbkFollow(bxbk, youkuId);
        if (bxbkInfo == null) {
            TvLog2.info(TAG, "getBxbkRecordByBxbkId info == null");
            return null;
        }

        ArrayList<BxbkInfo> bxbkInfoList = new ArrayList<BxbkInfo>();
        bxbkInfoList.add(bxbkInfo);
        return RecordCommonUtils.BXBK_JCE_ARRAY_CONVERTOR.encode(bxbkInfoList);
    }

    // 11.获取当天的追剧列表
    public static byte[] getRecordToday() {
        // This and the next two getters encode whatever their FollowManager query returns; no
        // filtering is done here.
        ArrayList<VideoInfo> videoList = FollowManager.getTodayVideoFollows();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordToday videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    public static byte[] getRecordWeekIn() {
        ArrayList<VideoInfo> videoList = FollowManager.getRecentWeekVideoFollows();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordWeekIn videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    public static byte[] getRecordWeekOut() {
        ArrayList<VideoInfo> videoList = FollowManager.getOlderVideoFollows();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecordWeekOut videoList == null");
            return null;
        }
        return RecordCommonUtils.JCE_ARRAY_CONVERTOR.encode(videoList);
    }

    public static void syncRecordToLocal() {
        // Asks FollowManager to prepare its follows; nothing is read or returned in this method.
        FollowManager.prepareFollows();
    }
}
