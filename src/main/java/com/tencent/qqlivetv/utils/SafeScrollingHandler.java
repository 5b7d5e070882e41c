/*
 * Decides, for each key press, whether a D-pad key along a BaseGridView's scroll axis is swallowed
 * while the grid is unsettled. When scrolling is idle, handleKeyEvent lets the key through. While
 * scrolling, it consumes the key if a recent key armed the guard, the layout manager is busy, the
 * focused item crosses the spacing edges, the focus offset is large, adapter updates are pending,
 * or no focusable item lies ahead. A key that passes arms the guard, a countdown driven by a
 * runnable that reposts itself through ThreadPoolManager.postToMain.
 */
package com.tencent.qqlivetv.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

/**
 * 在 BaseGridView 滚动、布局或数据变更等不稳定状态下，拦截沿滚动方向的方向键。
 */
@SuppressWarnings("WeakerAccess")
public class SafeScrollingHandler extends RecyclerViewHelper<BaseGridView> {

    /**
     * A scratch buffer shared by every handler; only location[0] is read, straight after
     * getScrollPosition fills it.
     */
    private static final int[] location = new int[2];
    private final int orientation;
    /**
     * The guard countdown stays positive while a reset is pending. armGuard sets it to 10, and
     * each run of resetRunnable subtracts one and reposts until it reaches 0.
     */
    private int repeatCount = 0;
    private final boolean guardEnabled;
    private final Runnable resetRunnable = () -> {
        --repeatCount;
        scheduleReset();
    };

    @Nullable
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return getGridLayoutManager();
    }

    /**
     * @param recyclerView indicate which {@code BaseGridView} to support
     */
    public SafeScrollingHandler(@NonNull BaseGridView recyclerView, boolean guardEnabled) {
        super(recyclerView);
        // 1: vertical, 0: horizontal
        orientation = (recyclerView instanceof VerticalGridView) ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL;
        this.guardEnabled = guardEnabled;
    }

    public SafeScrollingHandler(@NonNull BaseGridView recyclerView) {
        this(recyclerView, true);
    }
    /**
     *
     * @param keyEvent the key event
     * @return {@code true} If consumed.
     */
    @Override
    public boolean handleKeyEvent(@NonNull KeyEvent keyEvent) {
        // Only key-down events for the two keys on the grid's axis are examined; key-up, other
        // keys and cross-axis keys are never consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && isNavigationKey(keyEvent)) {
            final int scrollState = getScrollState();
            // 0: idle
            if (scrollState == 0) {
                // On an idle grid the key passes but arms the guard, so keys during the scroll it
                // starts are swallowed.
                armGuard();
                return false;
            }
            // Checks run in order, and the first true one consumes the key without re-arming, so
            // swallowed keys do not extend the countdown.
            if (repeatCount > 0) {
                return true;
            }
            if (isLayoutManagerBusy()) {
                return true;
            }
            if (isPartiallyVisible()) {
                return true;
            }
            if (isFocusOffsetLarge()) {
                return true;
            }
            if (hasPendingAdapterUpdates()) {
                return true;
            }
            if (isNextFocusableChildNotAttached(keyEvent)) {
                return true;
            }
            // Every check passed while scrolling, so the key is let through and the countdown is
            // refilled to 10.
            armGuard();
        }
        return false;
    }

    private void armGuard() {
        if (!guardEnabled) {
            return;
        }

        // A positive count means a reset is already pending, so re-arming only refills the count
        // instead of posting a second runnable.
        if (repeatCount == 0) {
            repeatCount = 10;
            scheduleReset();
        } else {
            // re-trigger
            repeatCount = 10;
        }

    }

    private void scheduleReset() {
        if (repeatCount > 0) {
            // Removing before posting keeps at most one resetRunnable queued.
            ThreadPoolManager.removeFromMain(resetRunnable);
            ThreadPoolManager.postToMain(resetRunnable);
        }
    }

    /**
     * 检测下一个需要获取焦点的 ViewHolder。
     *
     * @param event the key event
     * @return true if no focusable child is attached in the direction of the key.
     */
    private boolean isNextFocusableChildNotAttached(@NonNull KeyEvent event) {
        final View focusedChild = getFocusedChild();
        if (focusedChild == null) {
            return false;
        }

        final RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }

        final RecyclerView.ViewHolder focusedHolder = TvVideoUtils.findViewHolderForView(focusedChild);
        if (focusedHolder == null) {
            TvLog2.warn("SafeScrolling", "isNextFocusableChildNotAttached: Focused child has no ViewHolder. Its parent = ["
                    + focusedChild.getParent() + "]");
            return false;
        }
        final int position = focusedHolder.getAdapterPosition();
        // With no focus, an empty adapter, a view without a ViewHolder or a removed holder
        // (position -1), this check does not block the key.
        if (position == -1) {
            TvLog2.warn("SafeScrolling", "isNextFocusableChildNotAttached: Focused child's ViewHolder has been removed");
            return false;
        }

        // Forward keys (up or left) look for a focusable item before the focused position, and
        // backward keys (down or right) look after it. The key is consumed when none is found.
        if (isForwardKey(event)) {
            return !TvVideoUtils.hasFocusableBefore(recyclerView, position);

        } else if (isBackwardKey(event)) {
            return !TvVideoUtils.hasFocusableAfter(recyclerView, position);
        }

        return false;
    }

    /**
     * 判断焦点 Item 是否处在“局部可见”状态，即它的某一边界超出了除去间距后的显示区域。
     *
     * @return true if partially visible
     */
    private boolean isPartiallyVisible() {
        boolean partiallyVisible = false;
        final View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            if (orientation == RecyclerView.VERTICAL) {
                final int parentHeight = recyclerView.getHeight();
                final int childHeight = focusedChild.getHeight();
                // Negative spacing is clamped to 0 so it cannot widen the allowed area.
                final int verticalSpacing = Math.max(recyclerView.getVerticalSpacing(), 0);
                // Only items that fit between both gaps count. With height 1000 and spacing 20, a
                // 300 px item whose top is at 10 is partially visible, while a 980 px item never
                // is, since 980 is not below 960.
                if (parentHeight > 0 && childHeight > 0
                        && childHeight < parentHeight - (verticalSpacing << 1)) {
                    if (focusedChild.getTop() < verticalSpacing
                            || parentHeight - verticalSpacing < focusedChild.getBottom()) {
                        partiallyVisible = true;
                    }
                }
            } else {
                final int parentWidth = recyclerView.getWidth();
                final int childWidth = focusedChild.getWidth();
                final int horizontalSpacing = Math.max(recyclerView.getHorizontalSpacing(), 0);

                if (parentWidth > 0 && childWidth > 0
                        && childWidth < parentWidth - (horizontalSpacing << 1)) {
                    if (focusedChild.getLeft() < horizontalSpacing
                            || parentWidth - horizontalSpacing < focusedChild.getRight()) {
                        partiallyVisible = true;
                    }
                }
            }
        }
        return partiallyVisible;
    }

    /**
     * 判断焦点所需的滚动偏移量是否超过 ItemView 的长度（至少为容器长度的 1/8）。
     * <p></p>
     * @return true if sufficient to cause scrolling
     */
    private boolean isFocusOffsetLarge() {
        boolean sufficient = false;
        final View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            final GridLayoutManager layoutManager = getGridLayoutManager();
            if (layoutManager != null) {
                layoutManager.getScrollPosition(focusedChild, focusedChild.findFocus(), location);
                final int parentSize, childSize;
                if (orientation == RecyclerView.VERTICAL) {
                    parentSize = recyclerView.getHeight();
                    childSize = focusedChild.getHeight();
                } else {
                    parentSize = recyclerView.getWidth();
                    childSize = focusedChild.getWidth();
                }
                // The limit is the larger of the child size and one eighth of the grid. For a 1080
                // px grid the limit is 135 for a 100 px item and 300 for a 300 px item, so a 200
                // px offset is large only in the first case.
                final int threshold = parentSize >> 3;
                sufficient = Math.abs(location[0]) > (childSize <= threshold ? threshold : childSize);
            }
        }
        return sufficient;
    }

    /**
     * {@link RecyclerViewHelper#getLayoutManager()} from super.
     *
     * @return {@link GridLayoutManager}
     */
    @Nullable
    protected GridLayoutManager getGridLayoutManager() {
        //It MUST be GridLayoutManager
        RecyclerView.LayoutManager layoutManager = super.getLayoutManager();
        // Any other layout manager yields null, which also makes getLayoutManager() return null
        // for this helper.
        if (layoutManager instanceof GridLayoutManager) {
            return (GridLayoutManager) layoutManager;
        }
        TvLog2.warn("SafeScrolling", "getLayoutManager: WTF! We not using GridLayoutManager!?");
        return null;
    }

    private boolean isNavigationKey(@NonNull KeyEvent event) {
        return isForwardKey(event) || isBackwardKey(event);
    }

    private boolean isForwardKey(@NonNull KeyEvent event) {
        final int keyCode = event.getKeyCode();
        return keyCode == (orientation == RecyclerView.VERTICAL ? KeyEvent.KEYCODE_DPAD_UP
                : KeyEvent.KEYCODE_DPAD_LEFT);
    }

    private boolean isBackwardKey(@NonNull KeyEvent event) {
        final int keyCode = event.getKeyCode();
        return keyCode == (orientation == RecyclerView.VERTICAL ? KeyEvent.KEYCODE_DPAD_DOWN
                : KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
