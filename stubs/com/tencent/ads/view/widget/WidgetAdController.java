/*
 * Stand-in for the ad SDK's player widget ads (an ad service, not rebuilt here): a load finds no
 * ad.
 */
package com.tencent.ads.view.widget;

import com.tencent.ads.view.AdRequest;

public class WidgetAdController {
    public void loadAd(AdRequest request) {
    }

    public WidgetAd getAd(int adStage) {
        return null;
    }

    public void informAdExposure(WidgetAd ad) {
    }

    public void destroy() {
    }
}
