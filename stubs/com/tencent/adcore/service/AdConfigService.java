/*
 * Stand-in for the ad SDK's server-side settings (an ad service, not rebuilt here): no settings
 * come from a server, so app jumps from landing pages are not blocked.
 */
package com.tencent.adcore.service;

public class AdConfigService {
    private static final AdConfigService INSTANCE = new AdConfigService();

    public static AdConfigService getInstance() {
        return INSTANCE;
    }

    public boolean isJumpBlockEnabled() {
        return false;
    }

    public String getEnableJumpSchemes() {
        return "";
    }
}
