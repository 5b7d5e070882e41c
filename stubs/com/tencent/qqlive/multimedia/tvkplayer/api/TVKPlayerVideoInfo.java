package com.tencent.qqlive.multimedia.tvkplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the player SDK's request for a video (Tencent video kit): which video, how it is
 * played and the extra settings and request parameters that go with it.
 */
public class TVKPlayerVideoInfo {
    /** Live stream. */
    public static final int PLAYER_TYPE_LIVE = 1;
    /** Online video on demand. */
    public static final int PLAYER_TYPE_ONLINE_VOD = 2;

    private String vid = "";
    private String cid = "";
    private int playType = PLAYER_TYPE_ONLINE_VOD;
    private boolean needCharge;
    private final Map<String, String> configMap = new HashMap<>();
    private final Map<String, String> extraRequestParamsMap = new HashMap<>();

    public TVKPlayerVideoInfo() {
    }

    public TVKPlayerVideoInfo(int playType, String vid, String cid) {
        this.playType = playType;
        this.vid = vid;
        this.cid = cid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public boolean isNeedCharge() {
        return needCharge;
    }

    public void setNeedCharge(boolean needCharge) {
        this.needCharge = needCharge;
    }

    public void addConfigMap(String key, String value) {
        configMap.put(key, value);
    }

    public String getConfigMapValue(String key, String defaultValue) {
        String value = configMap.get(key);
        return value == null ? defaultValue : value;
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }

    public void addExtraRequestParamsMap(String key, String value) {
        extraRequestParamsMap.put(key, value);
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParamsMap;
    }
}
