/*
 * Builds a FrameLayout whose constructor adds a gray, horizontally centered text line at the top.
 * addWebView later adds the wrapped web view above it in the stacking order, using the caller's
 * layout params. Both children follow FrameLayout placement, so those params decide whether the
 * web view covers the provider line.
 */
package com.tencent.adcore.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.adcore.webview.AdWebViewWrapper;

/**
 * The body of a landing page: the web view, over a line that names the site that provides the
 * page.
 */
public class ContentContainer extends FrameLayout {
    private final TextView providerText;

    public ContentContainer(Context context) {
        super(context);
        providerText = new TextView(context);
        providerText.setTextColor(Color.GRAY);
        providerText.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(providerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void addWebView(AdWebViewWrapper webView, android.view.ViewGroup.LayoutParams params) {
        // A null wrapper, or one without an inner web view, is ignored silently.
        if (webView != null && webView.getWebview() != null) {
            addView(webView.getWebview(), params);
        }
    }

    public void setProviderText(String text) {
        providerText.setText(text);
    }
}
