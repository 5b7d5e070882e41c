/*
 * A D-pad driven RecyclerView that creates its own GridLayoutManager in the constructor and hands
 * nearly every setting to it. Selection, alignment, spacing and focus-out options are stored in
 * the layout manager and read there at layout, scroll and focus-search time. Spacing is applied by
 * a private item decoration that reads the layout manager's primary and secondary spacing on each
 * offset pass. Key and touch events pass through optional listeners around the normal dispatch.
 * The focused child is drawn last. Focus asked of the grid goes first to the selected item.
 */
package com.tencent.qqlivetv.widget.gridview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.widget.OnChildViewHolderSelectedListener;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * A list for the remote control: one item is selected at a time and scrolled to the window's key
 * line; the D-pad moves the selection from item to item. The layout is a {@link GridLayoutManager}
 * made by the subclass, horizontal ({@link HorizontalGridView}) or vertical
 * ({@link VerticalGridView}).
 */
public abstract class BaseGridView extends RecyclerView {

    /** The selected item is always scrolled to the window's key line. */
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    /** The list scrolls only as far as the selected item must to be shown whole. */
    public static final int FOCUS_SCROLL_ITEM = 1;
    /** The list scrolls by pages to show the selected item. */
    public static final int FOCUS_SCROLL_PAGE = 2;

    /** No edge keeps the alignment from scrolling. */
    public static final int WINDOW_ALIGN_NO_EDGE = 0;
    /** The first item's start stays at the window's start. */
    public static final int WINDOW_ALIGN_LOW_EDGE = 1;
    /** The last item's end stays at the window's end. */
    public static final int WINDOW_ALIGN_HIGH_EDGE = 1 << 1;
    /**
     * Both bits set. getAlignmentDelta tests each bit on its own, and the low-edge limit is
     * applied last.
     */
    public static final int WINDOW_ALIGN_BOTH_EDGE = WINDOW_ALIGN_LOW_EDGE | WINDOW_ALIGN_HIGH_EDGE;
    /**
     * The value -1 turns off the percent part of the window key line.
     * setWindowAlignmentOffsetPercent accepts it besides 0..100, and getAlignmentDelta adds the
     * percent only when it is at least 0.
     */
    public static final float WINDOW_ALIGN_OFFSET_PERCENT_DISABLED = -1;
    /**
     * The same -1 value for the item's own key point. setItemAlignmentOffsetPercent passes any
     * value through, and getAlignmentDelta skips the percent whenever it is below 0.
     */
    public static final float ITEM_ALIGN_OFFSET_PERCENT_DISABLED = -1;

    /** Sees key events before the grid handles them. */
    public interface OnKeyInterceptListener {
        /**
         * Returning true ends dispatch: neither the grid nor the unhandled-key listener sees the
         * event.
         */
        boolean onInterceptKeyEvent(KeyEvent event);
    }

    /** Gets the key events that neither the grid nor its items handled. */
    public interface OnUnhandledKeyListener {
        /**
         * Called only after the grid and its children return false; its result becomes the result
         * of dispatchKeyEvent.
         */
        boolean onUnhandledKey(KeyEvent event);
    }

    /** Sees touch events before the grid handles them. */
    public interface OnTouchInterceptListener {
        /**
         * Returning true consumes the touch before RecyclerView's own touch handling runs.
         */
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    /**
     * Created once in the constructor and installed for the grid's whole life. The setters below
     * read and write its state rather than fields of this view.
     */
    protected final GridLayoutManager mLayoutManager;
    private OnKeyInterceptListener mOnKeyInterceptListener;
    private OnUnhandledKeyListener mOnUnhandledKeyListener;
    private OnTouchInterceptListener mOnTouchInterceptListener;
    /**
     * Starts true, matching an animator left in place by the constructor. Turning it off moves
     * that animator into mSavedItemAnimator.
     */
    private boolean mAnimateChildLayout = true;
    /**
     * Holds the animator removed while animation is off, so turning animation back on restores
     * that same instance.
     */
    private android.support.v7.widget.RecyclerView.ItemAnimator mSavedItemAnimator;
    /**
     * Only recorded here; the reorder itself happens in getChildDrawingOrder.
     */
    private boolean mFocusDrawingOrderEnabled = true;

    /**
     * The layout manager must exist before anything else, because initBaseGridViewAttributes and
     * every spacing or focus setter delegate to mLayoutManager.
     */
    public BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(this, orientation);
        setLayoutManager(mLayoutManager);
        // The platform's own focus restore after layout is turned off. GridLayoutManager's
        // after-layout pass gives the focus back to the selected item instead.
        setPreserveFocusAfterLayout(false);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        // Without this, getChildDrawingOrder below is never consulted.
        setChildrenDrawingOrderEnabled(true);
        setWillNotDraw(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Turning off change animations rebinds a changed item in place rather than cross-fading a
        // second copy of it.
        if (getItemAnimator() instanceof android.support.v7.widget.SimpleItemAnimator) {
            ((android.support.v7.widget.SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // One decoration serves all items. Changing the spacing later only needs
        // invalidateItemDecorations, which the layout manager's spacing setters call.
        addItemDecoration(new SpacingDecoration());
        // Runs last because it calls the spacing, focus-out and gravity setters, which need
        // mLayoutManager.
        initBaseGridViewAttributes(context, attrs);
    }

    private void initBaseGridViewAttributes(Context context, AttributeSet attrs) {
        // With no XML attributes, the layout manager keeps its own field defaults.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseGridView);
        try {
            // The fallbacks repeat the layout manager's field defaults: leaving through the front
            // or end ends is blocked, and leaving through the sides is allowed.
            mLayoutManager.setFocusOutAllowed(a.getBoolean(R.styleable.BaseGridView_focusOutFront, false),
                    a.getBoolean(R.styleable.BaseGridView_focusOutEnd, false));
            mLayoutManager.setFocusOutSideAllowed(a.getBoolean(R.styleable.BaseGridView_focusOutSideStart, true),
                    a.getBoolean(R.styleable.BaseGridView_focusOutSideEnd, true));
            // itemSpacing is the fallback for both directions. With itemSpacing 8 and
            // verticalSpacing 12, vertical spacing becomes 12 and horizontal spacing becomes 8.
            int itemSpacing = a.getDimensionPixelSize(R.styleable.BaseGridView_itemSpacing, 0);
            setVerticalSpacing(a.getDimensionPixelSize(R.styleable.BaseGridView_verticalSpacing, itemSpacing));
            setHorizontalSpacing(a.getDimensionPixelSize(R.styleable.BaseGridView_horizontalSpacing, itemSpacing));
            // Gravity is set only when the attribute is present, so the default START | TOP is not
            // replaced by 0.
            if (a.hasValue(R.styleable.BaseGridView_android_gravity)) {
                setGravity(a.getInt(R.styleable.BaseGridView_android_gravity, 0));
            }
        } finally {
            // The TypedArray is recycled in finally, so it is returned even when a setter throws.
            a.recycle();
        }
    }

    /** Whether this grid lays its items out horizontally. */
    boolean isHorizontalLayout() {
        // The spacing setters and the decoration use this to map horizontal and vertical onto
        // along-the-layout (primary) and across-the-layout (secondary).
        return mLayoutManager.getOrientation() == HORIZONTAL;
    }

    public void setSelectedPosition(int position) {
        // Jumps without animation. If the item is not laid out yet, the selection is finished
        // after the next layout.
        mLayoutManager.setSelection(position, false);
    }

    public void setSelectedPositionSmooth(int position) {
        // Animates the scroll; an item not yet laid out is reached with smoothScrollToPosition.
        mLayoutManager.setSelection(position, true);
    }

    /** Selects position, and subposition inside its item. */
    public void setSelectedPositionWithSub(int position, int subposition) {
        mLayoutManager.setSelection(position, subposition, false);
    }

    public void setSelectedPositionSmoothWithSub(int position, int subposition) {
        mLayoutManager.setSelection(position, subposition, true);
    }

    public int getSelectedPosition() {
        return mLayoutManager.getSelection();
    }

    public int getSelectedSubPosition() {
        return mLayoutManager.getSubSelection();
    }

    /**
     * Sets the single selection listener; null clears it. Listeners added with
     * addOnChildViewHolderSelectedListener are kept separately.
     */
    public void setOnChildViewHolderSelectedListener(@Nullable GridSelectionListener listener) {
        mLayoutManager.setOnChildViewHolderSelectedListener(listener);
    }

    /** Takes a plain selection callback, which hears only of the selection (not of its end). */
    public void setOnChildViewHolderSelectedListener(@Nullable final OnChildViewHolderSelectedListener listener) {
        // A null, or a listener that already is a GridSelectionListener, is passed straight
        // through; casting null is allowed.
        if (listener == null || listener instanceof GridSelectionListener) {
            setOnChildViewHolderSelectedListener((GridSelectionListener) listener);
            return;
        }
        // A new wrapper is made on each call, and it replaces the single listener set earlier.
        setOnChildViewHolderSelectedListener(new GridSelectionListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                listener.onChildViewHolderSelected(parent, child, position, subposition);
            }
        });
    }

    /**
     * Kept in a list next to the single listener; adding the same listener twice has no effect.
     */
    public void addOnChildViewHolderSelectedListener(GridSelectionListener listener) {
        mLayoutManager.addOnChildViewHolderSelectedListener(listener);
    }

    public void removeOnChildViewHolderSelectedListener(GridSelectionListener listener) {
        mLayoutManager.removeOnChildViewHolderSelectedListener(listener);
    }

    /**
     * True while a selection waits for layout, while a "positioned" callback is due, or while the
     * grid is scrolling.
     */
    public boolean hasPendingMovement() {
        return mLayoutManager.hasPendingMovement();
    }

    public void setFocusScrollStrategy(int scrollStrategy) {
        // Only the three FOCUS_SCROLL_ constants are accepted; any other value throws before
        // anything is stored.
        if (scrollStrategy != FOCUS_SCROLL_ALIGNED && scrollStrategy != FOCUS_SCROLL_ITEM
                && scrollStrategy != FOCUS_SCROLL_PAGE) {
            throw new IllegalArgumentException("Invalid scrollStrategy");
        }
        mLayoutManager.setFocusScrollStrategy(scrollStrategy);
        requestLayout();
    }

    public int getFocusScrollStrategy() {
        return mLayoutManager.getFocusScrollStrategy();
    }

    /**
     * A WINDOW_ALIGN_ bit set; no check is made on the value.
     */
    public void setWindowAlignment(int windowAlignment) {
        mLayoutManager.setWindowAlignment(windowAlignment);
        requestLayout();
    }

    public int getWindowAlignment() {
        return mLayoutManager.getWindowAlignment();
    }

    /**
     * A negative offset counts from the far end of the window. In getAlignmentDelta, -100 in a
     * 1000 px window puts the key line at 900 before any percent is added.
     */
    public void setWindowAlignmentOffset(int offset) {
        mLayoutManager.setWindowAlignmentOffset(offset);
        requestLayout();
    }

    public int getWindowAlignmentOffset() {
        return mLayoutManager.getWindowAlignmentOffset();
    }

    public void setWindowAlignmentOffsetPercent(float offsetPercent) {
        // Only 0..100 or the disabled value -1 is accepted; for example, 150 throws.
        if ((offsetPercent < 0 || offsetPercent > 100) && offsetPercent != WINDOW_ALIGN_OFFSET_PERCENT_DISABLED) {
            throw new IllegalArgumentException("offsetPercent must be 0..100 or -1");
        }
        mLayoutManager.setWindowAlignmentOffsetPercent(offsetPercent);
        requestLayout();
    }

    public float getWindowAlignmentOffsetPercent() {
        return mLayoutManager.getWindowAlignmentOffsetPercent();
    }

    public void setItemAlignmentOffset(int offset) {
        mLayoutManager.setItemAlignmentOffset(offset);
        requestLayout();
    }

    /**
     * Unlike the window percent, no range check is made here.
     */
    public void setItemAlignmentOffsetPercent(float offsetPercent) {
        mLayoutManager.setItemAlignmentOffsetPercent(offsetPercent);
        requestLayout();
    }

    /** Space between items, both along and across the layout. */
    public void setItemSpacing(int spacing) {
        // Both directions receive the same value; each setter works out which of primary or
        // secondary it changes.
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }

    public void setItemMargin(int margin) {
        setItemSpacing(margin);
    }

    /**
     * In a horizontal grid, horizontal space lies along the layout (primary). In a vertical grid
     * it lies between columns (secondary).
     */
    public void setHorizontalSpacing(int spacing) {
        if (isHorizontalLayout()) {
            mLayoutManager.setPrimarySpacing(spacing);
        } else {
            mLayoutManager.setSecondarySpacing(spacing);
        }
    }

    public int getHorizontalSpacing() {
        return isHorizontalLayout() ? mLayoutManager.getPrimarySpacing() : mLayoutManager.getSecondarySpacing();
    }

    public void setHorizontalMargin(int margin) {
        setHorizontalSpacing(margin);
    }

    /**
     * The mirror of setHorizontalSpacing: in a horizontal grid, vertical space lies between rows
     * (secondary).
     */
    public void setVerticalSpacing(int spacing) {
        if (isHorizontalLayout()) {
            mLayoutManager.setSecondarySpacing(spacing);
        } else {
            mLayoutManager.setPrimarySpacing(spacing);
        }
    }

    public int getVerticalSpacing() {
        return isHorizontalLayout() ? mLayoutManager.getSecondarySpacing() : mLayoutManager.getPrimarySpacing();
    }

    public void setVerticalMargin(int margin) {
        setVerticalSpacing(margin);
    }

    /** How a single row (or column) sits across the layout: a {@link android.view.Gravity}. */
    public void setGravity(int gravity) {
        // Only a grid with a span count of 1 uses it, in layoutDecoratedWithMargins.
        mLayoutManager.setGravity(gravity);
    }

    /** Lays out this many pixels beyond each end of the window, so items are ready to scroll in. */
    public void setExtraLayoutSpace(int extraLayoutSpace) {
        // Only a positive value replaces RecyclerView's own extra space; 0 or less returns to the
        // default.
        mLayoutManager.setExtraLayoutSpace(extraLayoutSpace);
    }

    public int getExtraLayoutSpace() {
        return mLayoutManager.getExtraLayoutSpace();
    }

    /**
     * Whether D-pad moves along the layout may leave the grid before the first row or after the
     * last one. When they may not, the focus stays on the current item.
     */
    public void setFocusOutAllowed(boolean throughFront, boolean throughEnd) {
        mLayoutManager.setFocusOutAllowed(throughFront, throughEnd);
    }

    /**
     * The same rule for moves across the layout, past the first or last item of a row.
     */
    public void setFocusOutSideAllowed(boolean throughStart, boolean throughEnd) {
        mLayoutManager.setFocusOutSideAllowed(throughStart, throughEnd);
    }

    public void setFocusSearchDisabled(boolean disabled) {
        // Blocking descendants stops children from taking the focus. The layout manager also keeps
        // the current focus on every search and ignores child focus requests while disabled.
        setDescendantFocusability(disabled ? FOCUS_BLOCK_DESCENDANTS : FOCUS_AFTER_DESCENDANTS);
        mLayoutManager.setFocusSearchDisabled(disabled);
    }

    public boolean isFocusSearchDisabled() {
        return mLayoutManager.isFocusSearchDisabled();
    }

    public void setScrollEnabled(boolean enabled) {
        // When off, canScrollHorizontally and canScrollVertically report false. scrollToView then
        // reports the item as positioned without scrolling.
        mLayoutManager.setScrollEnabled(enabled);
    }

    public boolean isScrollEnabled() {
        return mLayoutManager.isScrollEnabled();
    }

    /** Whether items animate when the data changes. */
    public void setAnimateChildLayout(boolean animateChildLayout) {
        // Acting only on a real change keeps a second call with false from saving the already
        // removed null animator over the real one.
        if (mAnimateChildLayout != animateChildLayout) {
            mAnimateChildLayout = animateChildLayout;
            if (!mAnimateChildLayout) {
                // The current animator is saved before it is removed, so it can be restored later.
                mSavedItemAnimator = getItemAnimator();
                super.setItemAnimator(null);
            } else {
                super.setItemAnimator(mSavedItemAnimator);
            }
        }
    }

    public boolean isChildLayoutAnimated() {
        return mAnimateChildLayout;
    }

    /** Draws the focused item last, above its neighbours (which a scaled focus overlaps). */
    public void setFocusDrawingOrderEnabled(boolean enabled) {
        mFocusDrawingOrderEnabled = enabled;
        // Turning this off also stops getChildDrawingOrder from being called.
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    public boolean isFocusDrawingOrderEnabled() {
        return mFocusDrawingOrderEnabled;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        View focused = getFocusedChild();
        // A focused view that is not a direct child gives -1, and the normal order is used.
        int focusIndex = focused == null ? -1 : indexOfChild(focused);
        if (!mFocusDrawingOrderEnabled || focusIndex < 0) {
            return i;
        }
        // Children before the focused one keep their order, the ones after it are drawn in
        // reverse, and the focused child is drawn last. With 5 children and focus at 1, draw steps
        // 0..4 map to 0, 4, 3, 2, 1.
        if (i < focusIndex) {
            return i;
        } else if (i < childCount - 1) {
            return focusIndex + childCount - 1 - i;
        } else {
            return focusIndex;
        }
    }

    public void setOnKeyInterceptListener(OnKeyInterceptListener listener) {
        mOnKeyInterceptListener = listener;
    }

    public void setOnUnhandledKeyListener(OnUnhandledKeyListener listener) {
        mOnUnhandledKeyListener = listener;
    }

    public void setOnTouchInterceptListener(OnTouchInterceptListener listener) {
        mOnTouchInterceptListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Order: the intercept listener, then normal dispatch (including focus search), then the
        // unhandled-key listener for anything left over.
        if (mOnKeyInterceptListener != null && mOnKeyInterceptListener.onInterceptKeyEvent(event)) {
            return true;
        }
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        return mOnUnhandledKeyListener != null && mOnUnhandledKeyListener.onUnhandledKey(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mOnTouchInterceptListener != null && mOnTouchInterceptListener.onInterceptTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Focus asked of the grid goes to its selected item. */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // getSelectedView is null when the selected item is not laid out; the platform's own
        // descendant search then runs.
        View selected = mLayoutManager.getSelectedView();
        if (selected != null && selected.requestFocus(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * The spacing between items: before every item but those of the first row (along the layout)
     * and before every item but the first of its row (across it).
     */
    private class SpacingDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // outRect is reused across items, so it is cleared before any early return.
            outRect.set(0, 0, 0, 0);
            int primary = mLayoutManager.getPrimarySpacing();
            int secondary = mLayoutManager.getSecondarySpacing();
            // With no spacing at all, every item gets zero offsets and the span lookups are
            // skipped.
            if (primary == 0 && secondary == 0) {
                return;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Only the support grid's LayoutParams carry the span index this needs.
            if (!(lp instanceof android.support.v7.widget.GridLayoutManager.LayoutParams)) {
                return;
            }
            int position = ((android.support.v7.widget.GridLayoutManager.LayoutParams) lp).getViewLayoutPosition();
            int spanIndex = ((android.support.v7.widget.GridLayoutManager.LayoutParams) lp).getSpanIndex();
            int spans = mLayoutManager.getSpanCount();
            // An item is on the first line when its span group is 0. A negative layout position is
            // treated as first-line too. With 3 spans of size 1, position 4 is in group 1 with
            // span index 1, so it gets primary spacing before it and secondary spacing across.
            boolean firstLine = position < 0
                    || mLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spans) == 0;
            int before = firstLine ? 0 : primary;
            int across = spanIndex > 0 ? secondary : 0;
            // Along a horizontal layout the leading edge is left and the cross edge is top; a
            // vertical layout swaps them. Only leading edges get space, so the last item of a row
            // or line gets none after it.
            if (isHorizontalLayout()) {
                outRect.left = before;
                outRect.top = across;
            } else {
                outRect.top = before;
                outRect.left = across;
            }
        }
    }
}
