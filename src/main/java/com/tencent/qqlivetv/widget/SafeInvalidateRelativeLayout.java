/*
 * Adds a posted full invalidate of this percent-based relative layout whenever, on API levels
 * below JELLY_BEAN_MR2, a child invalidates only part of it. The normal invalidation result is
 * still returned. The postedFullSizeInvalidate flag limits the layout to one pending full redraw,
 * cleared when that redraw runs.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.widget.percent.PercentRelativeLayout;

/**
 * 在 4.3 以下，子 View 局部刷新时补一次整体重绘的 RelativeLayout
 */
public class SafeInvalidateRelativeLayout extends PercentRelativeLayout {
    /**
     * Stays true between posting a full redraw and running it.
     */
    private boolean postedFullSizeInvalidate = false;

    public SafeInvalidateRelativeLayout(Context context) {
        super(context);
    }

    public SafeInvalidateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeInvalidateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        ViewParent result = super.invalidateChildInParent(location, dirty);

        // 4.3 以下 需要对总是需要重新绘制的View进行无脑重绘
        if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !postedFullSizeInvalidate
        ) {
            Handler handler = getHandler();
            // Set before the post, so repeated partial invalidations collapse into one.
            postedFullSizeInvalidate = true;
            Runnable run = () -> {
                // Cleared before invalidate, so invalidations arising during the redraw can post
                // afresh.
                postedFullSizeInvalidate = false;
                invalidate();
            };
            // A null handler means the view is not attached, so the helper's main-front post is
            // used; otherwise the view's handler posts at the front.
            if (handler == null) {
                ThreadPoolManager.postToMainFront(run);
            } else {
                handler.postAtFrontOfQueue(run);
            }
        }
        return result;
    }
}
