/*
 * Stand-in for the ad SDK's request and report calls (an ad service, not rebuilt here). Requests
 * answer "no ad"; pings and reports go nowhere.
 */
package com.tencent.tads.main;

import android.content.Context;
import android.graphics.Bitmap;

public interface IAdUtil {

    /** Told how a splash ad request ends; with no ad, onTadReceived(null) is all it hears. */
    interface ITadRequestListener {
        int retrieveLoid();

        String retrieveId();

        boolean isHomeReady();

        boolean onTadReceived(ITadWrapper tadWrapper);

        void onTadStart(ITadView tadView);

        void onTadEnd(boolean complete);

        Bitmap retrieveSplashLogo();

        void onTadJump();
    }

    void requestTad(ITadRequestListener listener, Context context);

    /** The ad for a page or view key, or null when there is none. */
    String requestAd(String adKey);

    void preloadExitAd();

    void doClickPing(String oid);

    void doMindPing(String oid, String mindCode);

    void doExposurePing(String oid);

    void pingUrl(String url);

    void doStreamPv(String channelId);

    void stopADService();

    /** The stand-in's answers: no ad, no report. */
    class NoAdUtil implements IAdUtil {
        @Override
        public void requestTad(ITadRequestListener listener, Context context) {
            if (listener != null) {
                listener.onTadReceived(null);
            }
        }

        @Override
        public String requestAd(String adKey) {
            return null;
        }

        @Override
        public void preloadExitAd() {
        }

        @Override
        public void doClickPing(String oid) {
        }

        @Override
        public void doMindPing(String oid, String mindCode) {
        }

        @Override
        public void doExposurePing(String oid) {
        }

        @Override
        public void pingUrl(String url) {
        }

        @Override
        public void doStreamPv(String channelId) {
        }

        @Override
        public void stopADService() {
        }
    }
}
