/*
 * Prepares a row's child holders before the row is shown: on each row bind it walks the row's
 * columns, reusing a cached or pooled holder or creating one, binds, measures and lays it out, and
 * stores it in the PositionalViewCache by (row, column) until the parent's extent along the
 * orientation is used up. When the preload range moves, rows outside it are unbound and pooled,
 * and recycleScrap drains the cache's pending holders the same way. The single adapterCallbacks
 * object carries the current row and column, so they are set before each bind or unbind.
 */
package com.tencent.qqlivetv.arch.recycle;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalRowView;

import java.util.List;

public class RowPreloader extends RangePrefetcher {

    private PositionalViewCache viewCache;
    private HolderCallbacks adapterCallbacks = new HolderCallbacks();
    private VerticalRowView.RowAdapter<ComponentViewHolder> rowAdapter;

    /**
     * Passed to measureToParent and getItemSize; both stay true here.
     */
    private boolean measureChildren = true;
    private boolean layoutChildren = true;

    public RowPreloader() {
        setMeasureEnabled(true);
        setLayoutEnabled(true);
    }

    @Override
    public void onHolderBound(RecyclerView.ViewHolder vh, int updatePos) {
        super.onHolderBound(vh, updatePos);

        if (!isLayoutEnabled()) {
            // Nothing more to do when layout is disabled.
            return;
        }

        int orientation = getOrientation();
        // The budget is the parent's width for orientation 1, else its height. Example: width 1920
        // with items 400 wide gives 1520, 1120, 720, 320, then -80, so five items are prepared.
        int maxSize = orientation == 1 ? getParent().getMeasuredWidth()
                : getParent().getMeasuredHeight();

        // start precaching the holders
        int count = rowAdapter.getItemCountAt(updatePos);
        for (int j = 0; (j < count && maxSize > 0); j++) {
            maxSize -= notifyRangeChanged(updatePos, j);
        }
    }

    private int notifyRangeChanged(int row, int start) {
        int type = rowAdapter.getItemSubType(row, start);
        // Peeks without removing: if the slot already holds a holder of this type only its size is
        // counted, with no rebind or remeasure.
        RecyclerView.ViewHolder vh = viewCache.takeRecycledView(row, start, type, false);
        if (vh == null) {
            if (vh == null) {
                if (isPoolEnabled()) {
                    vh = getRecycledPool().getRecycledView(type);
                }
                if (vh == null) {
                    vh = RecyclerView.Adapter.createViewHolderAsync(getParent(), type, adapterCallbacks);
                }
            }
            // Set before binding because bindViewHolderAsync receives only the column, and
            // onBindViewHolder passes these stored values to the row adapter.
            adapterCallbacks.setPosition(row, start);
            RecyclerView.Adapter.bindViewHolderAsync(vh, start, adapterCallbacks);
            onViewHolderPrepared(vh, row, start);
            // 复用或新建完view了, 做测量布局等处理
            if (getFixedHeight() == 0 || getFixedWidth() == 0) {
                measureToParent(vh.itemView, getParent(), measureChildren, layoutChildren);
            } else {
                measureAndLayout(vh.itemView, getFixedWidth(), getFixedHeight(), getFixedPaddingX(),
                        getFixedPaddingY(), isMeasureEnabled(), isLayoutEnabled());
            }

            // A holder that was already in the slot is unbound and pooled rather than kept.
            RecyclerView.ViewHolder replaced = viewCache.putRecycledView(row, start, vh);
            if (replaced != null) {
                recycleHolder(replaced);
            }
        }
        // Returns the item's size along the orientation, axis 0 for orientation 1 and 1 otherwise,
        // which the caller subtracts from its budget.
        return getItemSize(vh.itemView, getOrientation() == 1 ? 0 : 1,
                measureChildren);
    }

    public void onViewHolderPrepared(RecyclerView.ViewHolder vh, int parentPos, int pos) {
        // 之后执行操作
    }

    @Override
    public void onRangeUpdated(int startIdx, int endIdx) {
        // recycle out of bound holders
        final SparseArray<SparseArray<RecyclerView.ViewHolder>> vhs = viewCache.removeOutsideRange(startIdx, endIdx);
        if (vhs != null) {
            for (int i = vhs.size() - 1; i>=0; i--) {
                final int row = vhs.keyAt(i);
                final SparseArray<RecyclerView.ViewHolder> hs = vhs.valueAt(i);
                for (int j=0; j<hs.size(); j++) {
                    // Each holder's row and column are set first so the unbind callbacks see the
                    // right position.
                    adapterCallbacks.setPosition(row, hs.keyAt(j));
                    recycleHolder(hs.valueAt(j));
                }
            }
        }
    }

    @Override
    public void recycleScrap() {
        super.recycleScrap();

        // This also empties the cache's pendingViews, so each pending holder is recycled once.
        final List<RecyclerView.ViewHolder> vhs = viewCache.getActiveSparseScrap();
        for (RecyclerView.ViewHolder vh : vhs) {
            recycleHolder(vh);
        }
    }

    private void recycleHolder(RecyclerView.ViewHolder vh) {
        // When pooling is disabled the holder is only unbound, not kept.
        RecyclerView.Adapter.unbindViewHolderAsync(vh, adapterCallbacks);

        if (isPoolEnabled()) {
            getRecycledPool().putRecycledView(vh);
        }
    }

    /**
     * Routes async create, bind and unbind calls to the row adapter using the stored row and
     * column; ids are not stable and getItemId is always 0.
     */
    private class HolderCallbacks implements RecyclerView.Adapter.AsyncCallback<RecyclerView.ViewHolder> {
        int row;
        int column;

        public void setPosition(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            rowAdapter.onHolderChanged(holder, row, column);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return rowAdapter.createItem(parent, viewType);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            rowAdapter.onHolderUnbind(holder);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
