/*
 * A vertical list of rows, each of which may be a nested RecyclerView or a group. When the parent
 * search finds no new target, focusSearch plays a boundary bounce if the focused row, or the list
 * itself, has no focusable further that way and nothing is moving. On API levels below 18, partial
 * invalidations also queue one full redraw. The row helpers read visible cells and holders of a
 * row through the layout manager.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.FocusHelper;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalScrollGridView;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;
import com.lanvenex.utils.thread.ThreadPoolManager;

public class DetailVerticalScrollView extends VerticalScrollGridView {
    /**
     * Set while a full-redraw runnable is queued, so repeated partial invalidations queue at most
     * one.
     */
    boolean invalidatePosted = false;

    public DetailVerticalScrollView(@NonNull Context context) {
        super(context);
    }

    public DetailVerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View target = super.focusSearch(focused, direction);

        if (target != null && target != focused) {
            return target;
        }

        // Reached only when the parent search returned null or the focused view itself, so the
        // bounce plays only at a real edge.
        if (shouldHandleFocus(focused, direction)) {
            BoundItemAnimator.Boundary boundary = null;

            switch (direction) {
                case FOCUS_LEFT:
                    boundary = BoundItemAnimator.Boundary.LEFT;
                    break;
                case FOCUS_UP:
                    boundary = BoundItemAnimator.Boundary.UP;
                    break;
                case FOCUS_RIGHT:
                    boundary = BoundItemAnimator.Boundary.RIGHT;
                    break;
                case FOCUS_DOWN:
                    boundary = BoundItemAnimator.Boundary.DOWN;
                    break;
            }

            if (boundary != null) {
                BoundItemAnimator.startAnimation(focused, boundary);
            }
        }

        return target;
    }

    private boolean shouldHandleFocus(View focused, int direction) {
        if (focused != null && FocusHelper.shouldSkipBoundAnimation(focused)) {
            return false;
        }

        // DOWN checks forward and UP checks backward, since direction == FOCUS_DOWN is false for
        // UP.
        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                return canMoveHorizontally(direction == FOCUS_RIGHT);
            case FOCUS_DOWN:
                return canMoveVertically(direction == FOCUS_DOWN);
            case FOCUS_UP:
                return canMoveVertically(direction == FOCUS_DOWN);
            default:
                return false;
        }
    }

    /**
     * Returns true only for a list at rest with an adapter whose focused row has a valid adapter
     * position and nothing focusable beyond it in that direction. Any moving or unknown state
     * returns false, so no bounce plays mid-scroll.
     */
    private boolean canMoveVertically(boolean forward) {
        if (getScrollState() != SCROLL_STATE_IDLE) {
            return false;
        }
        final LayoutManager layout = getLayoutManager();
        if (layout == null || layout.isSmoothScrolling()) {
            return false;
        }
        if (getAdapter() == null) {
            return false;
        }

        View focus = getFocusedChild();
        if (focus == null) {
            return false;
        }

        ViewHolder viewHolder = findContainingViewHolder(focus);
        if (viewHolder == null) {
            return false;
        }

        // Despite its name, this is the focused row's adapter position, not the first visible one.
        int firstVisiblePosition = viewHolder.getAdapterPosition();
        if (firstVisiblePosition == NO_POSITION) {
            return false;
        }

        if (forward) {
            return !TvVideoUtils.hasFocusableAfter(this, firstVisiblePosition);
        } else {
            return !TvVideoUtils.hasFocusableBefore(this, firstVisiblePosition);
        }
    }

    private boolean canMoveHorizontally(boolean forward) {

        final View inner = getFocusedChild();
        // A focused row that is not a nested list has no horizontal items to check, so the bounce
        // is always allowed.
        if (!(inner instanceof RecyclerView)) {
            return true;
        }

        // Repeats the vertical checks on the nested list, using its focused cell.
        final RecyclerView view = (RecyclerView) inner;
        if (view.getScrollState() != SCROLL_STATE_IDLE) {
            return false;
        }
        final LayoutManager layout = view.getLayoutManager();

        if (layout == null || layout.isSmoothScrolling()) {
            return false;
        }

        if (view.getAdapter() == null) {
            return false;
        }

        View focus = view.getFocusedChild();
        if (focus == null) {
            return false;
        }

        ViewHolder viewHolder = view.findContainingViewHolder(focus);
        if (viewHolder == null) {
            return false;
        }

        int firstVisiblePosition = viewHolder.getAdapterPosition();
        if (firstVisiblePosition == NO_POSITION) {
            return false;
        }

        if (forward) {
            return !TvVideoUtils.hasFocusableAfter(view, firstVisiblePosition);
        } else {
            return !TvVideoUtils.hasFocusableBefore(view, firstVisiblePosition);
        }
    }

    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        ViewParent parent = super.invalidateChildInParent(location, dirty);

        // Skips empty dirty rects and rects covering the whole view, since those already redraw
        // everything.
        if (!dirty.isEmpty() && !dirty.contains(0, 0, getWidth(), getHeight())) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && !invalidatePosted) {
                Handler handler = getHandler();
                invalidatePosted = true;
                // Clears the flag before invalidating, so a later partial invalidation can queue
                // again.
                final Runnable r = () -> {
                    DetailVerticalScrollView.this.invalidatePosted = false;
                    invalidate();
                };

                // Without a handler, the view is not attached, so the runnable goes to the front
                // of the main queue through ThreadPoolManager.
                if (handler == null) {
                    ThreadPoolManager.postToMainFront(r);
                } else {
                    handler.postAtFrontOfQueue(r);
                }
            }
        }

        return parent;
    }

    /**
     * The laid-out view of the row at this adapter position, or null when it is off screen.
     */
    @Nullable
    public View findRowView(int rowIndex) {
        final LayoutManager layout = getLayoutManager();
        return layout == null ? null : layout.findViewByPosition(rowIndex);
    }

    /**
     * First visible cell of a row: the first visible position of a nested list, 0 for a filled
     * group row, -1 when the row is off screen or empty.
     */
    public int getRowFirstVisibleIndex(int rowIndex) {
        View row = findRowView(rowIndex);
        if (row instanceof RecyclerView) {
            return DetailFragmentUtils.getFirstVisiblePosition((RecyclerView) row);
        } else if (row instanceof TvRecyclerViewGroup) {
            // A group row that has views reports 0 here; a row with five views spans 0 to 4.
            return ((TvRecyclerViewGroup) row).getViewCount() > 0 ? 0 : -1;
        }
        return -1;
    }

    /**
     * Last visible cell of a row, in the same terms as {@link #getRowFirstVisibleIndex(int)}.
     */
    public int getRowLastVisibleIndex(int rowIndex) {
        View row = findRowView(rowIndex);
        if (row instanceof RecyclerView) {
            return DetailFragmentUtils.getLastVisiblePosition((RecyclerView) row);
        } else if (row instanceof TvRecyclerViewGroup) {
            // An empty group gives -1, matching an off-screen row.
            return ((TvRecyclerViewGroup) row).getViewCount() - 1;
        }
        return -1;
    }

    /**
     * The holder of the cell at index inside the row at rowIndex, or null when either is not laid
     * out.
     */
    @Nullable
    public ViewHolder findRowChildViewHolder(int rowIndex, int index) {
        View row = findRowView(rowIndex);
        if (row instanceof RecyclerView) {
            return ((RecyclerView) row).findViewHolderForAdapterPosition(index);
        } else if (row instanceof TvRecyclerViewGroup) {
            // Group rows are indexed by child order, nested lists by adapter position.
            return ((TvRecyclerViewGroup) row).getViewHolderAt(index);
        }
        return null;
    }
}
