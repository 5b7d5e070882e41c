package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Scrolls a list smoothly until its target item stands at the list's start.
 */
public class GridSmoothScroller extends LinearSmoothScroller {
    public GridSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
