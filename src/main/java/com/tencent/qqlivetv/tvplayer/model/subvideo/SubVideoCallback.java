package com.tencent.qqlivetv.tvplayer.model.subvideo;

import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;

/**
 * Indices are inclusive positions in the current collection's video list; the manager calls this
 * only when start <= end.
 */
public interface SubVideoCallback {
    /**
     * When sub-video items become available, this callback will be invoked.
     *
     * @param videoInfo    The video information to which the sub-video items belong.
     * @param start        The index of the first available sub-video item.
     * @param end          The index of the last available sub-video item.
     */
    void onSubVideosLoaded(TVMediaPlayerVideoInfo videoInfo, int start, int end);
}
