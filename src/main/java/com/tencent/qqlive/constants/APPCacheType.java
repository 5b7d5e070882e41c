package com.tencent.qqlive.constants;

/**
 * Kinds of cached downloads; each has its own folder under the app's cache root.
 */
public enum APPCacheType {
    IMAGES("images"),
    CGI("cgi"),
    SPLASH("splash");

    private final String dirName;

    APPCacheType(String dirName) {
        this.dirName = dirName;
    }

    public String getDirName() {
        return dirName;
    }
}
