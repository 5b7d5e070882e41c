package com.tencent.qqlivetv.h5;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * What a TvWebview reports to the page container that shows it.
 */
public interface WebViewClientListener {
    /**
     * A response for url from the container's own cache, or null to load it from the network.
     */
    WebResourceResponse doIntercept(WebView webView, String url);

    void onPageLoadStarted(String url);

    void onPageLoadFinished(String url);

    void doUpdateVisitedHistory(String newUrl);

    void onProgressChanged(int progress);

    boolean overrideUrlLoading(String url);

    void onReceivedError(int errorCode, String errorMessage, String errorUrl);
}
