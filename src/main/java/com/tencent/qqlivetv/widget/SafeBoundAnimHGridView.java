/*
 * Overrides horizontal focus search so that, in several transient situations, the currently
 * focused view is returned instead of a neighbour. Those situations are: pending adapter updates,
 * a smooth scroll, a scroll running away from the requested direction, a focused child cut off at
 * the left or right edge, or a pending movement. onScrolled records the latest horizontal delta in
 * scrollDx and onScrollStateChanged resets it when idle, and focusSearch reads it to learn the
 * scroll direction. Two lazily created Rects are reused across key presses, one for the focused
 * view's bounds and one for the grid's own bounds.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.qqlivetv.zshortcut.ui.BoundAnimHorizontalGridView;

/**
 * 左右查找焦点时，在适配器更新、滚动或越界时保持当前焦点的 HGridView
 */
public class SafeBoundAnimHGridView extends BoundAnimHorizontalGridView {
    /**
     * Scratch rects owned by focusSearch. They are created on first use and overwritten on each
     * call.
     */
    @Nullable
    Rect tempOne = null;
    @Nullable
    Rect tempTwo = null;

    public SafeBoundAnimHGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeBoundAnimHGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Only left and right are intercepted; up and down go straight to the superclass search.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            if (hasPendingAdapterUpdates()) {
                return focused;
            }
            final Rect thisTempRect = getTempOne();
            final Rect outRect = getTempTwo();
            getRectInParent(focused, thisTempRect);
            // The rect stays empty when the focused view has zero size or is not a descendant of
            // this grid. Focus is then kept rather than searched from unknown bounds.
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
            // While scrolling, the sign of scrollDx gives the direction. For example, scrollDx =
            // 12 with FOCUS_LEFT keeps focus, while FOCUS_RIGHT continues to the edge checks
            // below.
            if (inScroll) {
                // 已经停在目标边界
                if (scrollDx == 0) {
                    return focused;
                }
                // 正在向右滚动，但是要找左边，直接返回
                if (scrollDx > 0) {
                    if (direction == View.FOCUS_LEFT) {
                        return focused;
                    }
                } else {
                    if (direction == View.FOCUS_RIGHT) {
                        return focused;
                    }
                }
            }
            // The focused child sticks out past the grid edge. For example, with a grid width of
            // 1000, a child whose right edge is 1040 and FOCUS_RIGHT, focus stays put. When idle,
            // the current selection is re-applied instead of moving to a neighbour.
            if (direction == View.FOCUS_LEFT && thisTempRect.left < outRect.left
                    || direction == View.FOCUS_RIGHT && outRect.right < thisTempRect.right) {
                if (inScroll) {
                    return focused;
                }
                final int currentSelectPos = getSelectedPosition();
                setSelectedPosition(currentSelectPos);
                return focused;
            }
            // 已经在 pendingMovements 队列中了
            if (hasPendingMovement()) {
                return focused;
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * Starts from the view's local bounds (0, 0, width, height) and shifts them into this grid's
     * coordinates. offsetDescendantRectToMyCoords throws IllegalArgumentException for a view
     * outside this hierarchy; that exception is caught and the rect is left empty.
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
        // Keeps only the latest delta; its sign is what focusSearch uses.
        scrollDx = dx;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is idle, so the delta is cleared and a later focusSearch does not read a stale
        // direction.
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
