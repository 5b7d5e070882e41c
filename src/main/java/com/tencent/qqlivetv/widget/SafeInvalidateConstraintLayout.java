/*
 * After the normal child invalidation, and only on API levels below JELLY_BEAN_MR2, this layout
 * posts one full invalidate of itself whenever a child dirties part of its area. The
 * mPostedFullSizeInvalidate flag collapses any number of partial invalidations into a single
 * pending full redraw until the posted runnable runs.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.lanvenex.utils.thread.ThreadPoolManager;

/**
 * 在 4.3 以下，子 View 局部刷新时补一次整体重绘的 ConstraintLayout
 */
public class SafeInvalidateConstraintLayout extends ConstraintLayout {
    /**
     * True from the moment a full redraw is posted until its runnable runs, so only one is ever
     * queued.
     */
    private boolean mPostedFullSizeInvalidate = false;

    public SafeInvalidateConstraintLayout(Context context) {
        super(context);
    }

    public SafeInvalidateConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeInvalidateConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        ViewParent result = super.invalidateChildInParent(location, dirty);

        // 4.3 以下 需要对总是需要重新绘制的View进行无脑重绘
        if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !mPostedFullSizeInvalidate
        ) {
            Handler handler = getHandler();
            // The flag is set before posting, so further partial invalidations in the same pass
            // see it and do not post again.
            mPostedFullSizeInvalidate = true;
            Runnable run = () -> {
                // The flag is cleared before invalidate, so a partial invalidation raised during
                // that redraw can schedule another full one.
                mPostedFullSizeInvalidate = false;
                invalidate();
            };
            // getHandler is null while detached, so the helper's main-thread front posting is used
            // instead. Otherwise the redraw jumps to the front of this view's queue.
            if (handler == null) {
                ThreadPoolManager.postToMainFront(run);
            } else {
                handler.postAtFrontOfQueue(run);
            }
        }
        return result;
    }
}
