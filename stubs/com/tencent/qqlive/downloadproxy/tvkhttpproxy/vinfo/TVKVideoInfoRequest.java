package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner.TVKVideoInfoRequestCallback;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the CGI video info request of the player SDK's download proxy (Tencent video kit),
 * which asks the SDK's video info server for the CDN URL of a video. That server can't be reached
 * here: each request gets an id, is registered with {@link TVKCGIManager} and is answered on the
 * main thread with a failure, unless it was stopped first.
 */
public class TVKVideoInfoRequest {
    /** The error the failure carries: the server could not be reached. */
    public static final int ERROR_SERVER_UNREACHABLE = 1401000;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(10000);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public int startRequest(String vid, String format, int dlType, String url, String playXml,
            Map<String, String> extraParams, final TVKVideoInfoRequestCallback callback) {
        final int requestId = NEXT_ID.incrementAndGet();
        final String key = Integer.toString(requestId);
        TVKCGIManager.getInstance().addCgiRequest(key);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TVKCGIManager.getInstance().finishCgiRequest(key) && callback != null) {
                    callback.OnFailure(requestId, "video info server unreachable", ERROR_SERVER_UNREACHABLE, "vinfo");
                }
            }
        });
        return requestId;
    }
}
