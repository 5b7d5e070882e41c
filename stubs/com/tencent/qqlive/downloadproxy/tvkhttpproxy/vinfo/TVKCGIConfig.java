package com.tencent.qqlive.downloadproxy.tvkhttpproxy.vinfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the request settings of the player SDK's download proxy (Tencent video kit): the
 * extra request parameters of each play or download, by its id.
 */
public class TVKCGIConfig {
    private static final TVKCGIConfig INSTANCE = new TVKCGIConfig();

    private final Map<String, Map<String, String>> requestExtParams = new ConcurrentHashMap<>();

    public static TVKCGIConfig getInstance() {
        return INSTANCE;
    }

    public void setRequestExtParam(String id, Map<String, String> params) {
        if (id == null) {
            return;
        }
        if (params == null) {
            requestExtParams.remove(id);
        } else {
            requestExtParams.put(id, params);
        }
    }

    public Map<String, String> getRequestExtParam(String id) {
        return id == null ? null : requestExtParams.get(id);
    }
}
