/*
 * Stand-in for the ad SDK's settings (an ad service, not rebuilt here): they are kept, and no ad
 * ever plays.
 */
package com.tencent.tads.main;

import java.util.List;

public interface IAdConfig {
    void setAppChannel(String channel);

    void setTvChid(String chid);

    void setMid(String mid);

    void setInterceptList(List<String> hrefs, boolean intercept);

    void setOpenLandingPageWay(int way);

    void setUseMma(boolean useMma);

    void setShowAdLog(boolean show);

    void setAdServiceHandler(com.tencent.adcore.view.AdCoreServiceHandler handler);

    void init();

    void setLandingPageBackgroundColor(int color);

    boolean isPlayingAd();
}
