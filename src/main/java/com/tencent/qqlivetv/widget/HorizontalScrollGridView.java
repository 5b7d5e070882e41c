/*
 * Adds to the package's HorizontalGridView long-press scrolling, a safe-scroll key fallback,
 * one-shot auto-measuring and optional clipping of children, with options read from XML
 * attributes. Every key event first goes to a LongPressScrolling helper, then to the grid's own
 * handling, and only if that does not consume it to a SafeScrollingHandler. While the helper
 * reports a long press, smoothScrollBy switches to SteadyLinearInterpolator, at a fixed step per
 * frame when scrollPxPerFrame is positive. Both helpers are created lazily on first use.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.utils.LongPressScrolling;
import com.tencent.qqlivetv.utils.SafeScrollingHandler;
import com.tencent.qqlivetv.utils.SteadyLinearInterpolator;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

/**
 * 增强的HorizontalGridView
 */
public class HorizontalScrollGridView extends HorizontalGridView {

    /**
     * Read only once, when the SafeScrollingHandler is first created.
     */
    private boolean safeScrollEnabled = true;

    /**
     * NEGATIVE_INFINITY means unset. Any value of 0 or less makes long-press scrolling use
     * scrollSteadily with no fixed rate.
     */
    private float scrollPxPerFrame = Float.NEGATIVE_INFINITY;

    /**
     * When true, auto-measure is turned on in setAdapter and turned off again after the next
     * layout.
     */
    private boolean autoMeasureOnce = false;

    @Nullable
    private SafeScrollingHandler safeScrolling = null;

    @Nullable
    private LongPressScrolling longPressScrolling = null;


    public HorizontalScrollGridView(@NonNull Context context) {
        super(context, null);
        loadAttributes(context, null);
    }

    public HorizontalScrollGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = null;
        // If reading fails, the error is logged and any fields not yet read keep their defaults;
        // the array is recycled either way.
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollGridView, 0, 0);
            safeScrollEnabled = a.getBoolean(2, true);
            scrollPxPerFrame = a.getFloat(1, Float.NEGATIVE_INFINITY);
            autoMeasureOnce = a.getBoolean(0, false);
        } catch (Exception e) {
            TvLog2.error("HorizontalScrollGridView", e);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    public void setAutoMeasureOnce(boolean autoMeasureOnce) {
        this.autoMeasureOnce = autoMeasureOnce;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);

        if (autoMeasureOnce) {
            this.setAutoMeasureEnabled(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // This runs after every layout while the flag is set, so auto-measure lasts only until the
        // first layout that follows setAdapter.
        if (autoMeasureOnce) {
            this.setAutoMeasureEnabled(false);
        }
    }

    /**
     * Without a layout manager this is a no-op, so an adapter set before the layout manager does
     * not get the one-shot auto-measure.
     */
    private void setAutoMeasureEnabled(boolean enabled) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setAutoMeasureEnabled(enabled);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The helper's result is ignored; it sees every event before the grid does, including
        // events the grid then consumes.
        this.getLongPressScrolling().handleKeyEvent(event);
        if(super.dispatchKeyEvent(event)) {
            return true;
        }

        // SafeScrollingHandler gets only the events the grid left unconsumed.
        if (this.getSafeScrolling().handleKeyEvent(event)) {
            return true;
        }

        return false;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        // The choice is made on each call, so a scroll started during a long press keeps its
        // steady pacing even if the press ends mid-scroll.
        if (this.getLongPressScrolling().isLongPressScrolling()) {
            if (scrollPxPerFrame > 0) {
                SteadyLinearInterpolator.scrollSteadilyAt(this, dx, dy, scrollPxPerFrame);
            } else {
                SteadyLinearInterpolator.scrollSteadily(this, dx, dy);
            }
        } else {
            super.smoothScrollBy(dx, dy);
        }
    }

    @NonNull
    private SafeScrollingHandler getSafeScrolling() {
        if (safeScrolling == null) {
            this.safeScrolling = new SafeScrollingHandler(this, safeScrollEnabled);
        }

        return safeScrolling;
    }

    @NonNull
    private LongPressScrolling getLongPressScrolling() {
        if (longPressScrolling == null) {
            this.longPressScrolling = new LongPressScrolling(this);
        }

        return this.longPressScrolling;
    }


    public void setScrollPxPerFrame(float scrollPxPerFrame) {
        this.scrollPxPerFrame = scrollPxPerFrame;
    }

    public void setOnLongScrollingListener(LongPressScrolling.LongPressListener listener) {
        this.getLongPressScrolling().setListener(listener);
    }

    /**
     * Defaults to an empty rect, so turning needClip on without setting a rect hides every child.
     */
    private Rect clipRect = new Rect(0,0,0,0);
    private boolean needClip = false;
    public void setClipRect(Rect clipRect) {
        this.clipRect = clipRect;
    }

    public void setNeedClip(boolean needClip) {
        this.needClip = needClip;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        if (needClip) {
            canvas.save();
            canvas.clipRect(clipRect);
        }

        // The clip applies only to what super.dispatchDraw draws, and the restore below removes it
        // before any later drawing on this canvas.
        super.dispatchDraw(canvas);

        if (needClip) {
            canvas.restore();
        }
    }

}
