/*
 * Stand-in for the ad SDK's helpers (an ad service, not rebuilt here). Link parsing and screen
 * density are done for real; the SDK's own pictures are not shipped, so asset drawables are null.
 */
package com.tencent.adcore.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.Collection;

public class AdCoreUtils {
    public static float sDensity = 1.0f;

    public static void initParams(Context context) {
        if (context != null) {
            sDensity = context.getResources().getDisplayMetrics().density;
        }
    }

    public static Drawable drawableFromAssets(String path, float scale) {
        return null;
    }

    /** The query parameter of the link, or null. */
    public static String getValueFromLink(String link, String key) {
        if (link == null || key == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
    }

    /** No landing page URL is intercepted. */
    public static boolean isIntercepted(String url) {
        return false;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static String getUserData(String requestId) {
        return "";
    }
}
