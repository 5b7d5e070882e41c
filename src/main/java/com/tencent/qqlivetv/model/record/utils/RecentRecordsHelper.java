/*
 * Returns up to countLimit recent history records that carry a cover id, after applying one of
 * HistoryManager's filter types.
 */
package com.tencent.qqlivetv.model.record.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.HistoryManager;

import java.util.ArrayList;

public final class RecentRecordsHelper {

    /**
     * 获取已有历史记录，过滤后取最多countLimit个带封面id的记录
     */
    public static ArrayList<VideoInfo> getRecentRecords(int countLimit, int videoFilter) {

        // Returns null, not an empty list, when there is no history or countLimit is not positive,
        // so callers must check for null.
        ArrayList<VideoInfo> allRecentVideos = HistoryManager.getRecords();
        if (allRecentVideos == null || allRecentVideos.isEmpty() || countLimit <= 0) {
            TvLog2.info("HistoryManagerHelper", "getRecentRecords videoList == null");
            return null;
        }
        // videoFilter is used as an ordinal into HISTORY_FILTER_TYPE.values(), so a negative or
        // too-large value throws ArrayIndexOutOfBoundsException.
        HistoryManager.filterRecords(allRecentVideos, HistoryManager.HISTORY_FILTER_TYPE.values()[videoFilter]);
        ArrayList<VideoInfo> recentVideos = new ArrayList<>();
        // Keeps history order and stops at countLimit, skipping records without a cover id.
        // Example: countLimit 2 over [A with cover, B without, C with, D with] gives [A, C]. If no
        // record has a cover id, the result is an empty list.
        for (int i = 0; i < allRecentVideos.size(); i++) {
            if (recentVideos.size() >= countLimit) {
                break;
            }
            VideoInfo info = allRecentVideos.get(i);
            if (info != null && (!TextUtils.isEmpty(info.c_cover_id))) {
                recentVideos.add(info);
                TvLog2.info("HistoryManagerHelper", "getRecentRecords video=" + info.c_title + ",time="
                        + info.v_time + ",tl=" + info.v_tl + ",ep=" + info.episode_updated + ",score=" + info.score);
            }
        }
        return recentVideos;
    }
}
