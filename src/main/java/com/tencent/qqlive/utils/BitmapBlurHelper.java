package com.tencent.qqlive.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * BlurTask under the name the dialogs use (start with a BitmapBlurHelper.Callback).
 */
public class BitmapBlurHelper extends BlurTask {
    public BitmapBlurHelper(Context context, Bitmap source, int radius, float scale) {
        super(context, source, radius, scale);
    }
}
