/*
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt here). It starts nothing and
 * has no ads: every request is answered with "no ad".
 */
package com.tencent.tads.main;

import android.content.Context;

import com.tencent.ads.view.widget.WidgetAd;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private static final IAdUtil AD_UTIL = new IAdUtil.NoAdUtil();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static IAdUtil getAdUtil() {
        return AD_UTIL;
    }

    public static IAdConfig getAdConfig() {
        return AppAdConfig.getInstance();
    }

    public void start(Context context, String appId) {
        SLog.i("AdManager", "ad service stand-in: no ads");
    }

    /** No widget ad at any position. */
    public WidgetAd getWidgetAd(int position) {
        return null;
    }
}
