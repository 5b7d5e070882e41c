package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the player SDK's preload cache (Tencent video kit): nothing is downloaded; each
 * request gets a new id, and the ids of running preloads are kept until they are stopped.
 */
public class TVKCacheMgr implements ITVKCacheMgr {
    private int nextId = 1;
    private final Set<Integer> running = new HashSet<>();

    @Override
    public synchronized int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String definition, boolean isAutoDefinition, long startPosition, long endPosition) {
        int id = nextId++;
        running.add(id);
        return id;
    }

    @Override
    public synchronized void stopPreload(int preloadId) {
        running.remove(preloadId);
    }

    public synchronized boolean isPreloading(int preloadId) {
        return running.contains(preloadId);
    }
}
