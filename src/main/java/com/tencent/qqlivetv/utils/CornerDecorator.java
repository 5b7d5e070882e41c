/*
 * Maps a URL and a size id to a sized corner-image URL through a native call. If that call throws
 * an Exception, it logs and returns the input URL unchanged; Errors are not caught.
 */
package com.tencent.qqlivetv.utils;

import com.lanvenex.utils.log.TvLog2;

public class CornerDecorator {
    private static final String TAG = "CornerDecorator";

    public CornerDecorator() {

    }

    public static String getSizedCornerUrl(String sUrl, int sizeId) {
        try {
            return getSizedCornerUrlNative(sUrl, sizeId);
        } catch (Exception e) {
            TvLog2.error(TAG, "getSizedCornerUrl:" + e.toString());
            return sUrl;
        }
    }

    public static native String getSizedCornerUrlNative(String sUrl, int sizeId);
}
