/*
 * Builds the row views of a vertical list, where each row is either a horizontal grid or a tiled
 * layout, chosen from the view type's layout type. Async binding, marked for a worker thread,
 * sizes the row from getItemHeight and applyItemPadding in dp and wires the row's inner adapter,
 * recycled pool and preload cache. Main-thread binding then binds the children, installs a
 * selection listener and restores a saved column. Unbinding and recycling undo these steps in
 * turn. Selection inside any row is forwarded to one GridSelectionListener along with the row's
 * adapter position, and a single saved row and column pair lets one row restore its selection
 * once.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.graphics.Rect;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.lanvenex.video.widget.TvRecyclerViewGroup;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.recycle.PreloadThreads;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Presenter for rows that hold either a horizontal grid or a tiled layout
 */
public abstract class RowViewModel<T extends ComponentViewHolder> extends VerticalRowPresenter<T> {
    /**
     * Static scratch rects that getTempRect picks between. onBindItemAsync clears and refills
     * whichever one it gets, so neither keeps state between calls.
     */
    private static final Rect sEmptyRect = new Rect();
    private static final Rect sTempRect = new Rect();
    private GridSelectionListener itemListener;
    /**
     * Held weakly so this presenter does not keep the owner alive; createLifecycle yields null
     * once the owner is gone or was never set.
     */
    private WeakReference<LifecycleOwner> lifecycleRef;
    /**
     * -1 means nothing is saved. Only one row can hold a saved column at a time, because a new
     * save overwrites the pair.
     */
    private int focusedRow = -1;
    private int focusedColumn = -1;

    public void setItemListener(GridSelectionListener itemListener) {
        this.itemListener = itemListener;
    }

    public GridSelectionListener getItemListener() {
        return itemListener;
    }

    /**
     * Same as {@link #setItemListener}: who hears the selection inside the rows.
     */
    public void setGridSelectionListener(GridSelectionListener listener) {
        setItemListener(listener);
    }

    /**
     * layout info of the tiled row at the given position
     */
    @NonNull
    public abstract List<TvRecycleTiledLayout.TiledItem> getLayoutInfo(int row);

    @NonNull
    @Override
    public LifecycleOwner createLifecycle(RecyclerView.ViewHolder holder) {
        return lifecycleRef != null ? lifecycleRef.get() : null;
    }

    public void setLifecycleRef(WeakReference<LifecycleOwner> lifecycleRef) {
        this.lifecycleRef = lifecycleRef;
    }

    @Override
    public int getItemViewType2(int position) {
        // The view type is derived from the item span, so rows with different spans get different
        // view types and are not recycled into each other's holders.
        return ViewTypeHelper.getViewType(getItemSpan(position));
    }

    /**
     * Apply the padding of the item view.
     *
     * @param rect     to contain the padding.
     * @param position of row to bind.
     */
    public void applyItemPadding(Rect rect, int position) {
    }

    /**
     * return the span of the item, used to compute the item view type.
     *
     * @param position index of item
     * @return span of the item
     */
    public int getItemSpan(int position) {
        return 1;
    }

    /**
     * return the saved column for the row, or -1 if none is saved.
     */
    public int getSavedPosition(int row) {
        // Example: after setSavedPosition(3, 5), row 3 returns 5 and every other row returns -1.
        if (row == focusedRow) {
            return focusedColumn;
        }
        return -1;
    }

    public void setSavedPosition(int row, int col) {
        focusedRow = row;
        focusedColumn = col;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // layout type 2 is the tiled layout, others use a horizontal grid
        if (ViewTypeHelper.getViewLayoutType(viewType) != 2) {
            view = inflater.inflate(R.layout.vertical_row_view_item, parent, false);
            HorizontalGridView gridView = ((HorizontalGridView) view);
            gridView.setHasFixedSize(false);
            gridView.setItemAnimator(null);
            gridView.setFocusable(false);
            gridView.setFocusableInTouchMode(false);
        } else {
            view = inflater.inflate(R.layout.vertical_row_view_item_layout, parent, false);
        }

        // Both row kinds share one plain holder type; later calls tell them apart again by the
        // layout type of the view type.
        return new RowViewHolder(view);
    }

    private Rect getTempRect() {
        if (PreloadThreads.isEnabled()) {
            return sEmptyRect;
        }
        return sTempRect;
    }

    @WorkerThread
    @Override
    public void onBindItemAsync(RecyclerView.ViewHolder holder, int position) {
        int layoutType = ViewTypeHelper.getViewLayoutType(holder.getItemViewType());
        Rect padding = getTempRect();
        // Cleared first because the static rect still holds the previous call's values; a subclass
        // that sets nothing in applyItemPadding leaves zero padding.
        padding.setEmpty();
        applyItemPadding(padding, position);
        int height = getItemHeight(position);

        // A negative height becomes -2, the WRAP_CONTENT value; otherwise dp is converted to px.
        // Example: the default getItemHeight of -1 gives wrap content, while 120 becomes
        // DensityUtils.dpToPx(120) px.
        if (height < 0) {
            height = -2;
        } else {
            height = DensityUtils.dpToPx((float) height);
        }

        // Width -1 is MATCH_PARENT. Each margin is the padding side in dp converted to px.
        RecyclerView.LayoutParams params = new GridLayoutManager.LayoutParams(-1, height);
        params.leftMargin = DensityUtils.dpToPx((float) padding.left);
        params.topMargin = DensityUtils.dpToPx((float) padding.top);
        params.rightMargin = DensityUtils.dpToPx((float) padding.right);
        params.bottomMargin = DensityUtils.dpToPx((float) padding.bottom);

        // For layout type 1 the grid gets extra layout space equal to the larger horizontal
        // margin; for example, margins of 24 and 40 px give 40.
        if (layoutType == 1) {
            ((BaseGridView) holder.itemView).setExtraLayoutSpace(Math.max(params.rightMargin, params.leftMargin));
        }

        holder.itemView.setLayoutParams(params);

        if (layoutType != 2) {
            // Each row gets its own wrapped adapter and preload cache extension, but every row
            // shares the presenter's recycled pool, so child views can move between rows.
            VerticalRowView.ItemAdapter adapter = wrapHolder(holder);
            ((RecyclerView) holder.itemView).setRecycledViewPool(getRecycledPool());
            ((RecyclerView) holder.itemView).setAdapter(adapter);
            ((RecyclerView) holder.itemView).setViewCacheExtension(createPreloadHolder(holder));
        } else {
            VerticalRowView.ItemAdapter adapter = wrapHolder(holder);
            ((TvRecycleTiledLayout) holder.itemView).setRecycledViewPool(getRecycledPool());
            ((TvRecycleTiledLayout) holder.itemView).setAdapter(adapter);
            ((TvRecycleTiledLayout) holder.itemView).setViewCacheExtension(createPreloadHolder(holder));
            // Tiled rows also need their per-row geometry from getLayoutInfo, set after the
            // adapter is in place.
            List<TvRecycleTiledLayout.TiledItem> layout = getLayoutInfo(position);
            ((TvRecycleTiledLayout) holder.itemView).setLayoutInfo(layout);
        }
    }

    @MainThread
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int row) {
        // The selection listener captures itemListener now, so a later setItemListener only
        // affects rows bound after the change.
        if (ViewTypeHelper.getViewLayoutType(holder.getItemViewType()) != 2) {
            ((RecyclerView) holder.itemView).bind();
            ((HorizontalGridView) holder.itemView).setFocusScrollStrategy(0);
            ((HorizontalGridView) holder.itemView).setOnChildViewHolderSelectedListener(new GridSelectedListener(itemListener, holder));
            // A saved column is used once: after it is restored the pair is reset, so later binds
            // of this row keep the grid's own selection.
            int col = getSavedPosition(row);
            if (col != -1) {
                ((HorizontalGridView) holder.itemView).setSelectedPosition(col);
                setSavedPosition(-1, -1);
            }
        } else {
            ((TvRecycleTiledLayout) holder.itemView).bindItems();
            ((TvRecycleTiledLayout) holder.itemView).setOnChildViewHolderSelectedListener(new TiledSelectedListener(itemListener, holder));
            int col = getSavedPosition(row);
            if (col != -1) {
                ((TvRecycleTiledLayout) holder.itemView).setSelectedPosition(col);
                setSavedPosition(-1, -1);
            }
        }
    }

    @MainThread
    @Override
    public void onUnbindItem(RecyclerView.ViewHolder holder) {
        // Unbinding also removes the selection listener, so a holder waiting for reuse no longer
        // reports selections for its old row.
        if (ViewTypeHelper.getViewLayoutType(holder.getItemViewType()) != 2) {
            ((RecyclerView) holder.itemView).unbind();
            ((BaseGridView) holder.itemView).setWindowAlignment(3);
            ((BaseGridView) holder.itemView).setOnChildViewHolderSelectedListener(null);
        } else {
            ((TvRecycleTiledLayout) holder.itemView).unbindItems();
            ((TvRecycleTiledLayout) holder.itemView).setOnChildViewHolderSelectedListener(null);
        }
    }

    @Override
    public void onItemViewRecycled(RecyclerView.ViewHolder holder) {
        // Detaching the adapter, cache extension and pool lets onBindItemAsync wire them again for
        // whatever position the holder gets next.
        if (ViewTypeHelper.getViewLayoutType(holder.getItemViewType()) != 2) {
            ((RecyclerView) holder.itemView).setAdapter(null);
            ((RecyclerView) holder.itemView).setViewCacheExtension(null);
            ((RecyclerView) holder.itemView).setRecycledViewPool(null);
        } else {
            ((TvRecycleTiledLayout) holder.itemView).setAdapter(null);
            ((TvRecycleTiledLayout) holder.itemView).setViewCacheExtension(null);
            ((TvRecycleTiledLayout) holder.itemView).setRecycledViewPool(null);
        }
    }

    @Override
    public void resetSelection(RecyclerView.ViewHolder holder) {
        // Returns to the first child whatever column was saved for this row.
        if (ViewTypeHelper.getViewLayoutType(holder.getItemViewType()) != 2) {
            ((BaseGridView) holder.itemView).setSelectedPosition(0);
        } else {
            ((TvRecycleTiledLayout) holder.itemView).setSelectedPosition(0);
        }
    }

    private static class RowViewHolder extends RecyclerView.ViewHolder {
        public RowViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Turns a child selection into a listener call carrying the outer list (the row view's
     * parent), the child, the row's adapter position and the new state; the position inside the
     * row is not passed on. With a null listener it does nothing.
     */
    private static class TiledSelectedListener implements TvRecyclerViewGroup.OnChildViewHolderSelectedListener {
        private GridSelectionListener listener;
        private RecyclerView.ViewHolder holder;

        public TiledSelectedListener(GridSelectionListener listener, RecyclerView.ViewHolder holder) {
            this.listener = listener;
            this.holder = holder;
        }

        @Override
        public void onChildViewHolderSelected(TvRecyclerViewGroup parent, RecyclerView.ViewHolder child, int newState, int position) {
            if (listener != null) {
                listener.onChildViewHolderSelected((RecyclerView) holder.itemView.getParent(), child, holder.getAdapterPosition(), newState);
            }
        }
    }

    /**
     * Does the same forwarding as TiledSelectedListener for grid rows, dropping subposition and
     * passing the row's adapter position in its place.
     */
    private static class GridSelectedListener extends GridSelectionListener {
        GridSelectionListener listener;
        RecyclerView.ViewHolder holder;

        GridSelectedListener(GridSelectionListener listener, RecyclerView.ViewHolder holder) {
            this.listener = listener;
            this.holder = holder;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int newState, int subposition) {
            if (listener != null) {
                listener.onChildViewHolderSelected((RecyclerView) holder.itemView.getParent(), child, holder.getAdapterPosition(), newState);
            }
        }
    }

    /**
     * return the height of item in dp, negative for WRAP_CONTENT
     */
    public int getItemHeight(int position) {
        // The default -1 makes onBindItemAsync give every row wrap-content height.
        return -1;

    }
}
