/*
 * Process-wide singleton that hands out one VarietyDataListModel per playlist id. Each model is
 * created on first request and kept in a lazily built ConcurrentHashMap from which nothing here
 * removes entries.
 */
package com.tencent.qqlivetv.model.detail;

import android.support.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 播放列表生成管理类。
 */

public final class PlaylistManager {
    private volatile ConcurrentMap<String, VarietyDataListModel> playlists = null;

    private static volatile PlaylistManager instance;

    public static PlaylistManager getInstance() {
        while (instance == null) {
            synchronized (PlaylistManager.class) {
                if (instance == null) {
                    instance = new PlaylistManager();
                }
            }
        }
        return instance;
    }

    private PlaylistManager() {
    }

    @NonNull
    VarietyDataListModel getPlaylist(String playlistId) {
        // Two threads may each build a model, but putIfAbsent keeps only the first one stored and
        // both callers return it, so all callers share one model per id.
        VarietyDataListModel model = getPlaylists().get(playlistId);
        if (model == null) {
            model = new VarietyDataListModel(playlistId);
            final VarietyDataListModel prev;
            prev = getPlaylists().putIfAbsent(playlistId, model);
            if (prev != null) {
                model = prev;
            }
        }
        return model;
    }

    @NonNull
    private ConcurrentMap<String, VarietyDataListModel> getPlaylists() {
        // Double-checked under the instance lock, so only one map is ever installed.
        if (playlists == null) {
            synchronized (this) {
                if (playlists == null) {
                    playlists = new ConcurrentHashMap<>();
                }
            }
        }
        return playlists;
    }
}
