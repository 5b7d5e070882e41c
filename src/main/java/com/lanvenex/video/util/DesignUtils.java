package com.lanvenex.video.util;

import com.lanvenex.video.logic.AppContextHolder;

/**
 * Sizes given in design pixels (the 1080p design) as screen pixels, through DensityUtils.
 */
public class DesignUtils {
    public static int designToPx(float designPx) {
        return DensityUtils.dpToPx(designPx);
    }

    public static int toPx(float designPx) {
        return DensityUtils.dpToPx(designPx);
    }

    /** A design text size as the sp value that TextView.setTextSize(float) takes. */
    public static float toTextSize(float designPx) {
        return DensityUtils.spToPx(designPx) / AppContextHolder.getResources2().getDisplayMetrics().scaledDensity;
    }
}
