/*
 * Intercepts left and right focus search in a HorizontalGridView and returns the current focused
 * view while adapter updates are pending, a smooth scroll is in progress, a scroll moves against
 * the requested direction, the focused child extends past the grid's left or right edge, or a
 * movement is queued. scrollDx is written by onScrolled and cleared when the scroll state becomes
 * idle, and focusSearch reads it to judge the direction. Two scratch Rects are created lazily and
 * reused on every search.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

/**
 * 左右查找焦点时，在适配器更新、滚动或越界时保持当前焦点的 HGridView
 */
public class SafeHGridView extends HorizontalGridView {
    /**
     * Reused by focusSearch: the first holds the focused view in grid coordinates, the second the
     * grid's own bounds.
     */
    @Nullable
    Rect tempOne = null;
    @Nullable
    Rect tempTwo = null;

    public SafeHGridView(Context context) {
        super(context);
    }

    public SafeHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeHGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Other directions skip all checks and use the superclass search.
        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            if (hasPendingAdapterUpdates()) {
                return focused;
            }
            final Rect thisTempRect = getTempOne();
            final Rect outRect = getTempTwo();
            getRectInParent(focused, thisTempRect);
            // An empty rect means a zero-size or non-descendant focused view, so there are no
            // usable bounds and focus is kept.
            if (thisTempRect.isEmpty()) {
                return focused;
            }
            int width = getWidth();
            int height = getHeight();
            outRect.set(0, 0, width, height);
            if (getLayoutManager().isSmoothScrolling()) {
                return focused;
            }
            // 0 表示空闲状态
            final boolean inScroll = getScrollState() != 0;
            // A negative scrollDx with FOCUS_RIGHT keeps focus; a positive one with FOCUS_LEFT
            // does the same. A direction that matches the scroll falls through to the edge checks.
            if (inScroll) {
                // 已经停在目标边界
                if (scrollDx == 0) {
                    return focused;
                }
                // 正在向右滚动，但是要找左边，直接返回
                if (scrollDx > 0) {
                    if (direction == FOCUS_LEFT) {
                        return focused;
                    }
                } else {
                    if (direction == FOCUS_RIGHT) {
                        return focused;
                    }
                }
            }
            // Example: a grid 0..1000 wide and a focused child starting at left -30 with
            // FOCUS_LEFT counts as cut off, so focus stays. When not scrolling, the current
            // selected position is set again.
            if (direction == FOCUS_LEFT && thisTempRect.left < outRect.left
                    || direction == FOCUS_RIGHT && outRect.right < thisTempRect.right) {
                if (inScroll) {
                    return focused;
                } else {
                    final int currentSelectPos = getSelectedPosition();
                    setSelectedPosition(currentSelectPos);
                    return focused;
                }
            }
            // 已经在 pendingMovements 队列中了
            if (hasPendingMovement()) {
                return focused;
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * Fills the rect with the view's size and converts it into this grid's coordinates. The
     * IllegalArgumentException raised for a view outside this hierarchy is swallowed, leaving the
     * rect empty.
     */
    private void getRectInParent(View targetView, Rect thisTempRect) {
        thisTempRect.setEmpty();
        try {
            thisTempRect.set(0, 0, targetView.getWidth(), targetView.getHeight());
            if (!thisTempRect.isEmpty()) {
                offsetDescendantRectToMyCoords(targetView, thisTempRect);
            }
        } catch (IllegalArgumentException exception) {
            // 不是子孙 View 时保持为空
        }
    }

    private int scrollDx = 0;

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Remembers the most recent horizontal delta, whose sign focusSearch reads.
        scrollDx = dx;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Idle state 0 clears the delta, so the next scroll starts without a remembered direction.
        if (state == 0) {
            scrollDx = 0;
        }
    }

    private Rect getTempOne() {
        if (tempOne == null) {
            tempOne = new Rect();
        }
        return tempOne;
    }

    private Rect getTempTwo() {
        if (tempTwo == null) {
            tempTwo = new Rect();
        }
        return tempTwo;
    }
}
