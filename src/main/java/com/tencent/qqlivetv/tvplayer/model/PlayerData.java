package com.tencent.qqlivetv.tvplayer.model;

import android.view.ViewGroup;

/**
 * What a window's player is built on besides its video container: the container that the ads
 * before, within and after the video are shown in.
 */
public class PlayerData {
    private final ViewGroup adContainer;

    public PlayerData(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
