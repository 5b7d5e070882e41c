/*
 * Grid view that plays a boundary animation on the focused item when a D-pad move finds nowhere
 * new to go. focusSearch asks the parent for the next view. When it gets none, or the same view,
 * it uses shouldAnimateBoundary to decide whether focus is truly at an edge. Left and right are
 * checked inside a focused nested RecyclerView row; up and down are checked against this grid's
 * own items. The animation itself comes from BoundItemAnimator.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

public class BoundVerticalScrollGridView extends VerticalScrollGridView {

    public BoundVerticalScrollGridView(Context context) {
        this(context, null);
    }

    public BoundVerticalScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        if ((result == null || result == focused) && shouldAnimateBoundary(focused, direction)) {
            BoundItemAnimator.Boundary boundary = null;
            // Down has no Boundary value here, so reaching the bottom edge never animates, even
            // when shouldAnimateBoundary returns true.
            switch (direction) {
                case View.FOCUS_LEFT:
                    boundary = BoundItemAnimator.Boundary.LEFT;
                    break;
                case View.FOCUS_RIGHT:
                    boundary = BoundItemAnimator.Boundary.RIGHT;
                    break;
                case View.FOCUS_UP:
                    boundary = BoundItemAnimator.Boundary.UP;
                    break;
            }
            if (boundary != null) {
                BoundItemAnimator.startAnimation(focused, boundary);
            }
        }
        return result;
    }

    /**
     * Returns false for focused views that FocusHelper says to skip, and for any direction other
     * than the four D-pad ones.
     */
    private boolean shouldAnimateBoundary(View focused, int direction) {
        if (focused != null && FocusHelper.shouldSkipBoundary(focused)) {
            return false;
        }
        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                return canHorizontalScroll(direction == View.FOCUS_RIGHT);
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:
                return canVerticalScroll(direction == View.FOCUS_DOWN);
        }
        return false;
    }

    /**
     * Returns true when the focused row has no focusable item left in that direction, meaning
     * focus sits at its edge. A focused child that is not a RecyclerView counts as an edge
     * outright. Every state that can't be judged yet returns false, so no animation plays:
     * scrolling, no layout manager, no adapter, no focused item, or no adapter position (-1).
     */
    private boolean canHorizontalScroll(boolean forward) {
        View focusedChild = getFocusedChild();
        if (!(focusedChild instanceof RecyclerView)) {
            return true;
        }
        RecyclerView child = (RecyclerView) focusedChild;
        // 滚动状态下，不做预留判断
        if (child.getScrollState() != 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = child.getLayoutManager();
        if (layoutManager == null || layoutManager.isSmoothScrolling()) {
            return false;
        }
        // 第1步：计算可能滑动的position
        // 1sp1.1 不存在 adapter, 直接跳过
        RecyclerView.Adapter adapter = child.getAdapter();
        if (adapter == null) {
            return false;
        }
        // 1sp1.2 不存在 focus, 直接跳过
        View focusedNestedChild = child.getFocusedChild();
        if (focusedNestedChild == null) {
            return false;
        }
        // 1sp1.3 不存在 viewHolder focus, 直接跳过
        RecyclerView.ViewHolder focusedViewHolder = child.findContainingViewHolder(focusedNestedChild);
        if (focusedViewHolder == null) {
            return false;
        }
        // 1sp1.4 没有对应 position, 直接跳过
        int focusedPosition = focusedViewHolder.getAdapterPosition();
        if (focusedPosition == -1) {
            return false;
        }

        // 第2步：判断滑动方向上是否还能滑动
        if (!forward) {
            return !TvVideoUtils.hasFocusableBefore(child, focusedPosition);
        }

        return !TvVideoUtils.hasFocusableAfter(child, focusedPosition);
    }

    /**
     * Same edge test as canHorizontalScroll, applied to this grid's own focused item and scroll
     * state, with no shortcut for a non-RecyclerView child.
     */
    private boolean canVerticalScroll(boolean forward) {
        if (this.getScrollState() != 0) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.isSmoothScrolling()) {
            return false;
        }
        if (getAdapter() == null) {
            return false;
        }
        View focusedChild = getFocusedChild();
        if (focusedChild == null) {
            return false;
        }
        RecyclerView.ViewHolder focusedViewHolder = findContainingViewHolder(focusedChild);
        if (focusedViewHolder == null) {
            return false;
        }
        int focusedPosition = focusedViewHolder.getAdapterPosition();
        if (focusedPosition == -1) {
            return false;
        }
        if (!forward) {
            return !TvVideoUtils.hasFocusableBefore(this, focusedPosition);
        }
        return !TvVideoUtils.hasFocusableAfter(this, focusedPosition);
    }
}
