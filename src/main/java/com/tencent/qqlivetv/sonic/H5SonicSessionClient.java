package com.tencent.qqlivetv.sonic;

import android.os.Bundle;
import android.webkit.WebView;

import com.tencent.qqlivetv.e.l;

/**
 * Loads what the page cache session gives into the browser's web view.
 */
public class H5SonicSessionClient extends l {
    private WebView webView;

    public void bindWebView(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, Bundle extraData) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
