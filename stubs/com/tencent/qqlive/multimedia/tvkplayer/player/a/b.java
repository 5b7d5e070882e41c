package com.tencent.qqlive.multimedia.tvkplayer.player.a;

import android.media.MediaPlayer;

import com.tencent.qqlive.multimedia.tvkplayer.player.ITVKPlayerBase;

/**
 * Stand-in for the player SDK's system-player core (Tencent video kit; the SDK names this class
 * a.b): the core that plays through the platform's MediaPlayer, kept in field d, which
 * MediaPlayerHook reads by reflection. The stand-in SDK never creates it.
 */
public class b implements ITVKPlayerBase {
    private MediaPlayer d;
}
