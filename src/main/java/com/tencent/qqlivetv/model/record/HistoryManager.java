/*
 * Wraps the watch history kept by HistoryManageProxy in static calls and tells installed clients
 * about adds, deletes and cleans through OpenBroadcastManager. Single adds read bits of the
 * video's operate field to decide how the proxy stores it and whether a broadcast goes out.
 * getFeaturedRecords is the one method that builds new data: it merges the history with
 * TrackHistoryManager's trace list and FollowManager's video follows into a short list whose otype
 * marks each entry's source. Several wrappers forward to proxy methods with other names, so the
 * proxy call decides each result.
 */
package com.tencent.qqlivetv.model.record;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.TraceHistory;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.open.OpenBroadcastManager;
import com.tencent.qqlivetv.model.record.utils.HistoryManageProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 观看历史管理器
 */
public final class HistoryManager {

    private static final String TAG = "HistoryManager";

    /**
     * Filter mode handed on to the proxy; what each value keeps is decided inside
     * HistoryManageProxy, not here.
     */
    public enum HISTORY_FILTER_TYPE {
        NONE,
        CHILD,
        OLD
    }

    public static void addRecord(VideoInfo video) {
        if (video == null) {
            return;
        }

        // After bit 0x80 is ORed in, bit 1 picks the second argument to addRecord and bit 4
        // decides the broadcast. For example, operate 5 becomes 0x85, is added with true and is
        // broadcast, while operate 0 becomes 0x80, is added with false and is not broadcast.
        video.operate = video.operate | 0x80;
        TvLog2.debug(TAG, "addRecord\uff08\uff09 video.operate = " + video.operate);
        if ((video.operate & 1) > 0) {
            HistoryManageProxy.getInstance().addRecord(video, true, false);
        } else {
            HistoryManageProxy.getInstance().addRecord(video, false, false);
        }
        // 通知安装客户端
        if ((video.operate & 4) > 0) {
            TvLog2.debug(TAG, "OpenBroadcastManager OPERATE_BROCAST_ADD");
            OpenBroadcastManager.getInstance().sendHistoryBroadcast(video);
        }
    }

    public static void addRecordAndSync(VideoInfo video) {
        if (video == null) {
            return;
        }

        // Always passes true for both flags and, unlike addRecord, leaves operate untouched, so
        // bit 0x80 is not set here; the broadcast still depends on bit 4.
        HistoryManageProxy.getInstance().addRecord(video, true, true);
        // 通知安装客户端
        if ((video.operate & 4) > 0) {
            TvLog2.debug(TAG, "OpenBroadcastManager OPERATE_BROCAST_ADD");
            OpenBroadcastManager.getInstance().sendHistoryBroadcast(video);
        }
    }

    public static void addRecords(ArrayList<VideoInfo> videos) {
        // Batch adds pass false as the only flag and send no broadcast, whatever the operate bits
        // of the entries.
        HistoryManageProxy.getInstance().addRecords(videos, false);
    }

    public static void deleteRecord(VideoInfo video) {
        if (video == null) {
            TvLog2.error(TAG, "deleteRecord video == null");
            return;
        }
        // The null case is logged rather than silently ignored; otherwise the record is removed
        // first and clients are then told by cover id.
        HistoryManageProxy.getInstance().removeRecord(video);

        // 通知安装客户端
        OpenBroadcastManager.getInstance().sendDeleteHistory(video.c_cover_id, "");
    }

    public static void deleteRecords(ArrayList<VideoInfo> videos) {
        HistoryManageProxy.getInstance().removeRecords(videos);
    }

    public static void cleanRecords(boolean keepLatest) {
        // keepLatest goes straight to the proxy's cleanRecord, and the clean broadcast follows
        // whatever its value.
        HistoryManageProxy.getInstance().cleanRecord(keepLatest);
        OpenBroadcastManager.getInstance().sendCleanHistory();
    }

    public static ArrayList<VideoInfo> getRecords() {
        return HistoryManageProxy.getInstance().getLocalRecords();
    }

    public static ArrayList<VideoInfo> getValidRecords() {
        // A null result from the proxy is returned as null. Otherwise entries with a null or empty
        // cover id are removed from that same list through its iterator, so no second list is
        // made.
        ArrayList<VideoInfo> records = HistoryManageProxy.getInstance().getLocalRecords();
        if (records == null) {
            return null;
        }

        for (Iterator<VideoInfo> iterator = records.iterator(); iterator.hasNext();) {
            final VideoInfo video = iterator.next();
            if (TextUtils.isEmpty(video.c_cover_id)) {
                iterator.remove();
            }
        }

        return records;
    }

    public static int getRecordCount() {
        final ArrayList<VideoInfo> historyRecords = getValidRecords();
        // Counts only records with a cover id, and turns a null list into 0.
        return historyRecords == null ? 0 : historyRecords.size();
    }

    public static VideoInfo getRecordByCid(String cid) {
        return HistoryManageProxy.getInstance().getRecordByCid(cid);
    }

    public static VideoInfo getRecordByIds(String cid, String vid) {
        return HistoryManageProxy.getInstance().getRecord(cid, vid);
    }

    public static ArrayList<VideoInfo> getRecordsByCover(String cid) {
        return HistoryManageProxy.getInstance().getRecordsByColumnId(cid);
    }

    public static ArrayList<VideoInfo> getRecordsByVid(String vid) {
        return HistoryManageProxy.getInstance().getRecordsByTopicId(vid);
    }

    public static ArrayList<VideoInfo> getFilteredRecords(HISTORY_FILTER_TYPE type) {
        return HistoryManageProxy.getInstance().getTodayRecords(type);
    }

    public static ArrayList<VideoInfo> getFilteredRecordsCopy(HISTORY_FILTER_TYPE type) {
        return HistoryManageProxy.getInstance().getRecentRecords(type);
    }

    public static ArrayList<VideoInfo> getFilteredRecordsCached(HISTORY_FILTER_TYPE type) {
        return HistoryManageProxy.getInstance().getOlderRecords(type);
    }

    public static void refreshRecords() {
        // Periodic sync is started first. Then, if there is no login or it has expired,
        // clearAllRecords runs, which itself only calls the proxy's refreshCoverInfo.
        HistoryManageProxy.getInstance().startPeriodicSync();
        if (!AccountProxy.isLoginNotExpired()) {
            clearAllRecords();
        }
    }

    public static void reloadRecords() {
        HistoryManageProxy.getInstance().syncRecordToCloud();
    }

    public static void clearAllRecords() {
        HistoryManageProxy.getInstance().refreshCoverInfo();
    }

    public static void setSyncEnabled(boolean enable) {
        HistoryManageProxy.getInstance().refreshCoverInfoForced(enable);
    }

    public static void filterRecords(List<VideoInfo> videoList, HISTORY_FILTER_TYPE type) {
        HistoryManageProxy.getInstance().filterRecords(videoList, type);
    }

    public static ArrayList<VideoInfo> getRecentRecords(HISTORY_FILTER_TYPE type) {
        // Returns null for a null or empty history. Otherwise the list from getRecords is handed
        // to filterRecords and that same object is returned, so the result reflects only changes
        // filterRecords makes to the list in place.
        ArrayList<VideoInfo> videoList = getRecords();
        if (videoList == null || videoList.isEmpty()) {
            TvLog2.info(TAG, "getRecentRecords videoList == null");
            return null;
        }
        filterRecords(videoList, type);
        return videoList;
    }

    /**
     * Builds up to featuredNum entries in three passes: the newest valid history record, then
     * trace items, then further history records. History entries are copied before otype is set,
     * so the stored records keep their own otype. The first history record is added before any
     * size check, so featuredNum 0 still yields one entry when history is not empty. Returns null
     * only when both history and trace list are null or empty.
     */
    public static ArrayList<VideoInfo> getFeaturedRecords(int featuredNum) {
        ArrayList<VideoInfo> HistoryList = getValidRecords();
        ArrayList<TraceHistory> tracklist = TrackHistoryManager.getInstance().getTraceList();
        if ((HistoryList == null || HistoryList.isEmpty())
                && (tracklist == null || tracklist.isEmpty())) {
            TvLog2.info(TAG, "getFeaturedRecord videoList and tracklist == null");
            return null;
        }
        ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
        int trackIdx = -1;

        // 加入第一条播放记录
        if (HistoryList != null && !HistoryList.isEmpty()) {
            VideoInfo video = HistoryList.get(0);
            video = copyVideoInfo(video);

            trackIdx = findTrackIndex(video.c_cover_id, tracklist);
            if (trackIdx >= 0) {
                video.otype = 3;
            }
            list.add(video);
        }

        // 加入追剧记录
        if (tracklist != null && tracklist.size() > 0) {
            // Worked case with featuredNum 3, history [A, B, C] and traces [B, D]. A is added with
            // otype 0 and trackIdx stays -1. Trace B is found in history at index 1 and added as a
            // copy with otype 3. Trace D is not in history and becomes a new entry with otype 4 if
            // D is a followed video, otherwise 5. The list is now full, so the last pass adds
            // nothing.
            for (int k = 0; (list.size() < featuredNum) && (k < tracklist.size()); k++) {
                // 跳过与第一条播放记录相同的追剧记录
                if (k == trackIdx) {
                    continue;
                }

                TraceHistory traceItem = tracklist.get(k);
                // Null trace items are skipped, and so are items that are not in history and lack
                // a cid or a title; neither uses up a slot.
                if (traceItem != null) {
                    TvLog2.debug(TAG, "getFeaturedRedcord tracklist.traceItem title" + traceItem.title + ",cid= " + traceItem.cid + ", traceIndex=" + k);

                    // 在播放记录中查找到追剧记录
                    int idx = findVideoIndex(traceItem.cid, HistoryList);
                    if (idx >= 0) {
                        VideoInfo video = HistoryList.get(idx);
                        video = copyVideoInfo(video);
                        video.otype = 3;
                        list.add(video);
                        continue;
                    }

                    // 找不到，是否在追剧列表中
                    if (!TextUtils.isEmpty(traceItem.cid) && !TextUtils.isEmpty(traceItem.title)
                            && FollowManager.getVideoFollow(traceItem.cid) != null) {
                        VideoInfo video = new VideoInfo();
                        video.c_cover_id = traceItem.cid;
                        video.c_title = traceItem.title;
                        video.otype = 4;

                        list.add(video);
                        continue;
                    }

                    // 其余有cid和标题的追剧记录
                    if (!TextUtils.isEmpty(traceItem.cid) && !TextUtils.isEmpty(traceItem.title)) {
                        VideoInfo video = new VideoInfo();
                        video.c_cover_id = traceItem.cid;
                        video.c_title = traceItem.title;
                        video.otype = 5;

                        list.add(video);
                        continue;
                    }
                }
            }
        }

        // 加入最近几条播放记录
        if ((list.size() < featuredNum) && (HistoryList != null) && (HistoryList.size() > 1)) {
            // Starts at index 1 because index 0 was already added. Records whose cover id is in
            // the trace list are skipped because the trace pass already placed them with otype 3;
            // the rest are added as copies with otype 0.
            for (int k = 1; list.size() < featuredNum && k < HistoryList.size(); k++) {
                VideoInfo video = HistoryList.get(k);
                if (video == null) {
                    continue;
                }
                // 跳过追剧中
                if (findTrackIndex(video.c_cover_id, tracklist) >= 0) {
                    continue;
                }

                video = copyVideoInfo(video);
                list.add(video);
                TvLog2.info(TAG, "getFeaturedRecord add history. cid=" + video.c_cover_id);
            }
        }

        return list;
    }

    /**
     * Returns the index of the first record whose cover id equals cid (compareTo of 0 means equal
     * strings), skipping null entries and null cover ids; an empty cid or a null or empty list
     * gives -1.
     */
    private static int findVideoIndex(String cid, ArrayList<VideoInfo> videolist) {
        int idx = -1;
        if (!TextUtils.isEmpty(cid) && videolist != null && videolist.size() > 0) {
            for (int i = 0; i < videolist.size(); i++) {
                VideoInfo video = videolist.get(i);
                if (video == null || video.c_cover_id == null) {
                    continue;
                }

                if (video.c_cover_id.compareTo(cid) == 0) {
                    idx = i;
                    break;
                }
            }
        }
        TvLog2.debug(TAG, "findVideoIndex.cid=" + cid + ",index=" + idx);
        return idx;
    }

    /**
     * Same search as findVideoIndex but over trace items by cid, returning the first match or -1;
     * if a cid appears twice, only the earlier position is found.
     */
    private static int findTrackIndex(String cid, ArrayList<TraceHistory> tracklist) {
        int idx = -1;
        if (!TextUtils.isEmpty(cid) && tracklist != null && tracklist.size() > 0) {
            for (int i = 0; i < tracklist.size(); i++) {
                TraceHistory trace = tracklist.get(i);
                if (trace == null || trace.cid == null) {
                    continue;
                }

                if (trace.cid.compareTo(cid) == 0) {
                    idx = i;
                    break;
                }
            }
        }
        TvLog2.debug(TAG, "findTrackIndex cid=" + cid + ",index=" + idx);
        return idx;
    }

    /**
     * 复制视频的基本信息，otype置为0
     */
    private static VideoInfo copyVideoInfo(VideoInfo videoInfo) {
        // Fields not listed here, operate among them, keep the values a new VideoInfo starts with,
        // and setting otype on the copy never reaches the stored record.
        VideoInfo coverTmp = new VideoInfo();
        coverTmp.c_cover_id = videoInfo.c_cover_id;
        coverTmp.v_vid = videoInfo.v_vid;
        coverTmp.c_title = videoInfo.c_title;
        coverTmp.c_second_title = videoInfo.c_second_title;
        coverTmp.v_time = videoInfo.v_time;
        coverTmp.v_tl = videoInfo.v_tl;
        coverTmp.c_type = videoInfo.c_type;
        coverTmp.v_title = videoInfo.v_title;
        coverTmp.iSubType = videoInfo.iSubType;
        coverTmp.competitionid = videoInfo.competitionid;
        coverTmp.matchid = videoInfo.matchid;
        coverTmp.cateid = videoInfo.cateid;
        coverTmp.pid = videoInfo.pid;
        coverTmp.otype = 0;
        return coverTmp;
    }

}
