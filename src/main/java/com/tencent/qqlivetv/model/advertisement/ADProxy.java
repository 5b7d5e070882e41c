package com.tencent.qqlivetv.model.advertisement;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.viewmodels.event.AdShowEvent;
import com.tencent.tads.main.AdManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's side of the ad service: asks it for the ads of pages, hands them on (as return value,
 * AdResponseEvent or sticky AdShowEvent), sends its pings and keeps which ads a page has already
 * reported as shown. An empty ad string means "no ad".
 */
public class ADProxy {
    private static final String TAG = "ADProxy";
    /**
     * Page (or view) key to the tokens of the ads whose exposure it has reported.
     */
    private static final ConcurrentHashMap<String, Set<String>> exposureRecords = new ConcurrentHashMap<>();

    private static String requestAd(String adKey) {
        if (TextUtils.isEmpty(adKey)) {
            return "";
        }
        String ad = AdManager.getAdUtil().requestAd(adKey);
        TvLog2.info(TAG, "requestAd key=" + adKey + " hasAd=" + !TextUtils.isEmpty(ad));
        return ad == null ? "" : ad;
    }

    /**
     * Blocks until the ad service answers; call it off the main thread.
     */
    public static String requestSinglePageAD(String adKey) {
        return requestAd(adKey);
    }

    public static void preRequestSinglePageAD(List<String> adKeys) {
        if (adKeys == null) {
            return;
        }
        for (String adKey : adKeys) {
            requestAd(adKey);
        }
    }

    public static void requestDetailSponsoredAD(String adKey) {
        EventBus.getDefault().post(new AdResponseEvent(adKey, requestAd(adKey)));
    }

    public static void requestDetailRecommendAd(String adKey) {
        EventBus.getDefault().post(new AdResponseEvent(adKey, requestAd(adKey)));
    }

    /**
     * A banner ad of the detail page goes to the detail page's status bar.
     */
    public static void requestDetailBannerAD(String adKey) {
        String ad = requestAd(adKey);
        if (!TextUtils.isEmpty(ad)) {
            EventBus.getDefault().postSticky(new AdShowEvent("show_detail_banner_ad", ad));
        }
    }

    /**
     * Shows, once, the splash ad that the splash screen left in the intent ("ad_params",
     * "ad_time").
     */
    public static void checkSplashShown(Intent intent) {
        if (intent == null) {
            return;
        }
        String adParams = intent.getStringExtra("ad_params");
        if (!TextUtils.isEmpty(adParams)) {
            int time = intent.getIntExtra("ad_time", 0);
            intent.removeExtra("ad_params");
            intent.removeExtra("ad_time");
            showSplashAd(adParams, time);
        }
    }

    /**
     * Hands the splash ad on to the home page's status bar banner.
     */
    public static void showSplashAd(String adJson, int time) {
        TvLog2.info(TAG, "showSplashAd time=" + time);
        if (!TextUtils.isEmpty(adJson)) {
            EventBus.getDefault().postSticky(new AdShowEvent("show_splash_banner_ad", adJson));
        }
    }

    public static void doReportSplashShow(String adJson) {
        AdData adData = new AdData();
        if (!TextUtils.isEmpty(adJson) && adData.parse(adJson) && !TextUtils.isEmpty(adData.oid)) {
            AdManager.getAdUtil().doExposurePing(adData.oid);
        }
    }

    public static void doExposureReport(int type, String token) {
        TvLog2.info(TAG, "doExposureReport type=" + type + " token=" + token);
        if (!TextUtils.isEmpty(token)) {
            AdManager.getAdUtil().doExposurePing(token);
        }
    }

    public static void reportADExposure(String url, boolean isSplashAd) {
        TvLog2.info(TAG, "reportADExposure isSplashAd=" + isSplashAd);
        if (!TextUtils.isEmpty(url)) {
            AdManager.getAdUtil().pingUrl(url);
        }
    }

    /**
     * The click ping, and for a splash ad the splash click ping too (as AdUtil.doAdClick sends).
     */
    public static void doADClickPing(String token, boolean isSplashAd) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        AdManager.getAdUtil().doClickPing(token);
        if (isSplashAd) {
            AdManager.getAdUtil().doMindPing(token, "10306");
        }
    }

    public static void doCurChnlStreamPv(String channelId) {
        AdManager.getAdUtil().doStreamPv(channelId);
    }

    public static boolean hasReportedExposure(String key, String token) {
        Set<String> tokens = key == null ? null : exposureRecords.get(key);
        return tokens != null && tokens.contains(token);
    }

    public static void setExposureReported(String key, String token) {
        if (key == null || token == null) {
            return;
        }
        Set<String> tokens = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
        Set<String> prev = exposureRecords.putIfAbsent(key, tokens);
        (prev != null ? prev : tokens).add(token);
    }

    /**
     * Forgets the page's reported ads, so that they report again the next time it shows.
     */
    public static void clearExposureRecord(String key) {
        if (key != null) {
            exposureRecords.remove(key);
        }
    }
}
