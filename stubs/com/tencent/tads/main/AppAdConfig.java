/*
 * Stand-in for the ad SDK's settings holder (an ad service, not rebuilt here). It keeps what the
 * app sets; with no ads, nothing reads most of it.
 */
package com.tencent.tads.main;

import java.util.List;

/**
 * One shared instance keeps the settings the app passes in; setInterceptList and init do nothing,
 * and isPlayingAd always answers false.
 */
public class AppAdConfig implements IAdConfig {
    private static final AppAdConfig INSTANCE = new AppAdConfig();

    private String appChannel;
    private String tvChid;
    private String mid;
    private int openLandingPageWay;
    private boolean useMma;
    private boolean showAdLog;
    private boolean supportMiniWindow;
    private com.tencent.adcore.view.AdCoreServiceHandler adServiceHandler;
    private int landingPageBackgroundColor = 0xFF000000;

    public static AppAdConfig getInstance() {
        return INSTANCE;
    }

    public void setSupportMiniWindow(boolean support) {
        supportMiniWindow = support;
    }

    @Override
    public void setAppChannel(String channel) {
        appChannel = channel;
    }

    @Override
    public void setTvChid(String chid) {
        tvChid = chid;
    }

    @Override
    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public void setInterceptList(List<String> hrefs, boolean intercept) {
    }

    @Override
    public void setOpenLandingPageWay(int way) {
        openLandingPageWay = way;
    }

    @Override
    public void setUseMma(boolean useMma) {
        this.useMma = useMma;
    }

    @Override
    public void setShowAdLog(boolean show) {
        showAdLog = show;
    }

    @Override
    public void setAdServiceHandler(com.tencent.adcore.view.AdCoreServiceHandler handler) {
        adServiceHandler = handler;
    }

    @Override
    public void init() {
    }

    @Override
    public void setLandingPageBackgroundColor(int color) {
        landingPageBackgroundColor = color;
    }

    public int getLandingPageBackgroundColor() {
        return landingPageBackgroundColor;
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }
}
