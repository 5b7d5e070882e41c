package com.tencent.qqlivetv.windowplayer.provider;

import android.view.ViewGroup;

import com.tencent.qqlivetv.tvplayer.model.PlayerData;
import com.tencent.qqlivetv.windowplayer.logic.MediaPlayerLogic;

/**
 * Builds the player logic of a window from the views its modules inflated: the video view that
 * the player draws in and the ad container.
 */
public class PlayerLogicProvider {
    private static final PlayerLogicProvider INSTANCE = new PlayerLogicProvider();

    private PlayerLogicProvider() {
    }

    public static PlayerLogicProvider getInstance() {
        return INSTANCE;
    }

    public MediaPlayerLogic create(ViewGroup videoView, ViewGroup adContainer) {
        return new MediaPlayerLogic(videoView, new PlayerData(adContainer));
    }
}
