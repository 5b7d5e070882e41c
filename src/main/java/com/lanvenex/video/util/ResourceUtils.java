package com.lanvenex.video.util;

import android.support.annotation.ColorRes;

/**
 * Resource lookups through the shared DrawableCache.
 */
public class ResourceUtils {
    public static int getColor(@ColorRes int colorRes) {
        return DrawableCache.getColor(colorRes);
    }
}
