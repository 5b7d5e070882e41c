package com.tencent.qqlive.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * BlurTask under the name the star call page uses.
 */
public class BlurProcessor extends BlurTask {
    public BlurProcessor(Context context, Bitmap source, int radius, float scale) {
        super(context, source, radius, scale);
    }

    public void process(Callback callback) {
        start(callback);
    }
}
