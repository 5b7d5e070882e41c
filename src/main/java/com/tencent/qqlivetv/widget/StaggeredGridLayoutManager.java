package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The staggered grid layout of the app's {@link RecyclerView}s: the support library's.
 */
public class StaggeredGridLayoutManager extends android.support.v7.widget.StaggeredGridLayoutManager {
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public StaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
