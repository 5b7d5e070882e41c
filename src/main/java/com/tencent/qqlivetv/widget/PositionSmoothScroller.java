package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;

/**
 * Scrolls a grid smoothly to a position; when it stops there, that item becomes the grid's
 * selected one (and takes the focus if the grid holds it).
 */
public class PositionSmoothScroller extends LinearSmoothScroller {
    public PositionSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected void onStop() {
        int target = getTargetPosition();
        android.support.v7.widget.RecyclerView.LayoutManager layoutManager = getLayoutManager();
        super.onStop();
        if (layoutManager instanceof GridLayoutManager && target != RecyclerView.NO_POSITION
                && layoutManager.findViewByPosition(target) != null) {
            ((GridLayoutManager) layoutManager).setSelection(target, true);
        }
    }
}
