/*
 * Stand-in for the ad SDK's ad request (an ad service, not rebuilt here): it holds what the app
 * sets, for a service that finds no ad.
 */
package com.tencent.ads.view;

import java.util.Map;

/**
 * Stores what the setters are given and sends no request. Of these values, only the request info
 * map is read back, and it stays null until set.
 */
public class AdRequest {
    private final String vid;
    private final String cid;
    private final int adType;
    private int live;
    private int pu;
    private String uin;
    private String loginCookie;
    private String mid;
    private String sdtfrom;
    private String platform;
    private String guid;
    private String playMode;
    private Map<String, String> requestInfoMap;
    private Map<String, Object> appInfoMap;

    public AdRequest(String vid, String cid, int adType) {
        this.vid = vid;
        this.cid = cid;
        this.adType = adType;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public void setPu(int pu) {
        this.pu = pu;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setSdtfrom(String sdtfrom) {
        this.sdtfrom = sdtfrom;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public Map<String, String> getRequestInfoMap() {
        return requestInfoMap;
    }

    public void setRequestInfoMap(Map<String, String> requestInfoMap) {
        this.requestInfoMap = requestInfoMap;
    }

    public void setAppInfoMap(Map<String, Object> appInfoMap) {
        this.appInfoMap = appInfoMap;
    }
}
