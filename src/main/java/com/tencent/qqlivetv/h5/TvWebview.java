/*
 * Sets up a web view for H5 pages with scripts, DOM storage and databases enabled, focusable for
 * remote-control keys, and drawn on a transparent background. initWebview appends the app's user
 * agent suffix once and stores the page's cookies for its URL. Two inner clients forward request
 * interception, page start and finish, history updates, URL overrides, errors and progress to one
 * WebViewClientListener.
 */
package com.tencent.qqlivetv.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

/**
 * The web view of the H5 pages: scripts and storage on, the app's user agent, the page's cookies,
 * and every load event handed to the page container that shows it.
 */
public class TvWebview extends WebView {
    private static final String TAG = "TvWebview";
    /**
     * May be null; every forwarding callback checks it. It is set by initWebview or setUIClient,
     * and the last call wins.
     */
    private WebViewClientListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public TvWebview(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // LOAD_DEFAULT lets HTTP cache headers decide whether a cached copy is used.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Color 0 is fully transparent, so whatever is behind the view shows until the page
        // paints.
        setBackgroundColor(0);
        setWebViewClient(new TvWebViewClient());
        setWebChromeClient(new TvWebChromeClient());
    }

    /**
     * Sets the user agent and the cookies for url; cookie is "name=value;name=value".
     */
    public void initWebview(String url, String cookie, WebViewClientListener listener) {
        this.listener = listener;
        String userAgentSuffix = WebviewFactory.webviewUserAgent;
        String userAgent = getSettings().getUserAgentString();
        // The contains check keeps a reused view from getting the suffix twice when initWebview
        // runs again. An empty suffix leaves the agent unchanged.
        if (!TextUtils.isEmpty(userAgentSuffix) && (userAgent == null || !userAgent.contains(userAgentSuffix))) {
            getSettings().setUserAgentString((userAgent == null ? "" : userAgent) + userAgentSuffix);
        }
        // Cookies are stored only when both the URL and the cookie string are given.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookie)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // "a=1; b=2;" splits into "a=1", " b=2" and nothing more (split drops the trailing
            // empty piece). These are trimmed to "a=1" and "b=2", and blank pieces such as those
            // from ";;" are skipped.
            for (String pair : cookie.split(";")) {
                if (!TextUtils.isEmpty(pair.trim())) {
                    cookieManager.setCookie(url, pair.trim());
                }
            }
        }
        TvLog.i(TAG, "initWebview url : " + url);
    }

    /**
     * Only swaps the listener; the user agent and cookies are left as they are.
     */
    public void setUIClient(WebViewClientListener listener) {
        this.listener = listener;
    }

    private class TvWebViewClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // A non-null response from the listener, such as a cached copy, is served instead of
            // loading the URL; null falls through to the normal load.
            if (listener != null) {
                WebResourceResponse response = listener.doIntercept(view, url);
                if (response != null) {
                    return response;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageLoadStarted(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageLoadFinished(url);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (listener != null) {
                listener.doUpdateVisitedHistory(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the view from loading the URL itself. With no listener, or a
            // listener that declines, the view navigates normally.
            return listener != null && listener.overrideUrlLoading(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null) {
                listener.onReceivedError(errorCode, description, failingUrl);
            }
        }
    }

    private class TvWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed on unchanged.
            super.onProgressChanged(view, newProgress);
            if (listener != null) {
                listener.onProgressChanged(newProgress);
            }
        }
    }
}
