/*
 * Subclasses the plain FrameLayout so that, below JELLY_BEAN_MR2, a child's partial invalidation
 * is followed by one posted invalidate of the whole layout. The postedFullSizeInvalidate flag
 * keeps one post outstanding at most, and the posted runnable clears it.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.lanvenex.utils.thread.ThreadPoolManager;

/**
 * 在 4.3 以下，子 View 局部刷新时补一次整体重绘的普通 FrameLayout
 */
public class SafeInvalidatePureFrameLayout extends FrameLayout {
    /**
     * Guards against queuing a second full redraw while one is still waiting.
     */
    private boolean postedFullSizeInvalidate = false;

    public SafeInvalidatePureFrameLayout(Context context) {
        super(context);
    }

    public SafeInvalidatePureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeInvalidatePureFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        ViewParent result = super.invalidateChildInParent(location, dirty);

        // 4.3 以下 需要对总是需要重新绘制的View进行无脑重绘
        if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !postedFullSizeInvalidate
        ) {
            Handler handler = getHandler();
            // Flagged before posting, so later partial invalidations in the same pass are ignored.
            postedFullSizeInvalidate = true;
            Runnable run = () -> {
                // Cleared ahead of invalidate so the next partial invalidation after this redraw
                // can post again.
                postedFullSizeInvalidate = false;
                invalidate();
            };
            // Without an attached handler, the helper posts to the main thread front; with one,
            // the view's handler posts at the front.
            if (handler == null) {
                ThreadPoolManager.postToMainFront(run);
            } else {
                handler.postAtFrontOfQueue(run);
            }
        }
        return result;
    }
}
