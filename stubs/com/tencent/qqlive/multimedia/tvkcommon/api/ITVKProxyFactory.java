package com.tencent.qqlive.multimedia.tvkcommon.api;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;

/**
 * Stand-in for the player SDK's factory (Tencent video kit): makes the video view, the player and
 * the preload cache of the stand-in SDK.
 */
public interface ITVKProxyFactory {
    ITVKVideoViewBase createVideoView(Context context);

    ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView);

    ITVKCacheMgr createCacheMgr();
}
