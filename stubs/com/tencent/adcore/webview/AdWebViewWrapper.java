/*
 * Stand-in for the ad SDK's web view of landing pages (an ad service, not rebuilt here): with no
 * ad, no landing page is shown, and create gives none (the page then closes itself).
 */
package com.tencent.adcore.webview;

import android.content.Context;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

public abstract class AdWebViewWrapper {

    public static AdWebViewWrapper create(Context context, boolean useX5) {
        return null;
    }

    public abstract View getWebview();

    public abstract boolean isX5();

    public abstract void loadUrl(String url);

    public abstract void setBuiltInZoomControls(boolean enabled);

    public abstract void setDownloadListener(DownloadListener listener);

    public abstract void setAcceptThirdPartyCookies(boolean accept);

    public abstract String getUserAgentString();

    public abstract void setUserAgentString(String userAgent);

    public abstract void setJavaScriptEnabled(boolean enabled);

    public abstract void setWebViewClient(WebViewClient client);

    public abstract void setWebChromeClient(WebChromeClient client);

    public abstract void removeAllViews();

    public abstract void clearHistory();

    public abstract void destroy();
}
