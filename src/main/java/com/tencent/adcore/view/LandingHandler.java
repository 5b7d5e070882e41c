package com.tencent.adcore.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The landing page's main-thread messages: MSG_REFRESH reloads the page. The page is held weakly.
 */
class LandingHandler extends Handler {
    private final WeakReference<AdCorePage> pageRef;

    LandingHandler(AdCorePage page) {
        super(Looper.getMainLooper());
        pageRef = new WeakReference<>(page);
    }

    @Override
    public void handleMessage(Message msg) {
        AdCorePage page = pageRef.get();
        if (page != null && msg.what == AdCorePage.MSG_REFRESH && page.webView != null && page.landingUrl != null) {
            page.webView.loadUrl(page.landingUrl);
        }
    }
}
