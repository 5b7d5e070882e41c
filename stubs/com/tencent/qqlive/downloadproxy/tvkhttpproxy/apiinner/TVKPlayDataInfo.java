package com.tencent.qqlive.downloadproxy.tvkhttpproxy.apiinner;

/**
 * Stand-in for the play data that the player SDK's download proxy (Tencent video kit) reports
 * with the video info, as the JSON text it travels in between the proxy's service and client.
 */
public class TVKPlayDataInfo {
    private final String json;

    public TVKPlayDataInfo(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
