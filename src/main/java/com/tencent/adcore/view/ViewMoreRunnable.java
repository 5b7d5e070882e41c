package com.tencent.adcore.view;

/**
 * Opens, in the landing page, the link that its script asked to show more of.
 */
class ViewMoreRunnable implements Runnable {
    private final AdCorePage page;
    private final String url;

    ViewMoreRunnable(AdCorePage page, String url) {
        this.page = page;
        this.url = url;
    }

    @Override
    public void run() {
        if (page.webView != null && url != null) {
            page.loadUrl(url);
        }
    }
}
