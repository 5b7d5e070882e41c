package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.multimedia.TVKSDKMgr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the JCE video info request of the player SDK's download proxy (Tencent video kit).
 * The request goes out through the JCE network layer that an app hands the SDK; this app hands it
 * none, and the SDK's video info server can't be reached here, so each request is answered on the
 * main thread with a network error and no response. The callbacks of pending plays are kept by
 * play id, for the proxy to cancel them.
 */
public class TVKVinfoRequestJCE {
    /** The error the answer carries: the request could not be sent. */
    public static final int ERROR_NO_NETWORK_LAYER = -1;

    private static final Map<String, TVKSDKMgr.ResponseCallback> CALLBACKS = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void addResponseCallBack(String playId, TVKSDKMgr.ResponseCallback callback) {
        if (playId != null && callback != null) {
            CALLBACKS.put(playId, callback);
        }
    }

    public static TVKSDKMgr.ResponseCallback getResponseCallBack(String playId) {
        return playId == null ? null : CALLBACKS.get(playId);
    }

    public static void deleteResponseCallBack(String playId) {
        if (playId != null) {
            CALLBACKS.remove(playId);
        }
    }

    public void request(TVKVinfoRequestParams params, String preVid, String flowId, Map<String, String> extraParams,
            final TVKSDKMgr.ResponseCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(ERROR_NO_NETWORK_LAYER, null);
            }
        });
    }
}
