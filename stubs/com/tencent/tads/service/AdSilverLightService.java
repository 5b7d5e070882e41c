/*
 * Stand-in for the ad SDK's user sync (an ad service, not rebuilt here): there is no ad server to
 * tell.
 */
package com.tencent.tads.service;

public class AdSilverLightService {
    private static final AdSilverLightService INSTANCE = new AdSilverLightService();

    public static AdSilverLightService getInstance() {
        return INSTANCE;
    }

    public void updateSilverLight(boolean userChanged) {
    }
}
