/*
 * Keeps the current play record for each cover id, or for each vid when there is no cover id. It
 * also keeps, per cover, lists of other videos recorded under the same cover. The three maps are
 * static, so every instance shares them. add moves a displaced record of a different video into
 * its cover's list. addBatch rebuilds all lists from a full set of records by comparing each one
 * with the current cover record.
 */
package com.tencent.qqlivetv.model.record.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.utils.RecordCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 混合的播放记录类
 */
public class VideoRecordCache implements RecordStore {
    private static final Map<String, VideoInfo> coverVideos = new HashMap<>(); // 按cid存储的视频列表
    private static final Map<String, VideoInfo> vidVideos = new HashMap<>(); // 按vid存储的视频列表

    /**
     * Holds records displaced from coverVideos or supplied by addBatch; clear, remove and
     * removeAll leave it untouched, and only clearLists empties it.
     */
    private static final Map<String, ArrayList<VideoInfo>> coverVideoLists = new HashMap<>(); // 按cid分组的其它视频记录

    @Override
    public synchronized void add(VideoInfo videoInfo) {
        if (videoInfo == null) return;
        if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
            VideoInfo curInfo = coverVideos.get(videoInfo.c_cover_id);
            if (curInfo != null && curInfo.isChildMode == 1){ // 保持儿童模式不变
                videoInfo.isChildMode = 1;
            }

            if (!RecordCommonUtils.isVideoSameByCidVid(videoInfo, curInfo) && curInfo != null) {
                // 同一cid下已有不同视频的记录时，将旧记录存入该cid的列表
                addToList(videoInfo.c_cover_id, curInfo);
            }
            // Example: cover c1 holds video A in child mode, and B is added for c1. B takes A's
            // child-mode flag. A is appended to the c1 list when isVideoSameByCidVid judges the
            // two different. B becomes the c1 record.
            coverVideos.put(videoInfo.c_cover_id, videoInfo);
        } else if (!TextUtils.isEmpty(videoInfo.v_vid)) {
            vidVideos.put(videoInfo.v_vid, videoInfo);
        }
    }

    /**
     * 清空列表后，将与当前记录不同的视频按cid加入列表
     *
     * @param videoInfoList 视频信息
     */
    public synchronized void addBatch(List<VideoInfo> videoInfoList) {
        // Lists are cleared first, even when the input is null or empty, so each call replaces all
        // lists rather than adding to them.
        clearLists();
        if(videoInfoList == null || videoInfoList.size() == 0) return;
        for(VideoInfo videoInfo : videoInfoList) {
            if(videoInfo == null || TextUtils.isEmpty(videoInfo.c_cover_id)) continue;

            // Entries without a cover id are skipped. Entries that match the current record of
            // their cover stay out of the lists, so the result depends on what coverVideos holds
            // at call time.
            if(!RecordCommonUtils.isVideoSameByCidVid(videoInfo, coverVideos.get(videoInfo.c_cover_id))) {
                // 见上面add里的注释。
                addToList(videoInfo.c_cover_id, videoInfo);
            }
        }
    }

    private void addToList(String listId, @NonNull VideoInfo videoInfo) {
        // Creates the list the first time a record is filed under a cover id.
        if(!coverVideoLists.containsKey(listId)) {
            coverVideoLists.put(listId, new ArrayList<VideoInfo>());
        }
        coverVideoLists.get(listId).add(videoInfo);
    }

    public ArrayList<VideoInfo> getListByCover(String coverId) {
        ArrayList<VideoInfo> list = null;

        if(!TextUtils.isEmpty(coverId)) {
            // Returns the stored list object itself, not a copy; an empty or unknown cover id
            // gives a new empty list.
            list = coverVideoLists.get(coverId);
        }

        if(list == null) {
            list = new ArrayList<VideoInfo>();
        }
        return list;
    }

    public synchronized void clearLists() {
        coverVideoLists.clear();
    }

    @Override
    public synchronized void addAll(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos != null && !videoInfos.isEmpty()) {
            for (VideoInfo videoInfo : videoInfos) {
                add(videoInfo);
            }
        }
    }

    @Override
    public synchronized void remove(VideoInfo videoInfo) {
        if (videoInfo != null) {
            if (!TextUtils.isEmpty(videoInfo.c_cover_id)) {
                coverVideos.remove(videoInfo.c_cover_id);
            } else if (!TextUtils.isEmpty(videoInfo.v_vid)) {
                vidVideos.remove(videoInfo.v_vid);
            }
        }
    }

    @Override
    public synchronized void removeAll(ArrayList<VideoInfo> videoInfos) {
        if (videoInfos != null && !videoInfos.isEmpty()) {
            for (VideoInfo videoInfo : videoInfos) {
                remove(videoInfo);
            }
        }
    }

    @Override
    public synchronized void clear() {
        coverVideos.clear();
        vidVideos.clear();
    }

    /**
     * 清除按cid存储的记录
     *
     * @param includeYk 为false时同时清除按vid存储的记录
     */
    public synchronized void clearCovers(boolean includeYk) {
        coverVideos.clear();
        if (!includeYk) {
            vidVideos.clear();
        }
    }

    /**
     * 获取所有视频类的信息
     *
     * @return 视频类信息
     */
    @Override
    public synchronized ArrayList<VideoInfo> getAll() {
        ArrayList<VideoInfo> res = new ArrayList<>();
        res.addAll(coverVideos.values());
        res.addAll(vidVideos.values());

        return res;
    }

    public synchronized ArrayList<VideoInfo> getAllWithLists() {
        ArrayList<VideoInfo> res = new ArrayList<>();
        res.addAll(coverVideos.values());
        res.addAll(vidVideos.values());
        // List entries are appended after the cover and vid records and are not deduplicated
        // against them.
        for(List<VideoInfo> list : coverVideoLists.values()) {
            if (list != null) {
                res.addAll(list);
            }
        }

        return res;
    }

    @Override
    public synchronized VideoInfo find(String cidOrVid) {
        VideoInfo info = findVideo(cidOrVid, "");
        // Tries the string as a cover id first and, on a miss, as a vid, so a cover record keyed
        // by that same string shadows a vid record.
        return info != null ? info : findVideo("", cidOrVid);
    }

    public VideoInfo findVideo(String cid, String vid) {
        if (!TextUtils.isEmpty(cid)) {
            return coverVideos.get(cid);
        } else if (!TextUtils.isEmpty(vid)) {
            return vidVideos.get(vid);
        }

        return null;
    }
}
