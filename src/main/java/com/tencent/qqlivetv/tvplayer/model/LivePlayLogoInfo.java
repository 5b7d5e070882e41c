package com.tencent.qqlivetv.tvplayer.model;

public class LivePlayLogoInfo extends WaterMaskLogoInfo {
    public int liveType;
    public String pid = "";
    public String matchId = "";
    public String steamId = "";
    /**
     * Lists the live fields, then those inherited from WaterMaskLogoInfo. A field added to either class
     * appears here only if it is added by hand.
     */
    @Override
    public String toString() {
        return "LivePlayLogoInfo{" +
                "liveType=" + liveType +
                ", pid='" + pid + '\'' +
                ", matchId='" + matchId + '\'' +
                ", steamId='" + steamId + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", x=" + x +
                ", y=" + y +
                ", isShow=" + isShow +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                '}';
    }
}
