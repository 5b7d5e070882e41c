package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.content.Context;

/**
 * Stand-in for the player SDK's preload cache (Tencent video kit): preloads the start of a video
 * before it is played. The stand-in downloads nothing; it only numbers the requests.
 */
public interface ITVKCacheMgr {
    int preLoadVideoById(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
            String definition, boolean isAutoDefinition, long startPosition, long endPosition);

    void stopPreload(int preloadId);
}
