package com.tencent.autosize.log;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels, and design sizes (the 1920 pixel wide design) scaled to the screen.
 */
public class AutoSizeUtils {
    public static final int DESIGN_WIDTH_PX = 1920;

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** A design size at this screen's width. */
    public static int getScaledSize(Context context, int designSize) {
        return Math.round(designSize * getScreenSize(context)[0] / (float) DESIGN_WIDTH_PX);
    }
}
