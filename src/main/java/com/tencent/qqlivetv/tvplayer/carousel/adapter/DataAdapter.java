/*
 * Backs a RecyclerView with a PagedList and stable ids. Ids come from getStableId, or from the
 * creation time plus the position when that returns -1. setItems diffs the old and new lists with
 * DiffUtil, using those ids for identity and isItemEqual for content, and dispatches only the
 * changes.
 */
package com.tencent.qqlivetv.tvplayer.carousel.adapter;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import android.support.v7.util.DiffUtil;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

public abstract class DataAdapter<Data, VH extends RecyclerView.ViewHolder> extends DefaultAdapter<VH> {

    @NonNull
    private final PagedList<Data> items = new PagedList<>();

    /**
     * Fallback ids are this uptime plus the position. For example, an adapter created at 50000 ms
     * gives position 3 the id 50003.
     */
    private final long creationTime = SystemClock.uptimeMillis();

    /**
     * Final so that RecyclerView and DiffCallback both go through resolveItemId.
     */
    @Override
    public final long getItemId(int position) {
        Data data = getItemAt(position);
        return resolveItemId(position, data);
    }

    protected long resolveItemId(int position, @Nullable Data data) {
        long stableId = getStableId(data);
        // -1 means the item has no stable id of its own
        if (stableId == -1L) {
            return creationTime + position;
        } else {
            return stableId;
        }
    }

    protected abstract long getStableId(@Nullable Data data);

    public void setItems(List<Data> newItems) {
        // Clears the selection first, which notifies the previously selected item.
        setSelectedPosition(-1);
        if (newItems == null) {
            items.clear();
            notifyDataSetChanged();
        } else {
            // The callback reads the live items list, so the diff must be computed before that
            // list is cleared. Updates are dispatched only after items holds the new data, so
            // rebinding sees it.
            DiffCallback callback = new DiffCallback(items, new PagedList<>(newItems));
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
            items.clear();
            items.addItems(newItems);
            result.dispatchUpdatesTo(this);
        }
    }

    @Nullable
    public Data getItemAt(int position) {
        // Out-of-range positions, including -1, give null.
        return position >= 0 && position < items.getCount() ? items.getItem(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.getCount();
    }

    protected boolean isItemEqual(Data data1, Data data2) {
        // Null-safe comparison: two nulls are equal, and one null against a non-null is not.
        return data1 == null || data2 == null ? data1 == data2 : data1.equals(data2);
    }

    private class DiffCallback extends DiffUtil.Callback {

        @NonNull
        final PagedList<Data> oldItems;
        @NonNull
        final PagedList<Data> newItems;

        private DiffCallback(@NonNull PagedList<Data> oldItems, @NonNull PagedList<Data> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.getCount();
        }

        @Override
        public int getNewListSize() {
            return newItems.getCount();
        }

        @Nullable
        private Data getOldItem(int position) {
            return position >= 0 && position < oldItems.getCount() ? oldItems.getItem(position) : null;
        }

        @Nullable
        private Data getNewItem(int position) {
            return position >= 0 && position < newItems.getCount() ? newItems.getItem(position) : null;
        }

        private long getOldItemId(int position, Data data) {
            return resolveItemId(position, data);
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Both sides go through resolveItemId, so items without stable ids match only at equal
            // positions. For example, old and new index 2 both give creationTime + 2.
            long oldId = getOldItemId(oldItemPosition, getOldItem(oldItemPosition));
            long newId = getOldItemId(newItemPosition, getNewItem(newItemPosition));
            return oldId == newId;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            Data oldItem = getOldItem(oldPosition);
            Data newItem = getNewItem(newPosition);
            return isItemEqual(oldItem, newItem);
        }
    }
}
