/*
 * Feeds a PagedCollection to a list adapter: bind registers a callback on the collection and turns
 * its change reports into item range notifications. The adapter keeps its own item count, which
 * changes only through inserts, removals and bind, so getItemCount matches what has been announced
 * even if the collection's size differs. Stable ids come from a map of position and data id that
 * is cleared on each rebind.
 */
package com.tencent.qqlivetv.detail.paging;

import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.arch.util.BaseListAdapter;
import com.tencent.qqlivetv.utils.adapter.StableIdMap;

public abstract class PagedListAdapter<Data> extends BaseListAdapter<Data> {

    private final String tag = "PagedListAdapter_" + hashCode();

    @Nullable
    private StableIdMap stableIds = null;
    @Nullable
    private PagedCollection<Data> pagedList = null;

    /**
     * The count reported to the view, updated together with each notify call so the two stay
     * consistent.
     */
    private int cachedItemCount = 0;

    private final PagedListCallback pagedListCallback = new PagedListCallback() {

        @Override
        public void onInserted(int position, int count) {
            TvLog2.debug(tag, "onInserted() called with: position = [" + position + "], count = [" + count + "]");
            notifyItemRangeInserted(position, count);
            cachedItemCount += count;
            TvLog2.debug(tag, "onInserted: mCachedItemCount = [" + cachedItemCount + "], "
                    + "mData.size = [" + (pagedList == null ? null : pagedList.size()) + "]");
        }

        @Override
        public void onRemoved(int position, int count) {
            TvLog2.debug(tag, "onRemoved() called with: position = [" + position + "], count = [" + count + "]");
            notifyItemRangeRemoved(position, count);
            cachedItemCount -= count;
            TvLog2.debug(tag, "onRemoved: mCachedItemCount = [" + cachedItemCount + "], "
                    + "mData.size = [" + (pagedList == null ? null : pagedList.size()) + "]");
        }

        @Override
        public void onChanged(int position, int count) {
            TvLog2.debug(tag, "onChanged() called with: position = [" + position + "], count = [" + count + "]");
            notifyItemRangeChanged(position, count);
            // 覆盖已有，因此总数量不变
        }
    };

    /**
     * 绑定数据
     * @param pagedList 分页数据
     */
    public final void bind(@Nullable PagedCollection<Data> pagedList) {
        // Binding the same collection again does nothing, so its callback is never registered
        // twice.
        if (this.pagedList == pagedList) {
            return;
        }
        if (this.pagedList != null) {
            this.pagedList.removeCallback(pagedListCallback);
            // Old items are announced as removed using the last reported count rather than the old
            // list's current size, before any new items are inserted.
            notifyItemRangeRemoved(0, cachedItemCount);
            cachedItemCount = 0;
        }
        this.pagedList = pagedList;
        if (stableIds != null) {
            stableIds.clear();
        }
        if (this.pagedList != null) {
            TvLog2.info(tag, "submitList: size = [" + this.pagedList.size()+ "]");
            this.pagedList.addCallback(pagedListCallback);
            // An empty collection sends no notification; its later items arrive through
            // onInserted.
            if (this.pagedList.size() > 0) {
                cachedItemCount = this.pagedList.size();
                notifyItemRangeInserted(0, cachedItemCount);
            }
        }
    }

    @Override
    @Nullable
    public Data getItemData(int position) {
        // Positions outside the collection's current size return null instead of reaching the
        // collection.
        if (pagedList != null && position >= 0 && position < pagedList.size()) {
            return pagedList.get(position);
        }
        return null;
    }

    @Override
    public final int getItemCount() {
        return cachedItemCount;
    }

    @Override
    public long getItemId2(int position, @Nullable Data data) {
        if (stableIds == null) {
            stableIds = new StableIdMap();
        }
        return stableIds.getStableId(position, getDataItemId(data));
    }

    /**
     * Returns -1 for every item by default; subclasses override it to supply a per-item id to the
     * stable-id map.
     */
    protected long getDataItemId(@Nullable Data data) {
        return -1L;
    }
}
