package com.tencent.qqlivetv.sonic;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "sonic" object of a browser page: the page asks it for the times of its own load.
 */
public class H5SonicJsInterface {
    private final H5SonicSessionClient sessionClient;
    private final Intent intent;

    public H5SonicJsInterface(H5SonicSessionClient sessionClient, Intent intent) {
        this.sessionClient = sessionClient;
        this.intent = intent;
    }

    /**
     * When the browser started loading the page (ms), and the session's page url.
     */
    @JavascriptInterface
    public String getPerformance() {
        JSONObject result = new JSONObject();
        try {
            result.put("loadUrlTime", intent.getLongExtra("loadUrlTime", -1));
            if (sessionClient.getSession() != null) {
                result.put("url", sessionClient.getSession().getUrl());
            }
        } catch (JSONException e) {
            return "{}";
        }
        return result.toString();
    }

    /**
     * Calls the page's function back with the data the cache holds for it; the cache answers
     * none, so the page keeps what it loaded.
     */
    @JavascriptInterface
    public void getDiffData(final String jsCallbackFunc) {
        final WebView webView = sessionClient.getWebView();
        if (webView == null || jsCallbackFunc == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + jsCallbackFunc + "('')");
            }
        });
    }
}
