package com.tencent.qqlive.multimedia.tvkplayer.logic;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;

/**
 * Stand-in for the player SDK's play strategy (Tencent video kit), which picks, from what the
 * device's decoders can play, how a video is fetched and in which definition. The stand-in has no
 * decoders to weigh: it leaves the download type to the proxy (0) and keeps the definition asked
 * for.
 */
public class TVKPlayerStrategy {
    public static int getFirstTryFormatForVOD(Context context, TVKPlayerVideoInfo videoInfo, String definition) {
        return 0;
    }

    public static String getPlayerDef(Context context, TVKPlayerVideoInfo videoInfo, String definition) {
        return definition;
    }
}
