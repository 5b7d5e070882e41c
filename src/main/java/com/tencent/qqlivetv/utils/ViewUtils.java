package com.tencent.qqlivetv.utils;

import android.view.View;

/**
 * Margin setters, through com.lanvenex.video.util.ViewUtils.
 */
public class ViewUtils {
    public static void setMarginLeft(View view, int margin) {
        com.lanvenex.video.util.ViewUtils.setLeftMargin(view, margin);
    }

    public static void setMarginTop(View view, int margin) {
        com.lanvenex.video.util.ViewUtils.setTopMargin(view, margin);
    }

    public static void setMarginRight(View view, int margin) {
        com.lanvenex.video.util.ViewUtils.setRightMargin(view, margin);
    }

    public static void setMarginBottom(View view, int margin) {
        com.lanvenex.video.util.ViewUtils.setBottomMargin(view, margin);
    }
}
