/*
 * Mutable holder of a player's active flag, video info and pending flag; reset clears the first
 * two and leaves isPending unchanged.
 */
package com.tencent.qqlivetv.windowplayer.core;

import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

public class PlayerState {
    public boolean isActive = false;
    public TVMediaPlayerVideoInfo videoInfo = null;
    public boolean isPending = false;

    public boolean hasVideoInfo() {
        return videoInfo != null;
    }

    public void reset() {
        isActive = false;
        videoInfo = null;
    }
}
