/*
 * Keeps decoded bitmaps in memory under the image loader's cache keys. Once their summed size
 * passes the limit, the least recently used bitmaps are evicted. The limit is 8192 KB unless
 * setLruCacheSize changes it.
 */
package com.lanvenex.tencent.volley.toolbox;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The image loader's memory cache, counted in KB of bitmap memory.
 */
public class BitmapLruCache implements ImageLoader.ImageCache {
    private static final int DEFAULT_SIZE_IN_KB = 8 * 1024;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(DEFAULT_SIZE_IN_KB) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Sizes are whole KB rounded down, with a floor of 1. For example, a 100x100 ARGB_8888
            // bitmap has 40000 bytes and counts as 39 KB.
            return Math.max(1, value.getByteCount() / 1024);
        }
    };

    /**
     * @param sizeInKB the most bitmap memory kept, in KB
     */
    public void setLruCacheSize(int sizeInKB) {
        // Zero or negative sizes leave the current limit. resize evicts at once if the cache
        // already holds more than the new limit.
        if (sizeInKB > 0) {
            cache.resize(sizeInKB);
        }
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // LruCache.put rejects null keys and values, so those are dropped here.
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }

    @Override
    public void clearCache() {
        cache.evictAll();
    }
}
