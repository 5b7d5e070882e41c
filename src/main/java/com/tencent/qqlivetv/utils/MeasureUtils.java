package com.tencent.qqlivetv.utils;

import android.graphics.Point;
import android.view.View;

public class MeasureUtils {
    /** The view's natural size (x width, y height), measured without bounds. */
    public static Point getMeasuredSize(View view) {
        return TvVideoUtils.measureView(view);
    }
}
