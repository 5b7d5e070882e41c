package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import com.tencent.qqlive.downloadproxy.tvkhttpproxy.model.TVKVinfoResultJson;
import com.tencent.qqlive.ona.protocol.jce.vplay.TVK_GetInfoResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cache of video info answers: by the request's parameter text, for a later start with the same
 * parameters, and by play id, for the plays they started (read back as the vinfo JSON the proxy
 * is handed).
 */
public class TVKVinfoCacheManager {
    private static final TVKVinfoCacheManager INSTANCE = new TVKVinfoCacheManager();

    private final Map<String, TVK_GetInfoResponse> byRequest = new ConcurrentHashMap<>();
    private final Map<Integer, TVK_GetInfoResponse> byPlayId = new ConcurrentHashMap<>();

    public static TVKVinfoCacheManager getInstance() {
        return INSTANCE;
    }

    public void setVinfoResult(String requestKey, TVK_GetInfoResponse response) {
        if (requestKey != null && response != null) {
            byRequest.put(requestKey, response);
        }
    }

    public TVK_GetInfoResponse getVinfoResult(String requestKey) {
        return requestKey == null ? null : byRequest.get(requestKey);
    }

    public void setVinfoResult(int playId, TVK_GetInfoResponse response) {
        if (response != null) {
            byPlayId.put(playId, response);
        }
    }

    /** The vinfo JSON of the answer that started the play; null when there is none. */
    public String getVinfoResult(int playId) {
        TVK_GetInfoResponse response = byPlayId.get(playId);
        return response == null ? null : new TVKVinfoResultJson(response).toString();
    }

    public void removeVinfoResult(int playId) {
        byPlayId.remove(playId);
    }

    /** The CGI video info of a CDN play is kept by the play manager, not here: nothing to drop. */
    public void removeCGIVideoInfo(String playId) {
    }
}
