/*
 * Extends the percent-based frame layout so that, below JELLY_BEAN_MR2, a partial invalidation
 * from a child also posts a full invalidate of this layout to the main thread. The
 * postedFullSizeInvalidate flag allows at most one such post to be pending at a time.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.widget.percent.PercentFrameLayout;

/**
 * 在 4.3 以下，子 View 局部刷新时补一次整体重绘的 FrameLayout
 */
public class SafeInvalidateFrameLayout extends PercentFrameLayout {
    /**
     * Set when a full redraw is posted and cleared inside the posted runnable, which prevents
     * duplicate posts.
     */
    private boolean postedFullSizeInvalidate = false;

    public SafeInvalidateFrameLayout(Context context) {
        super(context);
    }

    public SafeInvalidateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeInvalidateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        ViewParent result = super.invalidateChildInParent(location, dirty);

        // 4.3 以下 需要对总是需要重新绘制的View进行无脑重绘
        if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !postedFullSizeInvalidate
        ) {
            Handler handler = getHandler();
            // Set before the post so that further calls in the same frame fall through without
            // posting.
            postedFullSizeInvalidate = true;
            Runnable run = () -> {
                // Reset before invalidate, so invalidations arising during the redraw can post
                // again.
                postedFullSizeInvalidate = false;
                invalidate();
            };
            // With no handler (not attached), the helper posts to the front of the main queue;
            // otherwise the view's own handler is used, also at the front.
            if (handler == null) {
                ThreadPoolManager.postToMainFront(run);
            } else {
                handler.postAtFrontOfQueue(run);
            }
        }
        return result;
    }
}
