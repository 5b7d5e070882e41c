/*
 * Stand-in for the ad SDK's user settings (an ad service, not rebuilt here): it keeps what the
 * app sets.
 */
package com.tencent.adcore.service;

public class AdServiceConfig {
    private static final AdServiceConfig INSTANCE = new AdServiceConfig();
    private String qq = "";
    private String qqName = "";
    private String loginCookie = "";

    public static AdServiceConfig getInstance() {
        return INSTANCE;
    }

    public String getQQ() {
        return qq;
    }

    public void setQQ(String qq) {
        this.qq = qq == null ? "" : qq;
    }

    public String getQQName() {
        return qqName;
    }

    public void setQQName(String qqName) {
        this.qqName = qqName == null ? "" : qqName;
    }

    public String getLoginCookie() {
        return loginCookie;
    }
}
