/*
 * Adds nothing to the support library's LinearLayoutManager; it passes every constructor through
 * so the type can be used from this package.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The linear layout of the app's {@link RecyclerView}s: the support library's.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this signature when the layout manager is named in XML.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
