package com.lanvenex.video.palette;

import android.util.LruCache;

/**
 * The colours of the pictures seen lately, by the hash of the picture's address; the least
 * recently used go first when more than maxSize are kept.
 */
public class PaletteCache extends LruCache<String, PaletteColors> {
    public PaletteCache(int maxSize) {
        super(maxSize);
    }
}
