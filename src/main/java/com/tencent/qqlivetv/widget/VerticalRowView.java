/*
 * Hosts a vertical list of rows, each row itself a horizontally scrolling list, driven by a
 * two-level RowAdapter. The outer level reaches RecyclerView through ForwardingAdapter, and each
 * row gets an ItemAdapter from wrapHolder that reads its counts and types from the same RowAdapter
 * using the row holder's position. Key events pass through long-press scrolling, the grid's own
 * dispatch and safe scrolling, and then edge handling. At an edge enabled in boundFlags, the
 * handler moves focus, reports to a BoundaryListener or plays a bounce through BoundItemAnimator,
 * and a repeat of the same key within one second of its release is left unconsumed. Helper methods
 * read and set the selected row and cell by looking up row views as HorizontalGridView or
 * TvRecyclerViewGroup.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.widget.BaseRowViewHolder;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.arch.recycle.CacheBridge;
import com.tencent.qqlivetv.arch.recycle.PositionalViewCache;
import com.tencent.qqlivetv.utils.DeviceUtils;
import com.tencent.qqlivetv.utils.LongPressScrolling;
import com.tencent.qqlivetv.utils.SafeScrollingHandler;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

public class VerticalRowView extends VerticalGridView {
    /**
     * Event time of the key-up that ended the last boundary hit. It is reset to 0 when focus moves
     * across an edge, so the one-second window check in dispatchKeyEvent no longer matches.
     */
    private long lastKeyEventTime = 0;
    /**
     * Key code of the last key-up that reached the edge logic; the repeat check only matches a
     * later press of this same key.
     */
    private int lastKeyCode = -1;
    /**
     * When true, releasing BACK while focus is inside resets the selection to the first row.
     */
    private boolean handleBackToTop = false;
    /**
     * Bit set of edges treated as boundaries: 0x1 left, 0x2 top, 0x4 right, 0x8 bottom, as tested
     * in dispatchKeyEvent and changed by the setBound methods.
     */
    private int boundFlags = 0;

    /**
     * Skips initAttributes, so spacing and boundFlags both stay 0 and no edge gets boundary
     * handling until a setBound method is called.
     */
    public VerticalRowView(@NonNull Context context) {
        super(context, null);
    }

    public VerticalRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initAttributes(context, attrs);
    }

    //边界判定的回调, 在哪个边界回调, 返回true表示消费
    public void setBoundaryListener(BoundaryListener listener) {
        boundaryListener = listener;
    }

    /**
     * Reads the first attribute of the VerticalRowView styleable as a pixel size, 0 when absent,
     * and recycles the TypedArray before returning. Only left and right are enabled as boundaries
     * here, so up and down at the list ends fall through to normal dispatch unless setBoundTop or
     * setBoundBottom is called.
     */
    private void initAttributes(Context context, AttributeSet attributes) {
        TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.VerticalRowView);
        setItemHorizontalSpacing(ta.getDimensionPixelSize(0, 0));
        ta.recycle();
        setBoundLeft(true);
        setBoundRight(true);
    }

    public void setItemHorizontalSpacing(int spacing) {
        itemHorizontalSpacing = spacing;
        requestLayout();
    }

    public int getItemHorizontalSpacing() {
        return itemHorizontalSpacing;
    }

    /**
     * Only RowAdapter instances are accepted; the wrapping into a RecyclerView adapter happens in
     * setAdapterInterval.
     */
    public void setAdapter(RowAdapter<? extends RecyclerView.ViewHolder> adapter) {
        setAdapterInterval(adapter);
    }

    /**
     * Selects the row through the grid, then pushes the cell index into that row's view; the cell
     * part has no effect if the row view is not currently laid out.
     */
    @Override
    public void setSelectedPositionWithSub(int position, int subposition) {
        super.setSelectedPositionWithSub(position, subposition);
        setSelectedPositionInRow(position, subposition);
    }

    @Override
    public void setSelectedPositionSmoothWithSub(int position, int subposition) {
        super.setSelectedPositionSmoothWithSub(position, subposition);
        setSelectedPositionInRow(position, subposition);
    }

    /**
     * Selects the row with cell 0 through the base class, which bypasses the
     * setSelectedPositionInRow override, then walks upward from row to the nearest row view that
     * is laid out and visible on screen. Only the requested row receives col, and any earlier row
     * found instead gets c = -1. Example: row 5 is off screen and row 4 is a visible
     * TvRecyclerViewGroup with 6 children, so it receives setSelectedPositionAutoAdjust(6).
     */
    public void selectRowItem(int row, int col) {
        super.setSelectedPositionWithSub(row, 0);
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager glm = (GridLayoutManager) lm;
        int r = row, c = col;
        while (r >= 0) {
            View row_view = glm.findViewByPosition(r);
            if (row_view != null && TvVideoUtils.isViewVisibleOnScreen(row_view)) {
                if (row_view instanceof HorizontalGridView) {
                    // A substitute HorizontalGridView row keeps its current cell.
                    if (c < 0) return;
                    ((HorizontalGridView) row_view).setSelectedPosition(c);
                } else if (row_view instanceof TvRecyclerViewGroup) {
                    if (c < 0) {
                        TvRecyclerViewGroup group = (TvRecyclerViewGroup) row_view;
                        group.setSelectedPositionAutoAdjust(group.getChildCount());
                        return;
                    }
                    ((TvRecyclerViewGroup) row_view).setSelectedPositionAutoAdjust(c);
                }
                // The search stops at the first visible row even when it is neither row type.
                return;
            }
            r--;
            // Rows above the requested one receive no column; -1 marks the substitute case.
            c = -1;
        }
    }

    /**
     * Keeps the RowAdapter's pool reference in step with the pool the grid actually uses, which
     * the adapter exposes through getRecycledPool.
     */
    @Override
    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        super.setRecycledViewPool(pool);
        if (rowAdapter != null) {
            rowAdapter.recycledViewPool = getRecycledViewPool();
        }
    }

    /**
     * Setting the same adapter again does nothing, so the wrapper and pools are not rebuilt. A new
     * RowAdapter gets a fresh ForwardingAdapter, the grid's recycled pool and the current preload
     * pool. It also gets the wrapper as its notifier, so its notify methods reach RecyclerView.
     * Passing null clears the wrapper and detaches the grid's adapter.
     */
    private void setAdapterInterval(RowAdapter<? extends RecyclerView.ViewHolder> adapter) {
        if (rowAdapter == adapter) return;
        rowAdapter = adapter;
        if (rowAdapter != null) {
            wrappedAdapter = new ForwardingAdapter(rowAdapter);
            rowAdapter.recycledViewPool = getRecycledViewPool();
            rowAdapter.preloadPool = preloadPool;
            rowAdapter.setWrappedAdapter(wrappedAdapter);
        } else {
            wrappedAdapter = null;
        }
        super.setAdapter(wrappedAdapter);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    /**
     * Data source for both levels; stays null until setAdapter is called with an adapter.
     */
    private RowAdapter<? extends RecyclerView.ViewHolder> rowAdapter;
    /**
     * RecyclerView-facing wrapper around rowAdapter, recreated each time rowAdapter changes.
     */
    private Adapter<RecyclerView.ViewHolder> wrappedAdapter;


    public void setHandledBackToTop(boolean handle) {
        handleBackToTop = handle;
    }

    //遇到边界时, 是否跳过吞事件
    private boolean skipKeyEventEat;
    /**
     * Set true to bypass the one-second repeat check, so every edge press goes through boundary
     * handling again.
     */
    public void setSkipKeyEventEat(boolean t) {
        skipKeyEventEat = t;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // With no items, nothing in the list can hold focus, so the event goes back to the parent
        // without reaching the scrolling helpers.
        final int itemCount = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (itemCount == 0) {
            return false;
        }
        // Long-press tracking sees every key event, before the grid can consume it, so it can tell
        // held keys from single presses.
        getLongPressScrolling().handleKeyEvent(ev);

        boolean handled = super.dispatchKeyEvent(ev);
        View focused = getFocusedChild();

        // Events the grid consumed end here. With no focused child there is nothing to move focus
        // from, so the unconsumed result is returned.
        if (handled) {
            return true;
        } else if (focused == null) {
            return handled;
        }
        // Safe scrolling gets the next chance; if it consumes the event, edge handling is skipped.
        if (getSafeScrolling().handleKeyEvent(ev)) {
            return true;
        }

        // Resets to the first row on BACK release without consuming the event; processing
        // continues and the event reaches the key-up branch below.
        if (handleBackToTop && ev.getAction() == KeyEvent.ACTION_UP && ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hasFocus()) {
                selectFirstRow();
            }
        }

        // Edge handling runs only for key-down of a direction key whose edge bit is set, and not
        // during long-press scrolling. Any other event, including every key-up, takes the else
        // branch.
        if (!getLongPressScrolling().isLongPressScrolling() && ev.getAction() == KeyEvent.ACTION_DOWN &&
                ((ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && (boundFlags & 0x00000002) != 0)
                        || (ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && (boundFlags & 0x00000008) != 0)
                        || (ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && (boundFlags & 0x00000001) != 0)
                        || (ev.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && (boundFlags & 0x00000004) != 0))) {

            View next = null;
            int direction = toFocusDirection(ev.getKeyCode());
            // focused is the direct child row, while findFocus returns the deepest focused view,
            // which is used for the focus search and the bounce animation.
            View parent = findFocus();
            if (parent == null)
                return handled;
            next = parent.focusSearch(direction);
            // Focus may still leave across the edge to another view, for example one outside this
            // list; only when no other view is found does the press count as a boundary hit.
            if (next != null && next != parent) {
                handled = next.requestFocus();
                if (handled) {//避免在边界停留的1s内触发其他行为
                    lastKeyEventTime = 0;
                }
            } else {
                //重复消费之前的边界事件
                if (ev.getEventTime() - lastKeyEventTime < 1000 && !skipKeyEventEat && lastKeyCode == ev.getKeyCode()) {
                    // Returns false, leaving the press unconsumed so the parent can act on it.
                    // Example: a DOWN release at 5000 ms after a boundary hit sets
                    // lastKeyEventTime to 5000. A DOWN press at 5600 ms gives 600 < 1000 and
                    // passes through, while one at 6200 ms gives 1200 and is handled as a boundary
                    // again.
                    return handled;
                }
                // The filter above admits only the four direction keys, so a direction is always
                // found here.
                BoundItemAnimator.Boundary bouceDirection = null;
                switch (ev.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        bouceDirection = BoundItemAnimator.Boundary.DOWN;
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        bouceDirection = BoundItemAnimator.Boundary.UP;
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        bouceDirection = BoundItemAnimator.Boundary.LEFT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        bouceDirection = BoundItemAnimator.Boundary.RIGHT;
                        break;
                }
                if (bouceDirection != null) {
                    boolean atBoundary = false;
                    // Up and down test this list's own ends: first visible row is 0, or last
                    // visible row is the last index.
                    if (KeyEvent.KEYCODE_DPAD_UP == ev.getKeyCode() ||
                            KeyEvent.KEYCODE_DPAD_DOWN == ev.getKeyCode()) {
                        LayoutManager lm = getLayoutManager();
                        if (!(lm instanceof GridLayoutManager)) {
                            // Without a GridLayoutManager the ends cannot be checked, so the edge
                            // is assumed.
                            atBoundary = true;
                        } else {
                            GridLayoutManager glm = (GridLayoutManager) lm;
                            atBoundary = (KeyEvent.KEYCODE_DPAD_UP == ev.getKeyCode()) ? glm.findFirstVisibleItemPosition() == 0 :
                                    glm.findLastVisibleItemPosition() == itemCount - 1;
                        }
                    } else {
                        // Left and right test the focused row's inner list. The cell count comes
                        // from rowAdapter for the selected row and falls back to the whole adapter
                        // count. With a count of 0, atBoundary stays false and no bounce plays,
                        // though the key is still consumed.
                        final RowAdapter adapter = rowAdapter;
                        int rowItemCount = 0;
                        final Adapter adapter2 = getAdapter();
                        if (adapter != null || adapter2 != null) {
                            if (adapter != null) {
                                rowItemCount = adapter.getItemCountAt(getSelectedPosition());
                            } else if (adapter2 != null) {
                                rowItemCount = adapter2.getItemCount();
                            } else {
                                rowItemCount = 0;
                            }
                        }
                        if (rowItemCount != 0) {
                            // getChildViewHolder is given the focused direct child, so itemView is
                            // the row view itself.
                            ViewHolder focusViewHolder = getChildViewHolder(focused);
                            final View row_view = focusViewHolder.itemView;
                            // Rows that are not HorizontalGridView, such as TvRecyclerViewGroup,
                            // are treated as being at the edge.
                            if (!(row_view instanceof HorizontalGridView)) {
                                atBoundary = true;
                            } else {
                                HorizontalGridView hg = (HorizontalGridView) row_view;
                                LayoutManager lm = hg.getLayoutManager();
                                if (!(lm instanceof GridLayoutManager)) {
                                    atBoundary = true;
                                } else {
                                    GridLayoutManager glm = (GridLayoutManager) lm;
                                    // Example: in a row of 10 cells, a last visible position of 9
                                    // means the right edge; a last visible position of 7 does not.
                                    atBoundary = (KeyEvent.KEYCODE_DPAD_LEFT == ev.getKeyCode()) ? glm.findFirstVisibleItemPosition() == 0 :
                                            glm.findLastVisibleItemPosition() == rowItemCount - 1;
                                }
                            }
                        }

                    }
                    //到达边界
                    if (atBoundary) {
                        //view上带有item_ignore_bound标记时不添加回弹动画
                        boolean preventBounceAnimation = parent.getTag(R.id.item_ignore_bound) != null;
                        // Without the ignore tag the event counts as intercepted, and a listener
                        // returning true also marks it intercepted. The bounce plays only when the
                        // tag is absent and the listener did not consume the key.
                        boolean interceptEvent = !preventBounceAnimation;
                        boolean reportedByEvent = false;
                        if (boundaryListener != null) {
                            reportedByEvent = boundaryListener.onBoundaryKey(ev);
                        }
                        interceptEvent |= reportedByEvent;
                        // Marks the hit so the matching key-up opens the one-second repeat window.
                        boundaryReached = true;
                        if (interceptEvent && !reportedByEvent) {
                            BoundItemAnimator.startAnimation(parent, bouceDirection);
                        }
                    }
                    // The press is consumed whenever no next focus was found, even when no edge
                    // was detected, so it is not passed to the parent.
                    handled = true;
                }
            }
        } else if (ev.getAction() == KeyEvent.ACTION_UP) {
            //回到之前的行为
            if (boundaryReached) {
                // Only a key-up that follows a boundary hit opens the window, and the window is
                // timed from the release rather than the press.
                boundaryReached = false;
                lastKeyEventTime = ev.getEventTime();
            }
            // Recorded on every key-up reaching this branch, so pressing a different key in
            // between breaks the repeat match.
            lastKeyCode = ev.getKeyCode();
        }
        return handled;
    }

    /**
     * While a key is held for long-press scrolling, scrolling goes through
     * SteadyLinearInterpolator.scrollSteadily instead of the grid's smooth scroll.
     */
    @Override
    public void smoothScrollBy(int dx, int dy) {
        if (getLongPressScrolling().isLongPressScrolling()) {
            com.tencent.qqlivetv.utils.SteadyLinearInterpolator.scrollSteadily(this, dx, dy);
        } else {
            super.smoothScrollBy(dx, dy);
        }
    }

    private int itemHorizontalSpacing;

    /**
     * Positional cache handed to RowAdapter, which uses it in createPreloadHolder.
     */
    private PositionalViewCache preloadPool;

    /**
     * Dereferences rowAdapter, so a non-null adapter must be set first. The pool is also copied
     * into any adapter set later through setAdapterInterval.
     */
    public void setPreloadPool(PositionalViewCache pool) {
        preloadPool = pool;
        rowAdapter.preloadPool = preloadPool;
    }

    /**
     * Chooses which row-holder position ItemAdapter uses as the row index, based on a device-wide
     * switch.
     */
    private static boolean shouldUseAdapterPosition() {
        return DeviceUtils.isAdapterPositionEnabled();
    }

    /**
     * Presents the outer level of a RowAdapter to RecyclerView; counts, types, creation, binding
     * and lifecycle events go to the RowAdapter's row-level methods.
     */
    public static class ForwardingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        RowAdapter<? extends RecyclerView.ViewHolder> sourceAdapter;

        public ForwardingAdapter(RowAdapter<? extends RecyclerView.ViewHolder> adapter) {
            sourceAdapter = adapter;
        }

        @Override
        public int getItemCount() {
            // Null-safe only here; the other callbacks assume sourceAdapter is set.
            return sourceAdapter == null ? 0 : sourceAdapter.getItemCount2();
        }

        @Override
        public int getItemViewType(int position) {
            return sourceAdapter.getItemViewType2(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return sourceAdapter.onCreateItem(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            sourceAdapter.onBindItem(holder, position);
        }

        @Override
        public void onBindViewHolderAsync(@NonNull ViewHolder holder, int position) {
            super.onBindViewHolderAsync(holder, position);
            sourceAdapter.onBindItemAsync(holder, position);
        }

        @Override
        public void onUnbindViewHolderAsync(@NonNull ViewHolder holder) {
            super.onUnbindViewHolderAsync(holder);
            sourceAdapter.onUnbindItemAsync(holder);
        }

        /**
         * Calls onItemDetached before onItemViewRecycled and does not call the base
         * implementation.
         */
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            sourceAdapter.onItemDetached(holder);
            sourceAdapter.onItemViewRecycled(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            sourceAdapter.onItemViewDetached(holder);
        }
    }


    /**
     * Inner adapter of one row. It reads counts and view types from the shared RowAdapter using
     * the row holder's position, and routes each holder callback into a RowAdapter hook along with
     * a row position. holder must be assigned before use, as wrapHolder does.
     */
    public static class ItemAdapter extends RecyclerView.Adapter {
        private RowAdapter<? extends RecyclerView.ViewHolder> rowAdapter;
        /**
         * The outer row holder this adapter belongs to; its position selects which row's data is
         * read.
         */
        public RecyclerView.ViewHolder holder;
        public ItemAdapter(RowAdapter<? extends RecyclerView.ViewHolder> adapter) {
            rowAdapter = adapter;
        }
        /**
         * getAdapterPosition can return NO_POSITION (-1), and that value is passed on unchanged to
         * getItemCountAt and getItemSubType.
         */
        private int getHolderPosition() {
            return shouldUseAdapterPosition() ? holder.getAdapterPosition() : holder.getLayoutPosition();
        }
        @Override
        public int getItemCount() {
            if (rowAdapter == null) {
                return 0;
            }
            return rowAdapter.getItemCountAt(getHolderPosition());
        }

        @Override
        public int getItemViewType(int position) {
            return rowAdapter.getItemSubType(getHolderPosition(), position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Binding goes through bindItemHolder, which calls onHolderDetached and from there
         * onItemBoundAsync with the row's adapter position and this cell's position.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseRowViewHolder) holder, position);
        }

        /**
         * Ends in onItemBound through onHolderChanged, with the row position taken from
         * getHolderPosition.
         */
        @Override
        public void onBindViewHolderAsync(@NonNull ViewHolder holder, int position) {
            bindItemHolderAsync((BaseRowViewHolder) holder, position);
        }

        /**
         * Ends in onItemRecycled through the one-argument onHolderUnbind.
         */
        @Override
        public void onUnbindViewHolderAsync(@NonNull ViewHolder holder) {
            unbindItemHolderAsync((BaseRowViewHolder) holder);
        }

        /**
         * Ends in onItemAttachedAt through onHolderBind, passing the cell's own adapter position.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            attachItemHolder((BaseRowViewHolder) holder);
        }

        /**
         * Ends in onItemDetachedAt through onHolderBindAsync.
         */
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            detachItemHolder((BaseRowViewHolder) holder);
        }

        /**
         * Ends in onItemAttached through the two-argument onHolderUnbind.
         */
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            recycleItemHolder((BaseRowViewHolder) holder);
        }

        /**
         * These public helpers carry the routing, so an ItemAdapter subclass supplied through a
         * HolderFactory can override them.
         */
        public BaseRowViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return rowAdapter.createItem(parent, viewType);
        }

        public void bindItemHolder(BaseRowViewHolder holder, int position) {
            rowAdapter.onHolderDetached(holder, this.holder, position);
        }

        public void recycleItemHolder(BaseRowViewHolder holder) {
            rowAdapter.onHolderUnbind(holder, this.holder);
        }

        public void attachItemHolder(BaseRowViewHolder holder) {
            rowAdapter.onHolderBind(holder, this.holder, holder.getAdapterPosition());
        }

        public void detachItemHolder(BaseRowViewHolder holder) {
            rowAdapter.onHolderBindAsync(holder, this.holder, holder.getAdapterPosition());
        }

        public void bindItemHolderAsync(BaseRowViewHolder holder, int position) {
            rowAdapter.onHolderChanged(holder, getHolderPosition(), position);
        }

        public void unbindItemHolderAsync(BaseRowViewHolder holder) {
            rowAdapter.onHolderUnbind(holder);
        }
    }

    /**
     * Two-level data source. getItemCount2, getItemViewType2, onCreateItem and onBindItem describe
     * rows, while getItemCountAt, getItemSubType, createItem and the VH hooks describe the cells
     * inside row number position. Both type methods return 0 by default, giving one view type at
     * each level.
     */
    public static abstract class RowAdapter<VH extends BaseRowViewHolder> {

        public RowAdapter() {
        }

        public abstract int getItemCount2();

        public abstract int getItemCountAt(int position);

        //两级type
        public int getItemViewType2(int position) {
            return 0;
        }

        public int getItemSubType(int position, int subPosition) {
            return 0;
        }

        public abstract VH createItem(ViewGroup parent, int viewType);

        public abstract void onItemRecycled(VH holder);

        public void onItemViewRecycled(ViewHolder holder) {

        }

        public void onItemViewDetached(ViewHolder holder) {

        }

        public abstract void onItemDetached(ViewHolder holder);

        public abstract RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType);

        public abstract void onBindItem(RecyclerView.ViewHolder holder, int position);

        @WorkerThread
        public abstract void onBindItemAsync(ViewHolder holder, int position);

        @WorkerThread
        public abstract void onUnbindItemAsync(ViewHolder holder);

        public void onItemAttachedAt(VH holder, int position, int selectedPosition) {

        }

        public void onItemDetachedAt(VH holder, int position, int selectedPosition) {

        }

        public abstract void onItemAttached(VH holder);

        public abstract void onItemBound(VH holder, int position, int selectedPosition);

        public abstract void onItemBoundAsync(VH holder, int position, int selectedPosition);

        /**
         * Set only by setWrappedAdapter, and every notify method forwards to it, so notifications
         * need the adapter to have been attached to a VerticalRowView first.
         */
        private Adapter<RecyclerView.ViewHolder> adapterNotifier;

        /**
         * Written by VerticalRowView when the adapter is attached or the grid's pool is replaced.
         */
        private RecyclerView.RecycledViewPool recycledViewPool;

        private PositionalViewCache preloadPool;

        /**
         * Returns null when no preload pool is set; otherwise each call builds a new CacheBridge
         * for holder, backed by the shared pool.
         */
        public CacheBridge createPreloadHolder(ViewHolder holder) {
            if (preloadPool == null) {
                return null;
            }
            CacheBridge bridge = new CacheBridge(holder);
            bridge.setCache(preloadPool);
            return bridge;
        }

        public RecyclerView.RecycledViewPool getRecycledPool() {
            return recycledViewPool;
        }

        /**
         * The row position passed on is the row holder's adapter position, not the switch-based
         * position used by ItemAdapter.
         */
        public void onHolderBind(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder rowViewHolder, int position) {
            onItemAttachedAt((VH) viewHolder, rowViewHolder.getAdapterPosition(), position);
        }

        public void onHolderDetached(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder rowViewHolder, int position) {
            onItemBoundAsync((VH) viewHolder, rowViewHolder.getAdapterPosition(), position);
        }

        public void onHolderBindAsync(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder rowViewHolder, int position) {
            onItemDetachedAt((VH) viewHolder, rowViewHolder.getAdapterPosition(), position);
        }

        /**
         * The two onHolderUnbind overloads lead to different hooks: this one, with the row holder,
         * to onItemAttached; the one-argument form to onItemRecycled.
         */
        public void onHolderUnbind(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder rowViewHolder) {
            onItemAttached((VH) viewHolder);
        }

        /**
         * Unlike the other routes, the row position here comes from the caller.
         */
        public void onHolderChanged(RecyclerView.ViewHolder viewHolder, int rowPosition, int position) {
            onItemBound((VH) viewHolder, rowPosition, position);
        }

        public void onHolderUnbind(RecyclerView.ViewHolder viewHolder) {
            onItemRecycled((VH) viewHolder);
        }

        public void notifyDataChanged() {
            adapterNotifier.notifyDataSetChanged();
        }

        public void notifyItemChanged(int position) {
            adapterNotifier.notifyItemChanged(position);
        }

        public void notifyItemRangeChanged(int pos, int count) {
            adapterNotifier.notifyItemRangeChanged(pos, count);
        }

        public void notifyItemMoved(int pos, int toPos) {
            adapterNotifier.notifyItemMoved(pos, toPos);
        }

        public void notifyItemRangeInserted(int pos, int count) {
            adapterNotifier.notifyItemRangeInserted(pos, count);
        }

        public void notifyItemRangeRemoved(int pos, int count) {
            adapterNotifier.notifyItemRangeRemoved(pos, count);
        }

        public void setWrappedAdapter(@NonNull Adapter<RecyclerView.ViewHolder> adapter) {
            adapterNotifier = adapter;

        }

        private HolderFactory holderFactory;

        public void setHolderFactory(HolderFactory factory) {
            holderFactory = factory;
        }

        /**
         * A factory, when set, fully replaces the default and is responsible for assigning holder.
         * The default binds a new ItemAdapter to this RowAdapter and the given row holder.
         */
        public ItemAdapter wrapHolder(RecyclerView.ViewHolder holder) {
            if (holderFactory != null) {
                return holderFactory.wrapHolder(holder);
            }
            ItemAdapter adapter = new ItemAdapter(this);
            adapter.holder = holder;
            return adapter;
        }

    }

    /**
     * Returns null when the row at index is not laid out.
     */
    public View findViewAt(int index) {
        return getLayoutManager().findViewByPosition(index);
    }

    /**
     * Finds the row, then the cell in it: a TvRecyclerViewGroup answers directly, and a
     * RecyclerView row is searched through its own layout manager. Returns null when either the
     * row or the cell is not laid out.
     */
    public RecyclerView.ViewHolder findViewHolder(int rowPos, int viewPos) {
        final View rowView = getLayoutManager().findViewByPosition(rowPos);
        if (rowView == null) {
            return null;
        }
        if (rowView instanceof TvRecyclerViewGroup) {
            return ((TvRecyclerViewGroup) rowView).getViewHolderAt(viewPos);
        }
        if (rowView instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) rowView;
            View cellView = recyclerView.getLayoutManager().findViewByPosition(viewPos);
            if (cellView != null) {
                return recyclerView.getChildViewHolder(cellView);
            }
        }
        return null;
    }

    /**
     * Returns -1 when the layout manager is not a GridLayoutManager; selectFirstRow depends on
     * this.
     */
    public int getFirstVisibleIndex() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).findFirstVisibleItemPosition();
        }
        return -1;
    }

    public int getLastVisibleIndex() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return ((GridLayoutManager) lm).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Gives the focused cell of a TvRecyclerViewGroup row or the selection of a grid row, and -1
     * if the row is not laid out or is another kind of view.
     */
    public int getFocusPositionAt(int index) {
        View view = getLayoutManager().findViewByPosition(index);
        if (view == null) {
            return -1;
        }
        if (view instanceof TvRecyclerViewGroup) {
            return ((TvRecyclerViewGroup) view).getFocusPosition();
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                return ((GridLayoutManager) lm).getSelection();
            }
        }
        return -1;
    }

    /**
     * No effect when the row is not laid out or is another kind of view.
     */
    public void setSelectedPositionInRow(int row, int cell) {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            View view = ((GridLayoutManager) lm).findViewByPosition(row);
            if (view instanceof HorizontalGridView) {
                ((HorizontalGridView) view).setSelectedPosition(cell);
            } else if (view instanceof TvRecyclerViewGroup) {
                ((TvRecyclerViewGroup) view).setSelectedPosition(cell);
            }
        }
    }

    /**
     * For grid rows this is the first visible cell, which is above 0 once the row has scrolled.
     * For a TvRecyclerViewGroup it is 0 if the group has views, else -1.
     */
    public int getFirstItemIndex(int row) {
        View view = getLayoutManager().findViewByPosition(row);
        if (view == null) {
            return -1;
        }
        if (view instanceof TvRecyclerViewGroup) {
            return ((TvRecyclerViewGroup) view).getViewCount() > 0 ? 0 : -1;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                return ((GridLayoutManager) lm).findFirstVisibleItemPosition();
            }
        }
        return -1;
    }

    /**
     * For a TvRecyclerViewGroup, an empty group gives -1 through count minus one.
     */
    public int getLastItemIndex(int row) {
        View view = getLayoutManager().findViewByPosition(row);
        if (view == null) {
            return -1;
        }
        if (view instanceof TvRecyclerViewGroup) {
            return ((TvRecyclerViewGroup) view).getViewCount() - 1;
        }
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                return ((GridLayoutManager) lm).findLastVisibleItemPosition();
            }
        }
        return -1;
    }

    //vrv是否在最开头
    public boolean isAtStart() {

        return isAtStartOfRow(true);
    }

    //vrv是否在最开头,可以选择根据当前选择位置或者始终选择第一个元素进行判断
    public boolean isAtStartOfRow(boolean checkSelectedPosition) {
        // True only when the selected row is 0, the list is empty, or the selection is at or above
        // the first completely visible row, and the top fully visible row's selected cell is 0.
        // That cell is read only when checkSelectedPosition is set. Example: selection 2, first
        // completely visible row 2 and selected cell 3 gives false; selected cell 0 gives true.
        if (!(getLayoutManager() instanceof GridLayoutManager)) {
            return false;
        }
        GridLayoutManager lm = (GridLayoutManager) getLayoutManager();
        int currentTopRow = lm.findFirstCompletelyVisibleItemPosition();
        int subPos = 0;
        // If no row is completely visible the index is -1, so subPos stays 0 and only the row test
        // decides.
        if (currentTopRow >= 0 && checkSelectedPosition) {
            View firstRow = lm.findViewByPosition(currentTopRow);
            if (firstRow instanceof HorizontalGridView) {
                subPos = ((HorizontalGridView) firstRow).getSelectedPosition();
            } else if (firstRow instanceof TvRecyclerViewGroup) {
                subPos = ((TvRecyclerViewGroup) firstRow).getFocusPosition();
            }
        }
        return (lm.getSelection() == 0 || lm.getItemCount() == 0
                || lm.getSelection() <= lm.findFirstCompletelyVisibleItemPosition()) && subPos == 0;
    }


    //设置4边是否边界
    public void setBoundAll(boolean isBound) {
        // 0xF covers all four edge bits; any other bits of boundFlags are left as they are.
        if (isBound) {
            boundFlags |= 0x0000000F;
        } else {
            boundFlags &= ~0x0000000F;
        }
    }

    public void setBoundLeft(boolean isBound) {
        if (isBound) {
            boundFlags |= 0x00000001;
        } else {
            boundFlags &= ~0x00000001;
        }
    }

    public void setBoundRight(boolean isBound) {
        if (isBound) {
            boundFlags |= 0x00000004;
        } else {
            boundFlags &= ~0x00000004;
        }
    }

    public void setBoundTop(boolean isBound) {
        if (isBound) {
            boundFlags |= 0x00000002;
        } else {
            boundFlags &= ~0x00000002;
        }
    }

    public void setBoundBottom(boolean isBound) {
        if (isBound) {
            boundFlags |= 0x00000008;
        } else {
            boundFlags &= ~0x00000008;
        }
    }


    /**
     * Lets callers supply their own ItemAdapter for a row holder in place of the default.
     */
    public interface HolderFactory {
        ItemAdapter wrapHolder(RecyclerView.ViewHolder holder);
    }

    /**
     * Created on first use and then reused for each later key event.
     */
    @NonNull
    private SafeScrollingHandler getSafeScrolling() {
        if (safeScrolling == null) {
            safeScrolling = new SafeScrollingHandler(this);
        }
        return safeScrolling;
    }

    @Nullable
    private SafeScrollingHandler safeScrolling = null;


    /**
     * Created lazily like the safe-scrolling handler; setOnLongScrollingListener attaches its
     * listener to this same instance.
     */
    @NonNull
    private LongPressScrolling getLongPressScrolling() {
        if (longPressScrolling == null) {
            longPressScrolling = new LongPressScrolling(this);
        }
        return longPressScrolling;
    }

    @Nullable
    private LongPressScrolling longPressScrolling = null;
    private BoundaryListener boundaryListener;
    /**
     * Set by a boundary hit on key-down and cleared by the next key-up that reaches the edge
     * logic, which then records the release time.
     */
    private boolean boundaryReached;

    public void setOnLongScrollingListener(LongPressScrolling.LongPressListener listener) {
        getLongPressScrolling().setListener(listener);
	}
    /**
     * Resets the cell selection of visible rows with index up to 4 to 0, last to first. It then
     * selects row 0, cell 0 through the override, which also pushes cell 0 into row 0's view.
     * Example: rows 2 to 7 visible gives lastPos 4 and resets rows 4, 3 and 2. If the first
     * visible row is 6, firstPos exceeds lastPos and only row 0 is selected.
     */
    public void selectFirstRow() {
        int firstPos = getFirstVisibleIndex();
        int lastPos = Math.min(getLastVisibleIndex(), 4);
        if (firstPos >= 0 && firstPos <= lastPos) {
            for (int i = lastPos; i >= firstPos; --i) {
                // The cast holds because getFirstVisibleIndex returns -1 for any other layout
                // manager, which fails the check above.
                View row = ((GridLayoutManager) getLayoutManager()).findViewByPosition(i);
                if (row instanceof HorizontalGridView) {
                    ((HorizontalGridView) row).setSelectedPosition(0);
                } else if (row instanceof TvRecyclerViewGroup) {
                    ((TvRecyclerViewGroup) row).setSelectedPosition(0);
                }
            }
            setSelectedPositionWithSub(0, 0);
        } else {
            setSelectedPositionWithSub(0, 0);
        }
    }

    private ChildFocusListener childFocusListener;

    public void setOnRequestChildFocusListener(ChildFocusListener focusListener) {
        childFocusListener = focusListener;
    }

    /**
     * The listener is told after the base class has recorded the new focused child.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if(childFocusListener != null) {
            childFocusListener.onChildFocused(child, focused);
        }
    }

    /**
     * Non-direction keys map to FOCUS_LEFT, but dispatchKeyEvent only calls this for the four
     * direction keys.
     */
    private int toFocusDirection(int keyCode) {
        int direction = FOCUS_LEFT;
        switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = FOCUS_DOWN;
                break;
            default:
                direction = FOCUS_LEFT;
                break;
        }
        return direction;
    }

    public interface ChildFocusListener {
        void onChildFocused(View child, View focused);
    }

    /**
     * Called on each boundary hit; returning true suppresses the bounce animation.
     */
    public interface BoundaryListener {
        /**
         * 尝试越出边界按键的回调
         */
        boolean onBoundaryKey(KeyEvent event);
    }
}
