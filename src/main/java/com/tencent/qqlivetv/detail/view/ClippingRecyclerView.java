/*
 * A RecyclerView with two extras. While scrolling, it clips its drawing to its bounds widened by
 * per-side margins read from XML; when idle, it draws without the extra clip. When the list itself
 * holds focus, it hands that focus to a child lying fully inside its padding, both after layout
 * and when children attach.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.RecyclerView;

public class ClippingRecyclerView extends RecyclerView {

    private final Rect focusRect = new Rect();
    /**
     * Negative means no clip margin on that side; MIN_VALUE is the default when the attribute is
     * absent.
     */
    private int clipLeft = Integer.MIN_VALUE;
    private int clipTop = Integer.MIN_VALUE;
    private int clipRight = Integer.MIN_VALUE;
    private int clipBottom = Integer.MIN_VALUE;

    public ClippingRecyclerView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public ClippingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public ClippingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styles = null;
        try {
            // Each side reads its own styleable index with MIN_VALUE as the fallback. A failure is
            // logged and leaves the remaining defaults; the finally block recycles the array
            // either way.
            styles = context.obtainStyledAttributes(attrs, R.styleable.ClippingRecyclerView, 0, 0);
            clipLeft = styles.getDimensionPixelSize(1, Integer.MIN_VALUE);
            clipTop = styles.getDimensionPixelSize(3, Integer.MIN_VALUE);
            clipRight = styles.getDimensionPixelSize(2, Integer.MIN_VALUE);
            clipBottom = styles.getDimensionPixelSize(0, Integer.MIN_VALUE);
        } catch (Exception e) {
            TvLog2.error("ClippingRecyclerView", e);
        } finally {
            if (styles != null) {
                styles.recycle();
            }
        }
    }

    @Override
    public void draw(Canvas c) {
        // With every margin unset, drawing skips the save and restore.
        if (clipLeft < 0 && clipTop < 0 && clipRight < 0 && clipBottom < 0) {
            super.draw(c);
        } else {
            int save = c.save();
            clipCanvas(c);
            super.draw(c);
            c.restoreToCount(save);
        }
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Only when the list itself, not a child, holds focus does a newly attached child that is
        // visible, focusable and fully inside the padding take that focus.
        if (isFocused() && getPaddingLeft() <= child.getLeft() && child.getRight() <= getWidth() - getPaddingRight()
                && getPaddingTop() <= child.getTop() && child.getBottom() <= getHeight() - getPaddingBottom()
                && child.getVisibility() == View.VISIBLE && child.isFocusable()) {
            child.requestFocus();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isFocused()) {
            focusRect.setEmpty();
            // An empty rect with FOCUS_DOWN asks FocusFinder for a child as if focus came from
            // above.
            requestFocusInRect(View.FOCUS_DOWN, focusRect);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        focusRect.setEmpty();

        if (previouslyFocusedRect != null) {
            focusRect.set(previouslyFocusedRect);
        }

        // Copies the incoming rect so requestFocusInRect never changes the caller's rect; the
        // framework search runs only if this one fails.
        return requestFocusInRect(direction, focusRect) || super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    private boolean requestFocusInRect(int direction, @NonNull Rect focusRect) {
        // Returns false during layout computation, so onRequestFocusInDescendants falls back to
        // super and onLayout does nothing.
        if (isComputingLayout()) {
            return false;
        }

        View newFocus = FocusFinder.getInstance().findNextFocusFromRect(this, focusRect, direction);
        if (newFocus != null && newFocus.requestFocus()) {
            return true;
        }

        // Fallback: the first child, in child order, that is fully inside the padding, visible and
        // focusable, and that accepts focus.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (getPaddingLeft() <= child.getLeft() && child.getRight() <= getWidth() - getPaddingRight()
                    && getPaddingTop() <= child.getTop() && child.getBottom() <= getHeight() - getPaddingBottom()
                    && child.getVisibility() == View.VISIBLE && child.isFocusable() && child.requestFocus()) {
                return true;
            }
        }

        return false;
    }

    private void clipCanvas(Canvas c) {
        // Returns before clipping when idle, so the clip applies only while the list scrolls.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            return;
        }

        int width = getWidth();
        int height = getHeight();

        int robRect = Integer.MAX_VALUE;
        int botRect = Integer.MAX_VALUE;

        // Unset sides stay unbounded. With width 1000, clipLeft 20 and clipRight 30, the rect runs
        // from -20 to 1030 horizontally and is unbounded vertically.
        int lefRect = clipLeft < 0 ? Integer.MIN_VALUE : -clipLeft;
        int topRect = clipTop < 0 ? Integer.MIN_VALUE : -clipTop;

        if (clipRight >= 0) {
            robRect = width + clipRight;
        }

        if (clipBottom >= 0) {
            botRect = height + clipBottom;
        }

        c.clipRect(lefRect, topRect, robRect, botRect);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Redraws on each scroll-state change when any margin is set, so the clip is applied or
        // dropped at once.
        if (clipLeft >= 0 || clipTop >= 0 || clipRight >= 0 || clipBottom >= 0) {
            invalidate();
        }
    }
}
