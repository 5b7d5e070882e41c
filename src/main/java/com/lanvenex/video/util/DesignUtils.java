package com.lanvenex.video.util;

import com.lanvenex.video.logic.AppContextHolder;

/**
 * Text sizes given in design pixels (the 1080p design), through DensityUtils.
 */
public class DesignUtils {
    /** A design text size as the sp value that TextView.setTextSize(float) takes. */
    public static float toTextSize(float designPx) {
        return DensityUtils.spToPx(designPx) / AppContextHolder.getResources2().getDisplayMetrics().scaledDensity;
    }
}
