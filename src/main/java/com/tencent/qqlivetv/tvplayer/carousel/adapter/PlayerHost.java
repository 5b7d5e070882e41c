/*
 * Gives any thread access to the context, the player manager, its event bus and the current video
 * info; only the context is guaranteed non-null, so callers must null-check the rest.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

/**
 * 播放器及 TVMediaPlayerVideoInfo 访问器
 */
@AnyThread
public interface PlayerHost {

    @NonNull
    Context getContext();

    @Nullable
    MediaPlayerManager getPlayer();

    @Nullable
    MediaPlayerEventBus getPlayerController();

    @Nullable
    TVMediaPlayerVideoInfo getVideoInfo();
}
