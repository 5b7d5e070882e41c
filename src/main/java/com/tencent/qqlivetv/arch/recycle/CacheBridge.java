/*
 * Adapts one row holder's ViewHolderCache callbacks onto a shared PositionalViewCache: lookups and
 * swaps use the row holder's layout position as the row key and the child's position as the column
 * key, and recycled children go to the cache's pending list. Until setCache is called, lookups
 * return no holder, swaps hand back the original holder and recycling is refused. The change
 * notifications do nothing here, and both collect methods return null.
 */
package com.tencent.qqlivetv.arch.recycle;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

/**
 * 把 holders 交给 {@link PositionalViewCache} 保存的class.
 */
public class CacheBridge extends RecyclerView.ViewHolderCache {
    /**
     * Null until setCache; each cache-backed method checks it first.
     */
    private PositionalViewCache cache;
    /**
     * The row-level holder whose layout position becomes the row key, while the child holders
     * passed in supply the column.
     */
    private RecyclerView.ViewHolder holder;

    public CacheBridge(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    public void setCache(PositionalViewCache cache) {
        this.cache = cache;
    }

    @Override
    public void markRangeUpdated(int positionStart, int itemCount) {

    }

    @Override
    public void shiftPositions(int positionStart, int itemCount) {

    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

    }

    @Override
    public void onChanged() {

    }

    @Override
    public RecyclerView.ViewHolder getRecycledViewHolder(int position, int viewType) {
        if (cache == null) {
            return null;
        }
        // Reads key the row by layout position, the same key swapViewHolder writes with.
        return cache.getRecycledView(holder.getLayoutPosition(), position, viewType);
    }

    @Override
    public RecyclerView.ViewHolder swapViewHolder(RecyclerView.ViewHolder orig) {
        if (cache == null) {
            return orig;
        }
        // The column passed is orig's own layout position, so putRecycledView's equality check
        // passes, but a negative position still makes it throw IndexOutOfBoundsException; the
        // result is the holder previously stored at that slot, or null.
        return cache.putRecycledView(holder.getLayoutPosition(), orig.getLayoutPosition(), orig);
    }

    @Override
    public void onInvalidated() {

    }

    @Override
    public void onDetached() {

    }

    @Override
    public boolean recycleViewHolder(RecyclerView.ViewHolder vh) {
        if (cache == null) {
            return false;
        }
        // Hands the holder to the cache's pending list, which getActiveSparseScrap later drains;
        // ArrayList.add returns true, so a set cache reports success.
        return cache.addPendingView(vh);
    }

    @Override
    public List<RecyclerView.ViewHolder> collectAll() {
        return null;
    }

    @Override
    public List<RecyclerView.ViewHolder> collectRange(int positionStart, int itemCount, boolean removeFromViews) {
        return null;
    }
}
