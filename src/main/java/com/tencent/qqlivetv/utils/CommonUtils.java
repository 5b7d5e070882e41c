package com.tencent.qqlivetv.utils;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.log.TvLog2;

/**
 * Small helpers of the detail pages.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /** A list whose selection is below its first row goes back to the top before leaving. */
    public static boolean needScrollToTop(View list, int selectedPosition) {
        return list != null && selectedPosition > 0;
    }

    /** The object as the given type, or null when it is not one. */
    public static <T> T castTo(Object obj, Class<T> type) {
        return type.isInstance(obj) ? type.cast(obj) : null;
    }

    public static void setLayoutHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    public static void printBundle(Bundle bundle) {
        if (bundle == null) {
            TvLog2.debug(TAG, "bundle: null");
            return;
        }
        for (String key : bundle.keySet()) {
            TvLog2.debug(TAG, "bundle: " + key + " = " + bundle.get(key));
        }
    }
}
