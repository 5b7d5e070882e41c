/*
 * Stand-in for the Hippy script UI engine (com.tencent.mtt.hippy; an engine that no registry
 * serves). Plain: it holds what the app hands it and runs no script.
 */
package com.tencent.mtt.hippy.utils;

public class UrlUtils {
    public static boolean isFileUrl(String url) {
        return url != null && url.startsWith("file://");
    }
}
