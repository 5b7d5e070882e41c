/*
 * A support-library GridLayoutManager extended with one remembered selection, which it keeps valid
 * across data changes. A selection whose item is not laid out is marked pending and finished after
 * the next layout (through a posted afterLayout) or when scrolling stops. Focus changes and
 * selections go through scrollToView, which moves the item to the key line that getAlignmentDelta
 * computes. Listeners are told "selected" at once and "selected and positioned" when the scroll
 * ends. Focus search is replaced by onInterceptFocusSearch, which moves by span group and span
 * index and uses the focus-out flags at the edges. A Pausable layout listener is paused during
 * layout and scrolling and resumed when the grid is idle.
 */
package com.tencent.qqlivetv.widget.gridview;

import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The layout of a {@link BaseGridView}: rows (or columns) of items laid out by the support
 * library's grid layout, with the TV behaviour on top: one selected item, remembered while the
 * focus is elsewhere; D-pad moves from item to item; the selected item is scrolled to the window's
 * key line; focus leaves the grid at its ends only where allowed.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    /**
     * The owning view, used for focus checks, holder lookup, scrolling and posting work after
     * layout.
     */
    private final BaseGridView mBaseGridView;

    /**
     * Stays NO_POSITION until the first layout with items picks 0, or a caller selects a position.
     */
    private int mFocusPosition = RecyclerView.NO_POSITION;
    private int mSubFocusPosition = 0;
    /**
     * Added listeners; they are called after mSelectionListener, from the last added to the first.
     */
    private final ArrayList<GridSelectionListener> mSelectionListeners = new ArrayList<>();
    private GridSelectionListener mSelectionListener;
    /**
     * Paused at each layout pass and whenever scrolling starts; resumed after layout or scrolling
     * when the grid is idle.
     */
    private Pausable mLayoutListener;

    /**
     * Leaving through the front or end ends is blocked by default, while leaving through the sides
     * is allowed.
     */
    private boolean mFocusOutFront = false;
    private boolean mFocusOutEnd = false;
    private boolean mFocusOutSideStart = true;
    private boolean mFocusOutSideEnd = true;
    private boolean mFocusSearchDisabled = false;
    private boolean mScrollEnabled = true;
    /**
     * Read by onAddFocusables when focus enters the grid from outside.
     */
    private boolean mFocusMemorable = true;

    /**
     * By default the middle of the selected item is aligned to the middle of the window, and
     * neither end of the content scrolls past its window edge.
     */
    private int mFocusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED;
    private int mWindowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE;
    private int mWindowAlignmentOffset = 0;
    private float mWindowAlignmentOffsetPercent = 50f;
    private int mItemAlignmentOffset = 0;
    private float mItemAlignmentOffsetPercent = 50f;

    private int mExtraLayoutSpace = 0;
    /**
     * Used only when the span count is 1, by layoutDecoratedWithMargins.
     */
    private int mGravity = Gravity.START | Gravity.TOP;
    /**
     * 0 or less leaves each item's own cross size; applyRowSize applies a positive value as views
     * are added.
     */
    private int mRowSizeSecondary = 0;
    private int mPrimarySpacing = 0;
    private int mSecondarySpacing = 0;

    /** A selection whose item is not laid out yet: it is focused and aligned after the layout. */
    private boolean mPendingSelection = false;
    private boolean mPendingSmooth = false;
    /** The selected item is scrolling to its place: "positioned" is told when the scroll rests. */
    private boolean mPendingPositioned = false;
    /**
     * True only while focusAndAlign's requestFocus runs; it makes onRequestChildFocus scroll
     * without animation.
     */
    private boolean mScrollImmediate = false;
    /**
     * Keeps at most one afterLayout post queued. Layouts that finish before it runs share that one
     * post.
     */
    private boolean mPostLayoutQueued = false;
    /**
     * Collects whether any non-pre-layout pass changed the selection since the last post, so the
     * queued run dispatches once.
     */
    private boolean mPostLayoutDispatch = false;

    public GridLayoutManager(BaseGridView baseGridView, int orientation) {
        // One span, in the given orientation, not reversed; setNumRows changes the span count
        // later.
        super(baseGridView.getContext(), 1, orientation, false);
        mBaseGridView = baseGridView;
        setItemPrefetchEnabled(true);
    }

    // ---- selection ----

    public int getSelection() {
        return mFocusPosition;
    }

    public int getSubSelection() {
        return mSubFocusPosition;
    }

    public void setSelection(int position, boolean smooth) {
        setSelection(position, 0, smooth);
    }

    public void setSelection(int position, int subPosition, boolean smooth) {
        // Negative positions, NO_POSITION included, are ignored.
        if (position < 0) {
            return;
        }
        boolean changed = position != mFocusPosition || subPosition != mSubFocusPosition;
        // Selecting the selected item again does nothing (its selection listeners may select it).
        if (!changed && !mPendingSelection) {
            return;
        }
        mFocusPosition = position;
        mSubFocusPosition = subPosition;
        // The selection is finished now only if the item is laid out and no layout is pending or
        // running. Otherwise it is marked pending and completed in afterLayout or
        // onScrollStateChanged.
        View view = findViewByPosition(position);
        if (view != null && !mBaseGridView.isLayoutRequested() && !mBaseGridView.isComputingLayout()) {
            mPendingSelection = false;
            // Focus is moved only when the grid holds it and the item does not. The focus change
            // aligns the item through onRequestChildFocus. When no focus moves, the item is
            // scrolled into place directly.
            if (!focusAndAlign(view, mBaseGridView.hasFocus() && !view.hasFocus(), smooth)) {
                scrollToView(view, smooth);
            }
            if (changed) {
                dispatchChildSelected();
            }
        } else {
            mPendingSelection = true;
            mPendingSmooth = smooth;
            // A smooth selection of a position that has no view yet scrolls there smoothly; any
            // other case jumps there with scrollToPosition.
            if (smooth && view == null && position < getItemCount()) {
                mBaseGridView.smoothScrollToPosition(position);
            } else {
                scrollToPosition(position);
            }
            // Listeners hear of the change at once, even though the holder may be null until the
            // item is laid out.
            if (changed) {
                dispatchChildSelected();
            }
        }
    }

    /**
     * Gives view the focus when asked; its focus change aligns it. Returns whether it took the
     * focus.
     */
    private boolean focusAndAlign(View view, boolean requestFocus, boolean smooth) {
        if (!requestFocus) {
            return false;
        }
        // Reset in finally, so later focus changes, such as D-pad moves, scroll smoothly again.
        mScrollImmediate = !smooth;
        try {
            return view.requestFocus();
        } finally {
            mScrollImmediate = false;
        }
    }

    /**
     * A selection made while its item was not laid out: the item takes the focus (when the grid
     * holds it) and its aligned place. A grid that holds the focus with no focused item gives it
     * to the selected item.
     */
    private void resolvePendingSelection() {
        View view = getSelectedView();
        boolean pending = mPendingSelection;
        // The flag is cleared even when the view is still missing. afterLayout calls this method
        // after every layout, and it then focuses the selected item again when the grid holds the
        // focus without a focused item.
        mPendingSelection = false;
        if (view == null) {
            return;
        }
        // Focus is pulled to the selected item only when the grid holds it and the item does not.
        // It also needs a pending selection, focus on the grid itself, or no focused child.
        boolean wantFocus = mBaseGridView.hasFocus() && !view.hasFocus()
                && (pending || mBaseGridView.isFocused() || mBaseGridView.getFocusedChild() == null);
        boolean focused = focusAndAlign(view, wantFocus, mPendingSmooth);
        // A pending selection that did not get the focus still has to be aligned, so it is
        // scrolled there directly.
        if (pending && !focused) {
            scrollToView(view, mPendingSmooth);
        }
    }

    public void setOnChildViewHolderSelectedListener(@Nullable GridSelectionListener listener) {
        mSelectionListener = listener;
    }

    public void addOnChildViewHolderSelectedListener(GridSelectionListener listener) {
        // Null and duplicates are ignored.
        if (listener != null && !mSelectionListeners.contains(listener)) {
            mSelectionListeners.add(listener);
        }
    }

    public void removeOnChildViewHolderSelectedListener(GridSelectionListener listener) {
        mSelectionListeners.remove(listener);
    }

    private RecyclerView.ViewHolder selectedHolder() {
        // Null when nothing is selected or the selected item is not laid out; listeners then
        // receive a null holder.
        View view = mFocusPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(mFocusPosition);
        return view == null ? null : mBaseGridView.getChildViewHolder(view);
    }

    void dispatchChildSelected() {
        RecyclerView.ViewHolder holder = selectedHolder();
        if (mSelectionListener != null) {
            mSelectionListener.onChildViewHolderSelected(mBaseGridView, holder, mFocusPosition, mSubFocusPosition);
        }
        // Iterating from the end lets a listener remove itself during the dispatch without the
        // loop skipping another listener.
        for (int i = mSelectionListeners.size() - 1; i >= 0; i--) {
            mSelectionListeners.get(i).onChildViewHolderSelected(mBaseGridView, holder, mFocusPosition, mSubFocusPosition);
        }
    }

    void dispatchChildSelectedAndPositioned() {
        // Cleared before the callbacks, so a listener that starts a new scroll can set it again.
        mPendingPositioned = false;
        RecyclerView.ViewHolder holder = selectedHolder();
        if (mSelectionListener != null) {
            mSelectionListener.onChildViewHolderSelectedAndPositioned(mBaseGridView, holder, mFocusPosition, mSubFocusPosition);
        }
        for (int i = mSelectionListeners.size() - 1; i >= 0; i--) {
            mSelectionListeners.get(i).onChildViewHolderSelectedAndPositioned(mBaseGridView, holder, mFocusPosition, mSubFocusPosition);
        }
    }

    public boolean hasPendingMovement() {
        return mPendingSelection || mPendingPositioned || mBaseGridView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
    }

    /** The selected item's view, or null when it is not laid out. */
    public View getSelectedView() {
        return mFocusPosition == RecyclerView.NO_POSITION ? null : findViewByPosition(mFocusPosition);
    }

    // ---- settings ----

    public void setNumRows(int numRows) {
        // Values below 1 become 1.
        setSpanCount(Math.max(1, numRows));
    }

    public int getNumRows() {
        return getSpanCount();
    }

    /** Size of every row (or column) across the layout direction; 0 leaves the items' own. */
    public void setRowHeight(int size) {
        mRowSizeSecondary = size;
        requestLayout();
    }

    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        mFocusOutFront = throughFront;
        mFocusOutEnd = throughEnd;
    }

    public void setFocusOutSideAllowed(boolean throughStart, boolean throughEnd) {
        mFocusOutSideStart = throughStart;
        mFocusOutSideEnd = throughEnd;
    }

    public void setFocusSearchDisabled(boolean disabled) {
        mFocusSearchDisabled = disabled;
    }

    public boolean isFocusSearchDisabled() {
        return mFocusSearchDisabled;
    }

    /**
     * Whether focus that enters the grid goes back to its selected item (the default); when
     * false it goes to the item nearest to where it comes from, as the platform finds it.
     */
    public void setFocusMemorable(boolean memorable) {
        mFocusMemorable = memorable;
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    public boolean isScrollEnabled() {
        return mScrollEnabled;
    }

    public void setFocusScrollStrategy(int strategy) {
        mFocusScrollStrategy = strategy;
    }

    public int getFocusScrollStrategy() {
        return mFocusScrollStrategy;
    }

    public void setWindowAlignment(int windowAlignment) {
        mWindowAlignment = windowAlignment;
    }

    public int getWindowAlignment() {
        return mWindowAlignment;
    }

    public void setWindowAlignmentOffset(int offset) {
        mWindowAlignmentOffset = offset;
    }

    public int getWindowAlignmentOffset() {
        return mWindowAlignmentOffset;
    }

    public void setWindowAlignmentOffsetPercent(float percent) {
        mWindowAlignmentOffsetPercent = percent;
    }

    public float getWindowAlignmentOffsetPercent() {
        return mWindowAlignmentOffsetPercent;
    }

    public void setItemAlignmentOffset(int offset) {
        mItemAlignmentOffset = offset;
    }

    public int getItemAlignmentOffset() {
        return mItemAlignmentOffset;
    }

    public void setItemAlignmentOffsetPercent(float percent) {
        mItemAlignmentOffsetPercent = percent;
    }

    public float getItemAlignmentOffsetPercent() {
        return mItemAlignmentOffsetPercent;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        // Layout is requested only when the value really changes.
        if (mExtraLayoutSpace != extraLayoutSpace) {
            mExtraLayoutSpace = extraLayoutSpace;
            requestLayout();
        }
    }

    public int getExtraLayoutSpace() {
        return mExtraLayoutSpace;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        requestLayout();
    }

    public int getGravity() {
        return mGravity;
    }

    /** Space between items along the layout direction. */
    public void setPrimarySpacing(int spacing) {
        mPrimarySpacing = spacing;
        // Makes RecyclerView ask SpacingDecoration for fresh offsets at the next layout.
        mBaseGridView.invalidateItemDecorations();
    }

    public int getPrimarySpacing() {
        return mPrimarySpacing;
    }

    /** Space between rows (or columns) across the layout direction. */
    public void setSecondarySpacing(int spacing) {
        mSecondarySpacing = spacing;
        mBaseGridView.invalidateItemDecorations();
    }

    public int getSecondarySpacing() {
        return mSecondarySpacing;
    }

    public void setLayoutListener(@Nullable Pausable listener) {
        // A replaced listener is paused first. The new one is first resumed at the next idle
        // point, after a layout or when a scroll stops.
        if (mLayoutListener != null && mLayoutListener != listener) {
            mLayoutListener.pause();
        }
        mLayoutListener = listener;
    }

    public Pausable getLayoutListener() {
        return mLayoutListener;
    }

    private boolean isHorizontal() {
        return getOrientation() == HORIZONTAL;
    }

    // ---- layout ----

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // A positive setting replaces the default extra space on both ends; otherwise the
        // superclass decides.
        return mExtraLayoutSpace > 0 ? mExtraLayoutSpace : super.getExtraLayoutSpace(state);
    }

    @Override
    public boolean canScrollHorizontally() {
        // RecyclerView checks these before scrolling, so with scrolling off neither user nor
        // programmatic scrolls move the grid.
        return mScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void addView(View child) {
        // The row size has to be in the LayoutParams before the view is added and measured.
        applyRowSize(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        applyRowSize(child);
        super.addView(child, index);
    }

    private void applyRowSize(View child) {
        if (mRowSizeSecondary <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (isHorizontal()) {
            // In a horizontal layout, rows stack vertically, so the cross size is the height; in a
            // vertical layout it is the width.
            lp.height = mRowSizeSecondary;
        } else {
            lp.width = mRowSizeSecondary;
        }
    }

    /** Places a single row (or column) across the layout direction as the gravity asks. */
    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        // Only a single row or column is shifted; multi-span grids keep the superclass placement.
        if (getSpanCount() == 1) {
            if (isHorizontal()) {
                int space = getHeight() - getPaddingTop() - getPaddingBottom();
                int size = bottom - top;
                int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
                // With 400 px of space and a 100 px item, center gives a shift of 150 and bottom
                // gives 300. An item larger than the space gives a negative shift, which is
                // ignored.
                int shift = vertical == Gravity.CENTER_VERTICAL ? (space - size) / 2
                        : vertical == Gravity.BOTTOM ? space - size : 0;
                if (shift > 0) {
                    top += shift;
                    bottom += shift;
                }
            } else {
                int space = getWidth() - getPaddingLeft() - getPaddingRight();
                int size = right - left;
                // getAbsoluteGravity resolves START and END by layout direction, so the default
                // START becomes RIGHT in RTL and moves a narrower column to the right.
                int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
                int shift = horizontal == Gravity.CENTER_HORIZONTAL ? (space - size) / 2
                        : horizontal == Gravity.RIGHT ? space - size : 0;
                if (shift > 0) {
                    left += shift;
                    right += shift;
                }
            }
        }
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (mLayoutListener != null) {
            // The listener is paused for the whole layout and resumed later in afterLayout, once
            // the grid is idle.
            mLayoutListener.pause();
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // The selection is kept inside the new item count. Zero items clear it, an unset selection
        // takes 0, and a position past the end takes the last item; for example, 12 with 10 items
        // becomes 9.
        int count = state.getItemCount();
        boolean changed = false;
        if (count == 0) {
            if (mFocusPosition != RecyclerView.NO_POSITION) {
                mFocusPosition = RecyclerView.NO_POSITION;
                mSubFocusPosition = 0;
                changed = true;
            }
        } else if (mFocusPosition == RecyclerView.NO_POSITION) {
            mFocusPosition = 0;
            changed = true;
        } else if (mFocusPosition >= count) {
            mFocusPosition = count - 1;
            mSubFocusPosition = 0;
            changed = true;
        }
        if (changed) {
            // A changed selection becomes pending, so afterLayout focuses and aligns it without
            // animation.
            mPendingSelection = true;
            mPendingSmooth = false;
        }
        // Pre-layout passes, run for predictive animations, neither dispatch nor post.
        if (!state.isPreLayout()) {
            mPostLayoutDispatch |= changed;
        }
        if (!state.isPreLayout() && !mPostLayoutQueued) {
            mPostLayoutQueued = true;
            // Posted so that focusing, scrolling and listener calls run after the layout pass
            // rather than inside it.
            mBaseGridView.post(new Runnable() {
                @Override
                public void run() {
                    mPostLayoutQueued = false;
                    boolean dispatch = mPostLayoutDispatch;
                    mPostLayoutDispatch = false;
                    afterLayout(dispatch);
                }
            });
        }
    }

    /**
     * After a layout: a pending selection gets its focus and its place, a grid that holds the
     * focus gives it to the selected item again, and the layout listener resumes when idle.
     */
    private void afterLayout(boolean dispatch) {
        if (dispatch) {
            dispatchChildSelected();
        }
        // Checked before resolvePendingSelection. If the view exists, that call reports
        // "positioned" itself, through focusing or scrollToView. If the view is missing,
        // "positioned" is reported here unless a scroll is still due to report it.
        boolean resolved = dispatch && getSelectedView() != null;
        resolvePendingSelection();
        if (dispatch && !resolved) {
            if (!mPendingPositioned) {
                dispatchChildSelectedAndPositioned();
            }
        }
        // Resumes only when no scroll is running; otherwise onScrollStateChanged resumes it when
        // the scroll stops.
        if (mLayoutListener != null && mBaseGridView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mLayoutListener.resume();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A selection that smoothScrollToPosition was bringing into layout is finished once
            // the scroll stops.
            if (mPendingSelection) {
                resolvePendingSelection();
            }
            // Checked again because resolvePendingSelection may have just started a smooth scroll;
            // "positioned" then waits for that scroll to end.
            if (mPendingPositioned && mBaseGridView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchChildSelectedAndPositioned();
            }
            if (mLayoutListener != null) {
                mLayoutListener.resume();
            }
        } else if (mLayoutListener != null) {
            mLayoutListener.pause();
        }
    }

    // ---- alignment ----

    /**
     * The distance to scroll so that view stands at the window's key line (or, with the item or
     * page strategy, just inside the window). Never past the first or last item where the window
     * alignment keeps that edge.
     */
    int getAlignmentDelta(View view) {
        boolean horizontal = isHorizontal();
        int size = horizontal ? getWidth() : getHeight();
        int paddingLow = horizontal ? getPaddingLeft() : getPaddingTop();
        int paddingHigh = horizontal ? getPaddingRight() : getPaddingBottom();
        int start = horizontal ? getDecoratedLeft(view) : getDecoratedTop(view);
        int end = horizontal ? getDecoratedRight(view) : getDecoratedBottom(view);
        int delta;
        // The item and page strategies both scroll only far enough to show the item. In a 1000 px
        // window with no padding, an item at -50..150 gives -50, and one at 900..1100 gives 100.
        if (mFocusScrollStrategy != BaseGridView.FOCUS_SCROLL_ALIGNED) {
            if (start < paddingLow) {
                delta = start - paddingLow;
            } else if (end > size - paddingHigh) {
                // The min keeps an item larger than the window from having its start scrolled out.
                // For an item at 600..1800, the overflow is 800 and the start is 600, so the
                // result is 600.
                delta = Math.min(end - (size - paddingHigh), start - paddingLow);
            } else {
                delta = 0;
            }
            return delta;
        }
        // Example: an item at 200..400 with offset 0 and 50 percent gives a key of 300. A 1000 px
        // window with offset 0 and 50 percent gives 500. The delta is -200, scrolling back so the
        // item's centre lands on 500.
        int itemKey = start + mItemAlignmentOffset;
        if (mItemAlignmentOffsetPercent >= 0) {
            itemKey += Math.round((end - start) * mItemAlignmentOffsetPercent / 100f);
        }
        // A negative offset counts from the far end: -100 in a 1000 px window gives 900. Padding
        // is not part of the key line.
        int windowKey = mWindowAlignmentOffset >= 0 ? mWindowAlignmentOffset : size + mWindowAlignmentOffset;
        if (mWindowAlignmentOffsetPercent >= 0) {
            windowKey += Math.round(size * mWindowAlignmentOffsetPercent / 100f);
        }
        delta = itemKey - windowKey;
        // When the last item is laid out, the delta is capped so its end stops at the window's
        // end. A last item ending at 1100 in a 1000 px window allows at most 100. A last item
        // already inside the window allows 0.
        if ((mWindowAlignment & BaseGridView.WINDOW_ALIGN_HIGH_EDGE) != 0) {
            View last = findViewByPosition(getItemCount() - 1);
            if (last != null) {
                int lastEnd = horizontal ? getDecoratedRight(last) : getDecoratedBottom(last);
                delta = Math.min(delta, Math.max(0, lastEnd - (size - paddingHigh)));
            }
        }
        // Applied after the high edge, so the low edge wins when both apply, as with content
        // shorter than the window. A first item starting at -300 limits the delta to no less than
        // -300.
        if ((mWindowAlignment & BaseGridView.WINDOW_ALIGN_LOW_EDGE) != 0) {
            View first = findViewByPosition(0);
            if (first != null) {
                int firstStart = horizontal ? getDecoratedLeft(first) : getDecoratedTop(first);
                delta = Math.max(delta, Math.min(0, firstStart - paddingLow));
            }
        }
        return delta;
    }

    /**
     * The scroll that would bring view to its aligned place: deltas[0] along the layout, deltas[1]
     * across it (always 0, the grid does not scroll across). childView, the focused view inside
     * view, may be null. Returns whether any scroll is needed.
     */
    public boolean getScrollPosition(View view, View childView, int[] deltas) {
        deltas[0] = getAlignmentDelta(view);
        deltas[1] = 0;
        return deltas[0] != 0;
    }

    void scrollToView(View view, boolean smooth) {
        int delta = getAlignmentDelta(view);
        // When no scroll is needed or scrolling is disabled, the item counts as positioned at
        // once.
        if (delta == 0 || !mScrollEnabled) {
            mPendingPositioned = false;
            dispatchChildSelectedAndPositioned();
            return;
        }
        // A smooth scroll reports "positioned" from onScrollStateChanged when it goes idle;
        // scrollBy is immediate, so the report is made straight away.
        mPendingPositioned = true;
        int dx = isHorizontal() ? delta : 0;
        int dy = isHorizontal() ? 0 : delta;
        if (smooth) {
            mBaseGridView.smoothScrollBy(dx, dy);
        } else {
            mBaseGridView.scrollBy(dx, dy);
            dispatchChildSelectedAndPositioned();
        }
    }

    // ---- focus ----

    @Override
    public boolean onRequestChildFocus(android.support.v7.widget.RecyclerView parent, RecyclerView.State state, View child, View focused) {
        // Returning true tells RecyclerView the request is handled, so its default scroll to the
        // child does not run; alignment comes only from scrollToView.
        if (mFocusSearchDisabled) {
            return true;
        }
        int position = getPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return true;
        }
        boolean changed = position != mFocusPosition;
        mFocusPosition = position;
        if (changed) {
            // The sub position is reset only when the focus moves to another item.
            mSubFocusPosition = 0;
        }
        // During layout no scroll can be computed, so the selection becomes pending for
        // afterLayout.
        if (parent.isComputingLayout() || parent.isLayoutRequested()) {
            mPendingSelection = true;
            mPendingSmooth = false;
        } else {
            // The scroll is smooth unless focusAndAlign asked for an immediate one.
            scrollToView(child, !mScrollImmediate);
        }
        if (changed) {
            dispatchChildSelected();
        }
        return true;
    }

    @Override
    public boolean requestChildRectangleOnScreen(android.support.v7.widget.RecyclerView parent, View child, android.graphics.Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Returning false stops RecyclerView's own rectangle scrolling, so only getAlignmentDelta
        // decides where items rest.
        return false;
    }

    /**
     * Focus entering the grid goes to the selected item (unless the grid is not focus memorable);
     * inside the grid every item may take it.
     */
    @Override
    public boolean onAddFocusables(android.support.v7.widget.RecyclerView recyclerView, ArrayList<View> views, int direction, int focusableMode) {
        // Returning true with no views added makes the grid offer no focusables while focus search
        // is disabled.
        if (mFocusSearchDisabled) {
            return true;
        }
        // Returning false gives RecyclerView's default behaviour, which adds every child. That
        // happens inside the grid, or when focus memory is off.
        if (recyclerView.hasFocus() || !mFocusMemorable) {
            return false;
        }
        View selected = getSelectedView();
        if (selected == null) {
            return false;
        }
        int before = views.size();
        selected.addFocusables(views, direction, focusableMode);
        // Falls back to the default search when the selected view offered no focusables.
        return views.size() > before;
    }

    /**
     * Movements independent of orientation: ITEM moves along the layout to the next span group,
     * and ROW moves across it within the group.
     */
    private static final int PREV_ITEM = 0;
    private static final int NEXT_ITEM = 1;
    private static final int PREV_ROW = 2;
    private static final int NEXT_ROW = 3;

    private int getMovement(int direction) {
        // In RTL the left and right keys swap, wherever they map to item moves or row moves.
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isHorizontal()) {
            switch (direction) {
                case View.FOCUS_LEFT:
                    return rtl ? NEXT_ITEM : PREV_ITEM;
                case View.FOCUS_RIGHT:
                    return rtl ? PREV_ITEM : NEXT_ITEM;
                case View.FOCUS_UP:
                    return PREV_ROW;
                case View.FOCUS_DOWN:
                    return NEXT_ROW;
                default:
                    return -1;
            }
        }
        switch (direction) {
            case View.FOCUS_LEFT:
                return rtl ? NEXT_ROW : PREV_ROW;
            case View.FOCUS_RIGHT:
                return rtl ? PREV_ROW : NEXT_ROW;
            case View.FOCUS_UP:
                return PREV_ITEM;
            case View.FOCUS_DOWN:
                return NEXT_ITEM;
            default:
                return -1;
        }
    }

    /**
     * D-pad moves go from item to item of the grid: along the layout by a whole row of the grid,
     * across it to the neighbour in the same row. At the grid's end the focus stays unless the
     * focus-out settings let it leave.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if (mFocusSearchDisabled) {
            // Returning the focused view keeps the focus where it is.
            return focused;
        }
        int movement = getMovement(direction);
        if (movement < 0) {
            // Returning null lets the platform's normal focus search run, for example for
            // FOCUS_FORWARD or FOCUS_BACKWARD.
            return null;
        }
        View item = mBaseGridView.findContainingItemView(focused);
        if (item == null) {
            return null;
        }
        int position = getPosition(item);
        int count = getItemCount();
        if (position == RecyclerView.NO_POSITION || count == 0) {
            return null;
        }
        int spans = getSpanCount();
        SpanSizeLookup lookup = getSpanSizeLookup();
        int group = lookup.getSpanGroupIndex(position, spans);
        int target;
        // Along the layout, the target is the first item of the neighbouring span group whose span
        // index passes the current one, or else that group's last item scanned. With 3 spans,
        // moving forward from position 4 (group 1, span 1) skips 5 and stops at 7; moving back
        // stops at 1.
        if (movement == NEXT_ITEM || movement == PREV_ITEM) {
            int step = movement == NEXT_ITEM ? 1 : -1;
            int span = lookup.getSpanIndex(position, spans);
            target = RecyclerView.NO_POSITION;
            for (int p = position + step; p >= 0 && p < count; p += step) {
                int g = lookup.getSpanGroupIndex(p, spans);
                if (g == group) {
                    continue;
                }
                // Any group beyond the neighbouring one ends the scan.
                if (g != group + step) {
                    break;
                }
                target = p;
                if ((step > 0 && lookup.getSpanIndex(p, spans) >= span)
                        || (step < 0 && lookup.getSpanIndex(p, spans) <= span)) {
                    break;
                }
            }
            // No neighbouring group means the grid's end. null lets the focus leave when allowed;
            // otherwise it stays.
            if (target == RecyclerView.NO_POSITION) {
                boolean allowed = movement == NEXT_ITEM ? mFocusOutEnd : mFocusOutFront;
                return allowed ? null : focused;
            }
        } else {
            int step = movement == NEXT_ROW ? 1 : -1;
            target = position + step;
            // Across the layout the neighbour is the adjacent position, but only inside the same
            // span group; at a group boundary the side focus-out flags decide.
            if (target < 0 || target >= count || lookup.getSpanGroupIndex(target, spans) != group) {
                boolean allowed = movement == NEXT_ROW ? mFocusOutSideEnd : mFocusOutSideStart;
                return allowed ? null : focused;
            }
        }
        View view = findViewByPosition(target);
        if (view != null && view.hasFocusable()) {
            return view;
        }
        // If the target is not laid out or cannot take focus, it is selected smoothly and the
        // focus stays. The pending selection moves the focus once the item is laid out and the
        // scroll ends.
        setSelection(target, true);
        return focused;
    }
}
