/*
 * Keeps one process-wide preloaded TvWebview, plus cached resource ids and a user agent string,
 * all in static fields. preloadWebview builds the WebView on a MutableContextWrapper around the
 * application context and resolves the ids once. attachContext or reattachContext then swap the
 * wrapper's base context to the hosting context. getResIdByName serves the same cached ids on
 * demand, and releasePreloadedWebview drops the WebView reference.
 */
package com.tencent.qqlivetv.h5;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;

import com.tencent.qqlivetv.plugincenter.proxy.AppToolsProxy;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;

public class WebviewFactory {
    private static final String TAG = "WebviewFactory";
    /**
     * Null until a preloadWebview call succeeds; shared by all callers in the process.
     */
    private static TvWebview preloadedWebview = null;
    /**
     * -1 marks an id not yet resolved; if a lookup yields -1 again, the next call retries it.
     */
    public static int layoutChargeActivityResId = -1;
    public static int preparingProgressBarResId = -1;
    public static int webviewContainerResId = -1;
    public static String webviewUserAgent = "";

    public static TvWebview preloadWebview(Context context) {

        if (preloadedWebview == null) {
            TvLog.i(TAG, " getPreLoadWebview start");
            // Wrapping the application context lets the WebView be created before any activity
            // exists, with its base context swapped in later.
            MutableContextWrapper contextWrapper = new MutableContextWrapper(context.getApplicationContext());
            try {
                preloadedWebview = new TvWebview(contextWrapper);
            } catch (Throwable throwable) {
                TvLog.i(TAG, "preLoadWebview failed: " + throwable.getMessage());
            }
            if (layoutChargeActivityResId == -1) {
                layoutChargeActivityResId = AppToolsProxy.getInstance
                        ().getLayoutResIDByName(context, "layout_charge_activity");
            }
            if (preparingProgressBarResId == -1) {
                preparingProgressBarResId = AppToolsProxy.getInstance().getIdResIDByName
                        (context, "base_preparing_progress_bar");
            }
            if (webviewContainerResId == -1) {
                webviewContainerResId = AppToolsProxy.getInstance().getIdResIDByName
                        (context, "webview_container");
            }
            if(TextUtils.isEmpty(webviewUserAgent)){
                webviewUserAgent = H5ConfigHolder.getInstance().getUserAgent();
            }
            TvLog.i(TAG, " getPreLoadWebview finish");
        }
        return preloadedWebview;
    }

    public static void attachContext(Context context) {
        // The cast relies on the WebView's context being the wrapper created in preloadWebview.
        if (preloadedWebview != null) {
            ((MutableContextWrapper) preloadedWebview.getContext()).setBaseContext(context);
        }
    }

    public static void reattachContext(Context context) {
        if (preloadedWebview != null) {
            ((MutableContextWrapper) preloadedWebview.getContext()).setBaseContext(context);
        }
    }

    /**
     * Only drops the static reference; the WebView is not destroyed here, and the cached ids and
     * user agent are kept.
     */
    public static void releasePreloadedWebview() {
        if (preloadedWebview != null) {
            preloadedWebview = null;
        }
    }

    /**
     * The three known names reuse and fill the same static fields as preloadWebview;
     * "layout_charge_activity" is looked up as a layout resource and the other two as view ids.
     */
    public static int getResIdByName(Context context, String resName) {
        switch (resName) {
            case "layout_charge_activity":
                if (layoutChargeActivityResId == -1) {
                    layoutChargeActivityResId = AppToolsProxy.getInstance().getLayoutResIDByName(
                            context, "layout_charge_activity");
                }
                return layoutChargeActivityResId;
            case "base_preparing_progress_bar":
                if (preparingProgressBarResId == -1) {
                    preparingProgressBarResId = AppToolsProxy.getInstance().getIdResIDByName
                            (context, "base_preparing_progress_bar");
                }
                return preparingProgressBarResId;
            case "webview_container":
                if (webviewContainerResId == -1) {
                    webviewContainerResId = AppToolsProxy.getInstance().getIdResIDByName
                            (context, "webview_container");
                }
                return webviewContainerResId;
            default:
                // Any other name is not cached and is resolved as an id resource on every call.
                return AppToolsProxy.getInstance().getIdResIDByName
                        (context, resName);
        }
    }

}
