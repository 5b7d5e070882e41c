package com.lanvenex.video.util;

/**
 * Design pixels (the 1080p design) as screen pixels, through DensityUtils.
 */
public class AutoDesignUtils {
    public static int designpx2px(float designPx) {
        return DensityUtils.dpToPx(designPx);
    }
}
