/*
 * Mirrors the Dolby trial records held by DolbyTrialStore in an in-memory list capped at 100
 * entries, and writes each add and remove through to that store. The constructor starts a
 * background load from the store. Every public query or change first blocks in awaitLoaded until
 * that load has set loaded and called notifyAll. The list keeps insertion order, so the front
 * holds the oldest record, and that record is evicted first when the list is full.
 */
package com.tencent.qqlivetv.model.record.cache;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;
import com.tencent.qqlivetv.model.record.history.DolbyTrialStore;

import java.util.ArrayList;

/**
 * 杜比体验缓存，这里仅仅是为了处理VideoInfo的缓存
 */
public class DolbyAudioTrialCache {
    private static final String TAG = "DolbyAudioTrialCacheManager";

    /**
     * Volatile so the unlocked checks in loadAsync, loadFromDb and awaitLoaded see the value set
     * by the loading thread.
     */
    private volatile boolean loaded = false;
    private final ArrayList<VideoInfo> videoInfos = new ArrayList<>(100);
    private DolbyTrialStore dolbyStore = new DolbyTrialStore();

    public DolbyAudioTrialCache() {
        loadAsync();
    }

    private void loadAsync() {
        if(loaded) return;

        synchronized (this) {
            if (loaded) return;

            ThreadPoolManager.execute2(new Runnable() {
                @Override
                public void run() {
                    loadFromDb();
                }
            });
        }
    }

    private void loadFromDb() {
        if(loaded) return;
        synchronized (this) {
            // Checked again under the lock so that a second load call cannot append the store's
            // records twice.
            if(loaded) return;

            synchronized (videoInfos) {
                videoInfos.addAll(dolbyStore.getAll());
            }

            loaded = true;
            // Wakes any thread blocked in awaitLoaded; this has to run while holding the same lock
            // those threads wait on.
            notifyAll();
        }
    }

    public int size() {
        awaitLoaded();
        synchronized (videoInfos) {
            return videoInfos.size();
        }
    }

    public boolean add(VideoInfo videoInfo) {
        if(!isValidVideo(videoInfo)) {
            return false;
        }

        awaitLoaded();

        synchronized (videoInfos) {
            // Evicts from the front until the list holds fewer than 100 entries. With 100 entries,
            // one eviction brings it to 99 and the new record makes 100 again. If the oldest entry
            // has no vid, remove rejects it and add returns false without storing anything.
            while (size() >= 100) {
                if (!remove(videoInfos.get(0))) { // 踢掉最先播放的
                    TvLog2.error(TAG, "add: fatal error! can not remove the videoInfo");
                    return false;
                }
            }
            videoInfos.add(videoInfo);

            dolbyStore.add(videoInfo);
        }

        return true;
    }

    public boolean remove(VideoInfo videoInfo) {
        if (!isValidVideo(videoInfo)) {
            return false;
        }

        awaitLoaded();

        synchronized (videoInfos) {
            videoInfos.remove(videoInfo);

            // The store is updated by vid, while the list drops the matching object through
            // equals.
            dolbyStore.remove(videoInfo.v_vid);
        }

        return true;
    }

    public boolean contains(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return false;
        }

        awaitLoaded();

        synchronized (videoInfos) {
            int n = videoInfos.size();
            for (int i = 0; i < n; ++i) {
                VideoInfo videoInfo = videoInfos.get(i);
                if (videoInfo == null) {
                    TvLog2.error(TAG, "contains: fatal error! contains null info");
                }
                else if (TextUtils.equals(videoInfo.v_vid, vid)){
                    return true;
                }
            }
        }
        return false;
    }

    private void awaitLoaded() {
        if(this.loaded)
            return;

        synchronized (this) {
            // Loops instead of waiting once, so a wake-up that arrives before loaded is true goes
            // back to waiting.
            while (!this.loaded) {
                try {
                    this.wait();
                } catch (InterruptedException ignored) {

                }
            }
        }
    }

    private static boolean isValidVideo(VideoInfo videoInfo) {
        return videoInfo != null && !TextUtils.isEmpty(videoInfo.v_vid);
    }
}
