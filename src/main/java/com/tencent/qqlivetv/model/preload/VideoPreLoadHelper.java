/*
 * Loads the native gif library when preload is called; any Throwable from the load, such as a
 * missing library, is logged rather than thrown.
 */
package com.tencent.qqlivetv.model.preload;

import com.lanvenex.utils.log.TvLog2;

public class VideoPreLoadHelper {
    private static final String TAG = "VideoPreLoadHelper";

    private static boolean libraryLoaded = false;

    public static void preload() {
        try {
            TvLog2.info(TAG, "preload " + libraryLoaded);
            loadGifLibrary();
        } catch (Throwable e) {
            TvLog2.error(TAG, "preload failed ! " + e.getMessage());
        }
    }

    private static void loadGifLibrary() {
        libraryLoaded = true;
        System.loadLibrary("gif");
    }
}
