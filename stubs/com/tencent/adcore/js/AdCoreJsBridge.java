/*
 * Stand-in for the ad SDK's JavaScript bridge of landing pages (an ad service, not rebuilt here).
 * No script talks to it; it passes the login cookie to its page and has no share panel.
 */
package com.tencent.adcore.js;

import android.app.Activity;

import com.tencent.adcore.view.AdCoreServiceHandler;
import com.tencent.adcore.view.AdServiceListener;

public class AdCoreJsBridge {

    /** The page side of the bridge. */
    public interface Handler {
        String getRequestId();

        String getUserKey();

        Activity getActivity();

        void openCanvasAd(String jsonData);

        void callbackShareStatus(AdServiceListener.ShareAction action, AdServiceListener.ShareItem item);

        void updateLoginCookie(String info);

        void setObjectViewable(int uiNumber, boolean isViewable);

        void viewMore(String url);

        boolean handleIntentUri(String url);

        String getParams();

        void notifyPageReady();

        void onGetWechatCoupon();
    }

    private final String name;
    private final boolean jsSupport;
    private Handler handler;
    private final AdCoreServiceHandler serviceHandler;

    public AdCoreJsBridge(String name, boolean jsSupport, Handler handler, AdCoreServiceHandler serviceHandler) {
        this.name = name;
        this.jsSupport = jsSupport;
        this.handler = handler;
        this.serviceHandler = serviceHandler;
    }

    /** The app's login changed: the page gets its cookie. */
    public void updateLoginCookie(String cookie) {
        Handler h = handler;
        if (h != null) {
            h.updateLoginCookie(cookie);
        }
    }

    /** No script has asked for sharing. */
    public int getShareType() {
        return -1;
    }

    public void showSharePanel(String title, String subtitle, String url, String logo, boolean showRefresh, Object listener) {
    }

    public void destory() {
        handler = null;
    }
}
