package com.lanvenex.video.util;

import android.content.res.Resources;
import android.util.TypedValue;

import com.lanvenex.video.logic.AppContextHolder;

/**
 * The type Density utils.
 */
public class DensityUtils {


    private static Resources resources = null;

    private static Resources getResources() {
        if (resources == null) {
            // Fetched once and reused. Later configuration changes do not replace it.
            resources = AppContextHolder.getResources2();
        }
        return resources;
    }

    /**
     * Dp to px int.
     *
     * @param dp the dp
     * @return the int
     */
    public static int dpToPx(float dp) {
        // The dp value is halved before scaling. For example, dpToPx(20) at density 1.5 gives 10 ×
        // 1.5 = 15, and 15 + 0.5 truncates to 15.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp / 2, getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Sp to px int.
     *
     * @param sp the sp
     * @return the int
     */
    public static int spToPx(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp / 2, getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int pxToDp(int px) {
        // This is the inverse of dpToPx. For example, 15 px at density 1.5 gives 30 / 1.5 = 20.
        return (int) (px * 2 / getResources().getDisplayMetrics().density);
    }
}
