/*
 * Static factories that build anonymous web clients bound to one AdCorePage. The clients write
 * into the page's fields (pageFinished, errorType, loadingText) and call its methods to update
 * progress and show errors. The X5 variants simply return the platform clients, and
 * setChromeClient only forwards the client to the wrapper.
 */
package com.tencent.adcore.view;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.adcore.js.AdCoreJsBridge;
import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * The clients of the landing page's web view: page progress and title into the title bar, load
 * errors into the error view, and links to apps through the page's jump rules. There is no X5
 * engine here, so the X5 clients are the platform ones.
 */
class WebClientFactory {

    static WebViewClient createWebViewClient(final AdCoreJsBridge bridge, final AdCorePage page) {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null url and http or https links return false so the web view loads them
                // itself, and every other scheme is kept from loading.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // Other schemes are mapped through the page; when that gives null the link is
                // dropped, and true is still returned so the web view does not load it.
                String jumpUrl = page.resolveJumpUrl(url);
                if (jumpUrl != null) {
                    page.handleIntentUri(jumpUrl);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared at each start so that pageFinished describes only the current load.
                page.pageFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                page.pageFinished = true;
                // Progress is set to 100 here as well as in onProgressChanged, so the bar ends
                // full once the page finishes.
                page.setProgress(100);
                page.notifyPageReady();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error sets the HTTP error type before the error view is shown.
                page.errorType = AdCorePage.ERROR_TYPE_HTTP;
                page.showErrorView();
            }
        };
    }

    static WebViewClient createX5WebViewClient(AdCoreJsBridge bridge, AdCorePage page) {
        return createWebViewClient(bridge, page);
    }

    static WebChromeClient createChromeClient(AdCoreJsBridge bridge, final AdCorePage page) {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                page.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title reaches loadingText only while that view exists.
                if (page.loadingText != null) {
                    page.loadingText.setText(title);
                }
            }
        };
    }

    static WebChromeClient createX5ChromeClient(AdCoreJsBridge bridge, AdCorePage page) {
        return createChromeClient(bridge, page);
    }

    static void setChromeClient(AdWebViewWrapper webView, AdCoreJsBridge bridge, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
