/*
 * Stand-in for the ad SDK's widget ad (an ad service, not rebuilt here); the stand-in never hands
 * one out.
 */
package com.tencent.ads.view.widget;

import android.graphics.Bitmap;

public interface WidgetAd {
    int getAdType();

    Bitmap getAdImage();

    Bitmap getAdImageResource();

    Bitmap getAdMiniImageResource();

    boolean needShowAdIcon();
}
