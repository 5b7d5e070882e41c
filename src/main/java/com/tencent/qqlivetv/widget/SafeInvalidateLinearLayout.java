/*
 * On API levels below JELLY_BEAN_MR2, this percent-based linear layout adds a full invalidate of
 * itself on the main thread after a child invalidates only part of it. The superclass invalidation
 * runs first and its result is returned unchanged. A boolean flag keeps a single full redraw
 * pending, however many partial invalidations arrive before it runs.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.widget.percent.PercentLinearLayout;

/**
 * 在 4.3 以下，子 View 局部刷新时补一次整体重绘的 LinearLayout
 */
public class SafeInvalidateLinearLayout extends PercentLinearLayout {
    /**
     * True while a full redraw is queued, so repeated partial invalidations do not queue more.
     */
    private boolean postedFullSizeInvalidate = false;

    public SafeInvalidateLinearLayout(Context context) {
        super(context);
    }

    public SafeInvalidateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeInvalidateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This four-argument constructor is annotated for API 21 and up, matching the superclass
     * constructor it forwards to.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SafeInvalidateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        ViewParent result = super.invalidateChildInParent(location, dirty);

        // 4.3 以下 需要对总是需要重新绘制的View进行无脑重绘
        if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !postedFullSizeInvalidate
        ) {
            Handler handler = getHandler();
            // Raised before posting, so only the first partial invalidation in a run schedules the
            // redraw.
            postedFullSizeInvalidate = true;
            Runnable run = () -> {
                // Lowered first so the redraw itself can lead to a new post if it causes further
                // partial invalidations.
                postedFullSizeInvalidate = false;
                invalidate();
            };
            // A detached view has no handler, so the front-of-queue helper posts to the main
            // thread instead of the view's handler.
            if (handler == null) {
                ThreadPoolManager.postToMainFront(run);
            } else {
                handler.postAtFrontOfQueue(run);
            }
        }
        return result;
    }
}
