package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.TVKCGIVideoInfo;

/**
 * Stand-in for the answer of a video info request of the player SDK's download proxy (Tencent
 * video kit).
 */
public interface TVKVideoInfoRequestCallback {
    void OnSuccess(int requestId, TVKCGIVideoInfo info);

    void OnFailure(int requestId, String message, int errCode, String type);
}
