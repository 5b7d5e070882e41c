package com.tencent.qqlivetv.uikit.utils;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

/**
 * Optional interface for drawables to provide a
 * {@link Bitmap} to TVCompatImageView.
 */
public interface BitmapProvider {

    /**
     * @return Instance of a {@link Bitmap} or null
     */
    @Nullable
    Bitmap getBitmap();


}
