/*
 * Sets an ImageView's opacity through a strategy picked once, by API level, in a static block.
 * Jelly Bean and later change only the drawn image, through setImageAlpha. Older releases fade the
 * whole view through setAlpha.
 */
package com.tencent.qqlivetv.statusbar.report;

import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;

public class ImageAlphaHelper {

    static ImageAlphaBase impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new ImageAlphaApi16();
        } else {
            impl = new ImageAlphaBase();
        }
    }

    public static void setAlpha(ImageView imageView, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        impl.applyAlpha(imageView, alpha, false);
    }

    static class ImageAlphaBase {

        void applyAlpha(ImageView imageView, float alpha, boolean alphaSet) {
            // setAlpha always passes false, so this early return is never taken from the public
            // entry point.
            if (alphaSet) return;
            imageView.setAlpha(alpha);
        }
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    static class ImageAlphaApi16 extends ImageAlphaBase {
        @Override
        void applyAlpha(ImageView imageView, float alpha, boolean alphaSet) {
            // Scales 0..1 to 0..255 by truncation, so 0.5 gives 127. The alphaSet flag is ignored
            // here.
            imageView.setImageAlpha((int) (alpha * 255));
        }
    }
}
