package com.tencent.qqlivetv.model.multiangle;

import com.lanvenex.video.data.jce.Video;

/**
 * Decides which camera-angle videos go into the list.
 */
public interface VideoFilter {
    boolean accept(Video video);
}
