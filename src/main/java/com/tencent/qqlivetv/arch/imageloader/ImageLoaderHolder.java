/*
 * Supplies the ImageLoader, preferring a static instance and otherwise asking GlobalManager.
 */
package com.tencent.qqlivetv.arch.imageloader;

import android.support.annotation.VisibleForTesting;

import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.tencent.qqlivetv.GlobalManager;

/**
 * 用来从global中获取ImageLoader
 *
 */

public class ImageLoaderHolder {
    @VisibleForTesting
    private static ImageLoader instance = null;

    public static ImageLoader getImageLoader() {
        // While instance is null this reads GlobalManager again on every call instead of caching
        // the result.
        return instance != null ? instance : GlobalManager.getInstance().getImageLoader();
    }
}
