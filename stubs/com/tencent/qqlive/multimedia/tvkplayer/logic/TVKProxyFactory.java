/*
 * Each call gives a new view and a new player h, but the cache manager is made once and then
 * shared.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKCacheMgr;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.view.TVKVideoView;

/**
 * Stand-in for the player SDK's factory (Tencent video kit): hands out the stand-in view, player
 * and preload cache.
 */
public class TVKProxyFactory implements ITVKProxyFactory {
    private TVKCacheMgr cacheMgr;

    @Override
    public ITVKVideoViewBase createVideoView(Context context) {
        return new TVKVideoView(context);
    }

    @Override
    public ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView) {
        return new h(context, videoView);
    }

    @Override
    public synchronized ITVKCacheMgr createCacheMgr() {
        if (cacheMgr == null) {
            cacheMgr = new TVKCacheMgr();
        }
        return cacheMgr;
    }
}
