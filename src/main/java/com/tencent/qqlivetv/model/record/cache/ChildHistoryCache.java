/*
 * Keeps VideoInfo play records in memory, in one static map that every instance shares. Each
 * record is keyed by its vid with its datetime appended, so the same vid played at different times
 * gives separate entries. All methods are synchronized, and the bulk add and remove calls loop
 * over the single-record versions.
 */
package com.tencent.qqlivetv.model.record.cache;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ChildHistoryCache implements RecordStore {
    private static final String TAG = "ChildHistoryCacheManager";

    // 以 vid + datetime 为键
    private static final Map<String, VideoInfo> histories = new HashMap<>();

    @Override
    public synchronized void add(VideoInfo videoInfo) {
        if (videoInfo == null) return;
        // Records with no vid are dropped; a repeat of the same vid and datetime replaces the
        // earlier entry.
        if (!TextUtils.isEmpty(videoInfo.v_vid)) {
            String key = videoInfo.v_vid + videoInfo.datetime;
            TvLog2.info(TAG, "addRecord vid : " + videoInfo.v_vid + " datetime : " + videoInfo.datetime);
            histories.put(key, videoInfo);
        }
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
            if (!TextUtils.isEmpty(videoInfo.v_vid)) {
                // The key has to be built exactly as in add, or the entry is not found.
                String key = videoInfo.v_vid + videoInfo.datetime;
                histories.remove(key);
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
        histories.clear();
    }

    @Override
    public synchronized ArrayList<VideoInfo> getAll() {
        // Returns a new list holding the map's values in no set order, so changing the list does
        // not change the map.
        Collection<VideoInfo> res = histories.values();
        if (res.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(res);
    }

    @Override
    public synchronized VideoInfo find(String vid) {
        if (!TextUtils.isEmpty(vid)) {
            // The given string is used directly as the map key; empty or null input gives null.
            return histories.get(vid);
        }

        return null;
    }
}
