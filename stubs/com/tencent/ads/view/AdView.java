/*
 * Stand-in for the ad SDK's in-player ad view (an ad service, not rebuilt here): it has no ad, so
 * it shows nothing; it keeps the player factory and the last player state it was told.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** Why an ad was skipped; its ordinal travels as an error code. */
    public enum SkipCause {
        PLAY_FAILED,
        PLAY_STUCK,
        USER_SKIP,
        REQUEST_FAILED
    }

    private AdVideoPlayerFactory playerFactory;
    private int playerStatus;

    public AdView(Context context) {
        super(context);
    }

    public void setAdVideoPlayerFactory(AdVideoPlayerFactory factory) {
        playerFactory = factory;
    }

    public void informPlayerStatus(int status) {
        playerStatus = status;
    }
}
