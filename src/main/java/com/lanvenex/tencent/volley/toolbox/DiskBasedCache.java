package com.lanvenex.tencent.volley.toolbox;

import java.io.File;

/**
 * Volley's disk cache that can also tell how many bytes it holds.
 */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache {
    private final File rootDirectory;

    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
        this.rootDirectory = rootDirectory;
    }

    public DiskBasedCache(File rootDirectory) {
        super(rootDirectory);
        this.rootDirectory = rootDirectory;
    }

    /**
     * The size of the files in the cache folder, in bytes.
     */
    public long getTotalSize() {
        File[] files = rootDirectory.listFiles();
        long total = 0;
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }
}
