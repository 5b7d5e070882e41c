/*
 * Lays out a linear list in groups of spanCount items and keeps a tracked position,
 * focusedPosition, in step with focus, scrolling and relayout. Once scrolling goes idle,
 * onScrollStateChanged posts scrollToNearestEdge. That method uses p, which is built on q and r,
 * to nudge the group of the first or last visible item flush against the nearer padded edge.
 * requestChildRectangleOnScreen applies the same offset when a child asks to be shown. Jumps go
 * through setFocusPosition, which aligns the target's group start to the start edge and moves
 * focus to it. While a scroll runs, focus search and focusable collection are steered so focus
 * stays on laid-out items. p, q and r all write into and return one shared array, so callers copy
 * both values out before the next call.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlivetv.widget.LinearLayoutManager;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 按spanCount分组对齐的LinearLayoutManager，滚动静止后将分组对齐到可见区域边缘
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

    /**
     * Shared {dx, dy} result for p, q and r; each call overwrites it, which is why p copies q's
     * output into locals before calling r.
     */
    private final int[] offsetBuffer = new int[2];

    /**
     * Posted when scrolling becomes idle and removed when it starts again, so edge alignment runs
     * only after motion has stopped.
     */
    private final Runnable alignRunnable = this::scrollToNearestEdge;

    /**
     * Last state passed to onScrollStateChanged; 0 is RecyclerView's idle state, and several
     * methods adjust scrolling or focus only when it is 0.
     */
    private int scrollState = 0;

    private int pendingPosition = -1;

    /**
     * Lower bound in pixels on the extra layout space; setMinOffset keeps it at 0 or more.
     */
    private int minOffset = 0;

    /**
     * Group size: positions k*spanCount through k*spanCount+spanCount-1 form one group that p
     * aligns as a unit.
     */
    private int spanCount = 15;

    /**
     * Adapter position treated as focused, or -1 for none; updated by focus requests, scrolling,
     * relayout and setFocusPosition.
     */
    private int focusedPosition = -1;

    /**
     * Set on attach and cleared on detach; scrollToNearestEdge scrolls through this view and
     * returns early while it is null.
     */
    private android.support.v7.widget.RecyclerView recyclerView = null;

    public FocusLinearLayoutManager(@NonNull Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setMinOffset(@IntRange(from = 0) int minOffset) {
        this.minOffset = Math.max(0, minOffset);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        int delta = minOffset;
        int scroll = super.getExtraLayoutSpace(state);
        // Lays out at least minOffset pixels beyond the visible area, so items of a partly visible
        // group exist as views when p looks them up; minOffset 300 with a base value of 0 gives
        // 300.
        return Math.max(delta, scroll);
    }

    @Override
    public void onAttachedToWindow(android.support.v7.widget.RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(android.support.v7.widget.RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    public void setSpanCount(@IntRange(from = 1) int spanCount) {
        // A new group size invalidates the current alignment, so the list jumps back to position 0
        // through the overridden scrollToPositionWithOffset, which calls setFocusPosition(0).
        if (this.spanCount != spanCount) {
            this.spanCount = spanCount;
            scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (scrollState != state) {
            scrollState = state;
        }
        // Idle schedules alignment for the next animation frame; any other state cancels a pending
        // run so it cannot scroll during a drag or fling.
        if (scrollState == 0) {
            postOnAnimation(alignRunnable);
        } else {
            removeCallbacks(alignRunnable);
        }
    }

    // 静止时，将首个或最后一个可见项所在的分组滚动到偏移更小的一侧边缘
    private void scrollToNearestEdge() {
        // Both checks repeat at run time because the runnable can fire after detach or after a new
        // scroll has begun.
        if (recyclerView == null || scrollState != 0) {
            return;
        }
        View leftView = findViewByPosition(findFirstVisibleItemPosition());
        int leftDeltaX = 0;
        int leftDeltaY = 0;
        // Integer.MIN_VALUE marks an edge with no laid-out view; being negative, it lets the other
        // side win the comparison below.
        int leftLengthMeasure = Integer.MIN_VALUE;
        if (leftView != null) {
            int[] offset = p(leftView);
            leftDeltaX = offset[0];
            leftDeltaY = offset[1];
            leftLengthMeasure = leftDeltaX * leftDeltaX + leftDeltaY * leftDeltaY;
        }
        View rightView = findViewByPosition(findLastVisibleItemPosition());
        int rightDeltaX = 0;
        int rightDeltaY = 0;
        int rightLengthMeasure = Integer.MIN_VALUE;
        if (rightView != null) {
            int[] offset = p(rightView);
            rightDeltaX = offset[0];
            rightDeltaY = offset[1];
            rightLengthMeasure = rightDeltaX * rightDeltaX + rightDeltaY * rightDeltaY;
        }
        // Only offsets longer than 5 pixels (squared length over 25) scroll, and the shorter side
        // wins, ties going to the first visible item. Example: the first item gives (-30,0),
        // length 900, and the last gives (40,0), length 1600, so the list scrolls by -30. The
        // smooth scroll ends idle again and reposts this runnable; it settles once neither length
        // exceeds 25.
        if (leftLengthMeasure > 25 && (rightLengthMeasure >= leftLengthMeasure || rightLengthMeasure < 0)) {
            recyclerView.smoothScrollBy(leftDeltaX, leftDeltaY);
        } else if (rightLengthMeasure > 25 && (leftLengthMeasure >= rightLengthMeasure || leftLengthMeasure < 0)) {
            recyclerView.smoothScrollBy(rightDeltaX, rightDeltaY);
        }
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int orientation = getOrientation();
        boolean handled = false;
        // While a scroll or smooth scroll runs, a key along the list axis is held by returning the
        // focused view, so focus cannot run ahead of the scroll; FOCUS_BACKWARD and FOCUS_FORWARD
        // count in both orientations.
        if (orientation == LinearLayout.HORIZONTAL) {
            handled = (direction == View.FOCUS_LEFT ||
                    direction == View.FOCUS_RIGHT ||
                    direction == View.FOCUS_BACKWARD ||
                    direction == View.FOCUS_FORWARD) &&
                    (isSmoothScrolling() || (scrollState != 0));
        } else {
            handled = (direction == View.FOCUS_UP ||
                    direction == View.FOCUS_DOWN ||
                    direction == View.FOCUS_BACKWARD ||
                    direction == View.FOCUS_FORWARD) &&
                    (isSmoothScrolling() || (scrollState != 0));
        }
        if (handled) {
            // With no containing item, or no neighbour in range, focusIndex stays -1 and the key
            // stays held.
            View focusedChild = findContainingItemView(focused);
            int focusedIndex = focusedChild == null ? -1 : getPosition(focusedChild);
            int focusIndex = -1;
            if (focusedIndex != -1) {
                if (orientation == LinearLayout.HORIZONTAL) {
                    // Left or backward targets the previous position, any other held direction the
                    // next one; a position past either end of the adapter gives -1.
                    if (direction == View.FOCUS_LEFT || direction == View.FOCUS_BACKWARD) {
                        focusIndex = focusedIndex - 1;
                        if (focusIndex < 0) {
                            focusIndex = -1;
                        }
                    } else {
                        focusIndex = focusedIndex + 1;
                        if (focusIndex >= getItemCount()) {
                            focusIndex = -1;
                        }
                    }
                } else {
                    if (direction == View.FOCUS_UP || direction == View.FOCUS_BACKWARD) {
                        focusIndex = focusedIndex - 1;
                        if (focusIndex < 0) {
                            focusIndex = -1;
                        }
                    } else {
                        focusIndex = focusedIndex + 1;
                        if (focusIndex >= getItemCount()) {
                            focusIndex = -1;
                        }
                    }
                }
            }
            if (focusIndex != -1) {
                View focusView = findViewByPosition(focusIndex);
                if (focusView != null) {
                    // The hold is released only when the neighbour is laid out fully inside the
                    // padded bounds, so moving focus to it needs no more scrolling.
                    if (getPaddingLeft() <= focusView.getLeft()
                            && getPaddingTop() <= focusView.getTop()
                            && focusView.getRight() <= (getWidth() - getPaddingRight())
                            && focusView.getBottom() <= (getHeight() - getPaddingBottom())) {
                        handled = false;
                    }
                }
            }
        }
        // Returning the focused view keeps focus where it is; otherwise the base class runs the
        // normal search.
        return handled ? focused : super.onInterceptFocusSearch(focused, direction);
    }

    @Override
    public boolean requestChildRectangleOnScreen(android.support.v7.widget.RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Any child asking to be shown becomes the tracked position, even while a scroll runs.
        focusedPosition = getPosition(child);
        if (scrollState == 0) {
            // When idle, the child's whole group is aligned by p instead of a minimal scroll, and
            // true reports that the scroll was done. While scrolling, or when p gives (0,0),
            // nothing scrolls and the base method is not called.
            int[] offset = p(child);
            if (offset[0] != 0 || offset[1] != 0) {
                if (immediate) {
                    parent.scrollBy(offset[0], offset[1]);
                } else {
                    parent.smoothScrollBy(offset[0], offset[1]);
                }
                return true;
            }
        }
        return false;
    }

    // 计算视图所在分组对齐到起始边或结束边所需的偏移，取较小的一个
    private int[] p(@NonNull View focused) {
        int position = getPosition(focused);
        // Start of the view's group: with spanCount 15, position 37 gives 30, and the group ends
        // at 44.
        int left = position - position % spanCount;
        int leftDeltaX = 0;
        int leftDeltaY = 0;
        int leftLengthMeasure = Integer.MIN_VALUE;
        // If the group's first or last item has no view, that side keeps Integer.MIN_VALUE and
        // cannot be chosen.
        View leftView = findViewByPosition(left);
        if (leftView != null) {
            int[] offset = q(leftView);
            leftDeltaX = offset[0];
            leftDeltaY = offset[1];
            leftLengthMeasure = leftDeltaX * leftDeltaX + leftDeltaY * leftDeltaY;
        }
        int rightDeltaX = 0;
        int rightDeltaY = 0;
        int rightLengthMeasure = Integer.MIN_VALUE;
        View rightView = findViewByPosition(left + spanCount - 1);
        if (rightView != null) {
            int[] offset = r(rightView);
            rightDeltaX = offset[0];
            rightDeltaY = offset[1];
            rightLengthMeasure = rightDeltaX * rightDeltaX + rightDeltaY * rightDeltaY;
        }
        // Picks the shorter non-zero offset. Example, horizontal, no padding, width 1920: a group
        // start at left -120 gives (-120,0), length 14400, and a group end at right 2000 gives
        // (80,0), length 6400, so the result is (80,0). If either side is already flush (length
        // 0), or both lengths are equal, the result is (0,0).
        if (rightLengthMeasure > 0 && (leftLengthMeasure > rightLengthMeasure || leftLengthMeasure < 0)) {
            offsetBuffer[0] = rightDeltaX;
            offsetBuffer[1] = rightDeltaY;
        } else if (leftLengthMeasure > 0 && (rightLengthMeasure > leftLengthMeasure || rightLengthMeasure < 0)) {
            offsetBuffer[0] = leftDeltaX;
            offsetBuffer[1] = leftDeltaY;
        } else {
            offsetBuffer[0] = 0;
            offsetBuffer[1] = 0;
        }
        return offsetBuffer;
    }

    /**
     * Offset that puts the view's start edge on the start padding; positive means the view starts
     * past that edge, e.g. left 150 with paddingLeft 50 gives (100,0).
     */
    private int[] q(@NonNull View view) {
        int deltaX = 0;
        int deltaY = 0;
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            deltaX = view.getLeft() - getPaddingLeft();
            deltaY = 0;
        } else {
            deltaX = 0;
            deltaY = view.getTop() - getPaddingTop();
        }
        offsetBuffer[0] = deltaX;
        offsetBuffer[1] = deltaY;
        return offsetBuffer;
    }

    /**
     * Offset that puts the view's end edge on the end padding: right 1900, width 1920 and
     * paddingRight 60 give (40,0); a negative value means the view ends short of that edge.
     */
    private int[] r(@NonNull View view) {
        int deltaX = 0;
        int deltaY = 0;
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            deltaX = view.getRight() - getWidth() + getPaddingRight();
            deltaY = 0;
        } else {
            deltaX = 0;
            deltaY = view.getBottom() - getHeight() + getPaddingBottom();
        }
        offsetBuffer[0] = deltaX;
        offsetBuffer[1] = deltaY;
        return offsetBuffer;
    }

    @Override
    public void scrollToPosition(int position) {
        // Both scroll-to overrides route through setFocusPosition, so a jump aligns the target's
        // group start, and the second argument of scrollToPositionWithOffset plays no part.
        setFocusPosition(position);
    }

    @Override
    public void scrollToPositionWithOffset(int position, int itemCount) {
        setFocusPosition(position);
    }

    public void setFocusPosition(@IntRange(from = 0) int position) {
        // Negative targets collapse to -1; Java's remainder of -1 by spanCount is -1, so alignment
        // then goes to position 0.
        if (position < 0) {
            position = -1;
        }
        // If the tracked view is no longer laid out, the tracked value is resynced to the first
        // visible item before the comparison below.
        if (findViewByPosition(focusedPosition) == null) {
            focusedPosition = findFirstVisibleItemPosition();
        }
        // A call with the position already tracked does nothing, not even re-alignment.
        if (focusedPosition != position) {
            focusedPosition = position;
            // Aligns the group start, not the target itself: spanCount 15 and position 37 put item
            // 30 at the start edge.
            alignToPosition(focusedPosition - (focusedPosition % spanCount));
            // Focus moves only if the list already holds focus and the target view can be found at
            // this point.
            if (hasFocus()) {
                View focusView = findViewByPosition(focusedPosition);
                if (focusView != null) {
                    focusView.requestFocus();
                }
            }
        }
    }

    private void alignToPosition(@IntRange(from = 0) final int position) {
        View view = findViewByPosition(position);
        // Scrolls only when the group start is not laid out or not exactly on the start padding.
        // The base class's scrollToPositionWithOffset is called directly, because this class's
        // override would lead back into setFocusPosition.
        if (view == null ||
                (getOrientation() == LinearLayout.HORIZONTAL && view.getLeft() != getPaddingLeft()) ||
                (getOrientation() == LinearLayout.VERTICAL && view.getTop() != getPaddingTop())) {
            super.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A child holds focus when the list has focus but is not itself focused; comparing before
        // and after the scroll shows whether the scroll removed the focused child.
        boolean focusedChild = hasFocus() && !isFocused();
        boolean focusLost = focusedChild;
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        focusedChild = hasFocus() && !isFocused();
        focusLost = focusLost && !focusedChild;
        if (scrolled != 0) {
            View current = findViewByPosition(focusedPosition);
            // The remaining smooth-scroll distance is subtracted to judge where the tracked item
            // will end up: left 100, 150 still to go and paddingLeft 0 give -50, so it counts as
            // leaving.
            int margin = state.getRemainingScrollHorizontal();
            if (current == null || (current.getLeft() - margin < getPaddingLeft())
                    ||
                    ((getWidth() - getPaddingRight()) < (current.getRight() - margin))) {
                // Forward scrolling (dx > 0) moves tracking to the first visible item and backward
                // scrolling to the last, the item at the edge the content moves toward.
                if (dx > 0) {
                    focusedPosition = findFirstVisibleItemPosition();
                } else {
                    focusedPosition = findLastVisibleItemPosition();
                }
                // Since focusLost implies a child held focus before, this is true when a child
                // held focus before or after the scroll; focus then follows the tracked item in
                // the scroll direction.
                if (focusedChild || focusLost) {
                    View newView = findViewByPosition(focusedPosition);
                    if (newView != null) {
                        newView.requestFocus(dx > 0 ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
                    }
                }
            }
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical mirror of scrollHorizontallyBy, using top and bottom edges and FOCUS_DOWN or
        // FOCUS_UP.
        boolean focusedChild = hasFocus() && !isFocused();
        boolean focusLost = focusedChild;
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        focusedChild = hasFocus() && !isFocused();
        focusLost = focusLost && !focusedChild;
        if (scrolled != 0) {
            View current = findViewByPosition(focusedPosition);
            int margin = state.getRemainingScrollVertical();
            if (current == null || (current.getTop() - margin < getPaddingTop())
                    ||
                    ((getHeight() - getPaddingBottom()) < (current.getBottom() - margin))) {
                if (dy > 0) {
                    focusedPosition = findFirstVisibleItemPosition();
                } else {
                    focusedPosition = findLastVisibleItemPosition();
                }
                if (focusedChild || focusLost) {
                    View newView = findViewByPosition(focusedPosition);
                    if (newView != null) {
                        newView.requestFocus(dy > 0 ? View.FOCUS_DOWN : View.FOCUS_UP);
                    }
                }
            }
        }
        return scrolled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // After each layout the tracked position is repaired; with none tracked, the first visible
        // item is tracked and its group aligned.
        if (focusedPosition < 0) {
            setFocusPosition(findFirstVisibleItemPosition());
        } else {
            View view = findViewByPosition(focusedPosition);
            if (hasFocus()) {
                // The focused list has lost the tracked view. Clearing the value first makes
                // setFocusPosition resync and treat the target as new. An out-of-range position
                // falls back to the last item (tracked 12 with 10 items gives 9), and an empty
                // adapter leaves -1.
                if (view == null) {
                    int itemCount = state.getItemCount();
                    int newPosition = focusedPosition;
                    focusedPosition = -1;
                    if (newPosition >= 0 && newPosition < itemCount) {
                        setFocusPosition(newPosition);
                    } else if (itemCount > 0) {
                        setFocusPosition(itemCount - 1);
                    }
                } else if (!view.hasFocus()) {
                    // The tracked view exists but focus sits elsewhere in the list, so focus is
                    // pulled back to it.
                    view.requestFocus();
                }
            } else {
                if (view == null) {
                    int xOffset = state.getRemainingScrollHorizontal();
                    int yOffset = state.getRemainingScrollVertical();
                    // Without focus, a missing tracked view is restored the same way only when no
                    // scroll is pending; an out-of-range position then just tracks the first
                    // visible item without scrolling.
                    if (xOffset == 0 && yOffset == 0) {
                        int itemCount = state.getItemCount();
                        int newPosition = focusedPosition;
                        focusedPosition = -1;
                        if (newPosition >= 0 && newPosition < itemCount) {
                            setFocusPosition(newPosition);
                        } else if (itemCount > 0) {
                            focusedPosition = findFirstVisibleItemPosition();
                        }
                    } else if (getOrientation() == LinearLayout.HORIZONTAL) {
                        // While a scroll is still pending, tracking follows the travel direction:
                        // a positive remaining distance tracks the last visible item, otherwise
                        // the first.
                        if (xOffset > 0) {
                            focusedPosition = findLastVisibleItemPosition();
                        } else {
                            focusedPosition = findFirstVisibleItemPosition();
                        }
                    } else {
                        if (yOffset > 0) {
                            focusedPosition = findLastVisibleItemPosition();
                        } else {
                            focusedPosition = findFirstVisibleItemPosition();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onAddFocusables(android.support.v7.widget.RecyclerView parent, ArrayList<View> children, int direction, int extra) {
        // When focus enters from outside, only the tracked view is offered, so focus lands on
        // focusedPosition, and returning true skips RecyclerView's default collection. Inside the
        // list, or with nothing tracked or laid out, false lets the default run.
        if (hasFocus()) {
            return false;
        }
        if (focusedPosition < 0) {
            return false;
        }
        View view = findViewByPosition(focusedPosition);
        if (view == null) {
            return false;
        }
        children.add(view);
        return true;
    }

    public int getFocusPosition() {
        return focusedPosition;
    }

}
