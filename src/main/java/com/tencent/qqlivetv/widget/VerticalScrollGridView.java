/*
 * Extends the vertical grid with continuous scrolling while a D-pad key is held, extra key
 * handling through SafeScrollingHandler, and mapping of mouse-wheel or rotary input to focus
 * moves. Every key event first goes to LongPressScrolling; while it reports a long press,
 * smoothScrollBy swaps the normal animation for a steady one at scrollPxPerFrame or a default
 * speed. Keys the grid leaves unhandled then go to the safe-scrolling handler, built on first use
 * with the switch read from the view's attributes. Several helpers reach into rows that are
 * themselves TvRecyclerViewGroup or RecyclerView instances to find visible child positions and
 * view holders.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.utils.LongPressScrolling;
import com.tencent.qqlivetv.utils.SafeScrollingHandler;
import com.tencent.qqlivetv.utils.SteadyLinearInterpolator;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

public class VerticalScrollGridView extends VerticalGridView {

    /**
     * Read from attribute index 1 and passed to SafeScrollingHandler only when that handler is
     * built on the first key event.
     */
    private boolean safeScrollEnabled = true;

    /**
     * used for long press to scroll
     */
    private float scrollPxPerFrame = Float.NEGATIVE_INFINITY;

    @Nullable
    private SafeScrollingHandler safeScrolling = null;

    @Nullable
    private LongPressScrolling longPressScrolling = null;

    public VerticalScrollGridView(@NonNull Context context) {
        super(context, null);
        readAttributes(context, null);
    }

    public VerticalScrollGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;

        try {
            // Index 0 is read as the long-press speed and index 1 as the safe-scroll switch; any
            // exception is logged and leaves the remaining defaults in place, and the array is
            // recycled in every case.
            typedArray = context.obtainStyledAttributes(
                    attrs, R.styleable.VerticalScrollGridView, 0, 0);
            safeScrollEnabled = typedArray.getBoolean(1, true);
            scrollPxPerFrame = typedArray.getFloat(0, Float.NEGATIVE_INFINITY);
        } catch (Exception e) {
            TvLog2.error("VerticalScrollGridView", e);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // handle long key-press
        getLongPressScrolling().handleKeyEvent(event);

        // The long-press handler above runs before this call, so it sees every key event,
        // including those the grid goes on to consume.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }

        // Only keys the grid left unhandled reach the safe-scrolling handler; its result decides
        // the return value.
        if (getSafeScrolling().handleKeyEvent(event)) {
            return true;
        }

        return false;
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {

        // While a long press is active, each scroll request becomes a steady linear scroll; with
        // scrollPxPerFrame set to 12 that per-frame speed is used, while the unset
        // negative-infinity value takes the default branch.
        if (getLongPressScrolling().isLongPressScrolling()) {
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
            safeScrolling = new SafeScrollingHandler(this, safeScrollEnabled);
        }
        return safeScrolling;
    }

    @NonNull
    private LongPressScrolling getLongPressScrolling() {
        // Created on first use by key dispatch, smoothScrollBy or the listener setter.
        if (longPressScrolling == null) {
            longPressScrolling = new LongPressScrolling(this);
        }
        return longPressScrolling;
    }

    public void setScrollPxPerFrame(float scrollPxPerFrame) {
        this.scrollPxPerFrame = scrollPxPerFrame;
    }

    public void setOnLongScrollingListener(LongPressScrolling.LongPressListener pressListener) {
        getLongPressScrolling().setListener(pressListener);
    }

    public int getFirstVisibleIndex() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        GridLayoutManager gridLayoutManager = null;
        if(layoutManager instanceof GridLayoutManager) gridLayoutManager = (GridLayoutManager) layoutManager;
        else return -1;

        return gridLayoutManager.findFirstVisibleItemPosition();
    }

    public int getLastVisibleIndex() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        GridLayoutManager gridLayoutManager = null;
        if(layoutManager instanceof GridLayoutManager) gridLayoutManager = (GridLayoutManager) layoutManager;
        else return -1;

        return gridLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * Looks up the parent row by adapter position; returns null when that position has no view
     * laid out.
     */
    public View getViewAtPosition(int index) {
        RecyclerView parentRecyclerView = this;
        RecyclerView.LayoutManager parentLayoutManager = parentRecyclerView.getLayoutManager();
        return parentLayoutManager.findViewByPosition(index);
    }

    /**
     * parentPosition selects a row of this grid and childAdapterPosition an item inside it; rows
     * that are neither a TvRecyclerViewGroup nor a RecyclerView, or items not laid out, give null.
     */
    public RecyclerView.ViewHolder getViewHolderAt(int parentPosition, int childAdapterPosition) {
        View itemView = getViewAtPosition(parentPosition);
        if(itemView == null) return null;

        if(itemView instanceof TvRecyclerViewGroup)
            return ((TvRecyclerViewGroup)itemView).getViewHolderAt(childAdapterPosition);
        else if(itemView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView)itemView;
            RecyclerView.LayoutManager childLayoutManager = recyclerView.getLayoutManager();
            View childView = childLayoutManager.findViewByPosition(childAdapterPosition);

            RecyclerView.ViewHolder childHolder = null;
            if(childView != null) childHolder = recyclerView.getChildViewHolder(childView);
            return childHolder;
        }

        return null;
    }

    /**
     * For a TvRecyclerViewGroup row the answer is 0 when it holds any views; for a nested
     * RecyclerView it is the first visible position, but only with a GridLayoutManager; every
     * other case gives -1.
     */
    public int getChildFirstIndex(int parentPosition) {
        View itemView = getViewAtPosition(parentPosition);
        if(itemView == null) return -1;

        if ( itemView instanceof TvRecyclerViewGroup ){
            return ((TvRecyclerViewGroup)itemView).getViewCount() > 0 ? 0 : -1;
        }else if(itemView instanceof RecyclerView){
            RecyclerView childGridView = (RecyclerView) itemView;
            RecyclerView.LayoutManager childParentLayout = childGridView.getLayoutManager();
            GridLayoutManager childGridLayout = null;

            if(childParentLayout instanceof GridLayoutManager) childGridLayout = (GridLayoutManager) childParentLayout;
            else return -1;
            return childGridLayout.findFirstVisibleItemPosition();
        }
        return -1;
    }

    public int getChildLastIndex(int parentPosition) {
        View itemView = getViewAtPosition(parentPosition);
        if(itemView == null) return -1;

        if ( itemView instanceof TvRecyclerViewGroup ){
            int itemCount = ((TvRecyclerViewGroup)itemView).getViewCount();
            // A TvRecyclerViewGroup with 5 views gives 4 and an empty one -1, based on its view
            // count rather than on visibility.
            return itemCount == 0 ? -1 : itemCount-1;
        }else if(itemView instanceof RecyclerView){
            RecyclerView childGridView = (RecyclerView) itemView;
            RecyclerView.LayoutManager childParentLayout = childGridView.getLayoutManager();
            GridLayoutManager childGridLayout = null;

            if(childParentLayout instanceof GridLayoutManager) childGridLayout = (GridLayoutManager) childParentLayout;
            else return -1;
            return childGridLayout.findLastVisibleItemPosition();
        }
        return -1;
    }

    @Override
    protected boolean dispatchGenericPointerEvent(MotionEvent event) {
        final RecyclerView.LayoutManager lm = getLayoutManager();
        final int action = event.getAction();
        boolean scrolled = false;

        // Nothing is converted when no layout manager is set or layout is frozen; such events go
        // straight to the superclass.
        if (lm != null && !isLayoutFrozen()) {
            if (action == MotionEvent.ACTION_SCROLL) {
                final float vscroll;
                // Wheel and rotary input become focus moves rather than pixel scrolls, and only
                // while lm.canScrollVertically() is true. The axis value is negated so that a positive vscroll means
                // down.
                if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) != 0) {
                    // AXIS_VSCROLL of +1 (wheel up) becomes vscroll -1, which searches FOCUS_UP.
                    vscroll = lm.canScrollVertically() ? -event.getAxisValue(MotionEvent.AXIS_VSCROLL) : 0;
                } else if ((event.getSource() & InputDevice.SOURCE_ROTARY_ENCODER) != 0) {
                    vscroll = lm.canScrollVertically() ? -event.getAxisValue(MotionEvent.AXIS_SCROLL) : 0;
                } else {
                    vscroll = 0;
                }

                // Zero, as given for other sources or when vertical scrolling is off, leaves the
                // event to the superclass.
                if (!TvVideoUtils.isFloatEqual(vscroll, 0.f)) {
                    // Process the movement starting with the current focus, if any.
                    View searchView = this.findFocus();
                    // Falls back to whatever holds focus in the window when nothing inside the
                    // grid does.
                    if (searchView == null)
                        searchView = getRootView().findFocus();

                    // The event counts as handled from here, even if no next focus is found, so
                    // the superclass is not called.
                    scrolled = true;
                    if (searchView == null) {
                        // With no focus anywhere the grid takes focus itself instead of moving.
                        requestFocus();
                    } else if (vscroll > 0) {
                        View nextFocus = searchView.focusSearch(View.FOCUS_DOWN);
                        if (nextFocus!=null)
                            nextFocus.requestFocus();
                    } else if (vscroll<0) {
                        View nextFocus = searchView.focusSearch(View.FOCUS_UP);
                        if (nextFocus!=null)
                            nextFocus.requestFocus();
                    }
                }
            }
        }
        return scrolled || super.dispatchGenericPointerEvent(event);
    }

}
