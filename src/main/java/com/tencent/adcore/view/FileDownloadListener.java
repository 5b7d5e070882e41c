package com.tencent.adcore.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.tencent.adcore.utility.AdCoreLogger;

/**
 * A download link of the landing page is handed to the system (its browser or download manager).
 */
class FileDownloadListener implements DownloadListener {
    private final AdCorePage page;

    FileDownloadListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            page.getContext().startActivity(intent);
        } catch (Exception e) {
            AdCoreLogger.warn(AdCorePage.TAG, "download not started: " + e);
        }
    }
}
