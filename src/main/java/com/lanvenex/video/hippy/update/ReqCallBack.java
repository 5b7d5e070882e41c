package com.lanvenex.video.hippy.update;

/**
 * Receives the body of the update check request, or null when it failed.
 */
public interface ReqCallBack {
    void onResponse(String result);
}
