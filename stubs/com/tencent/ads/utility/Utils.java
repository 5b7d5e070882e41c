/*
 * Stand-in for the ad SDK's screen helpers (an ad service, not rebuilt here). The SDK's pictures
 * are not shipped: an asset bitmap is a blank 1x1 one.
 */
package com.tencent.ads.utility;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class Utils {
    public static int sWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public static Bitmap bitmapFromAssets(String path) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /** A length given for a 1080-pixel-wide screen, scaled to the given width. */
    public static int getValueRelativeTo1080P(int width, int value) {
        return value * width / 1080;
    }
}
