/*
 * Stand-in for the ad SDK's widget ad preloader (an ad service, not rebuilt here): there is
 * nothing to preload.
 */
package com.tencent.ads.view.widget;

public class WidgetAdManager {
    private static final WidgetAdManager INSTANCE = new WidgetAdManager();

    public static WidgetAdManager getInstance() {
        return INSTANCE;
    }

    public void preloadAd() {
    }
}
