/*
 * Adapter that keeps its own copy of the item list and, on setData, computes a DiffUtil result
 * against the old list, swaps the contents, then dispatches the changes. Stable ids come from a
 * StableIdMap that getItemId2 creates lazily. Once that map exists, the old list looks up ids in
 * the map and the new list in a copy, and the copy then becomes the map. Subclasses supply
 * getItemIdOf and areContentsTheSame; with the defaults (-1 and false), no two items compare as
 * having the same contents.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.recycle.ViewListener;
import android.support.v7.util.DiffUtil;
import com.tencent.qqlivetv.utils.adapter.DiffHelper;
import com.tencent.qqlivetv.utils.adapter.StableIdMap;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter 的基类，提供DiffUtil能力
 * @param <Data> item data
 * */
public abstract class DiffListAdapter<Data>
    extends BaseListAdapter<Data> implements DiffHelper.ContentComparator<Data> {

    @Nullable
    private StableIdMap pendingDiff = null;

    /**
     * The only backing list; getItemCount and getItemData read it.
     */
    @NonNull
    private final ArrayList<Data> items = new ArrayList<>();

    /**
     * 此处会执行diffutil
     * */
    @CallSuper
    public void setData(List<Data> list) {
        if (list == null) {
            // The old size is captured before clearing so the removal notice covers all previous
            // rows; for example 5 items gives notifyItemRangeRemoved(0, 5).
            final int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
            if (pendingDiff != null) {
                pendingDiff.clear();
            }
        } else if (pendingDiff != null) {
            // Old positions resolve ids through the current map and new positions through a copy,
            // and the copy replaces the map after dispatch.
            final StableIdMap map = pendingDiff;
            final StableIdMap copy = map.copy();
            DiffUtil.DiffResult result = DiffHelper.calculateDiff((pos, data) ->
                            map.getStableId(pos, getItemIdOf(data)),
                    (pos, data) -> copy.getStableId(pos, getItemIdOf(data)), this, items, list);
            // Contents are replaced before dispatchUpdatesTo so that adapter callbacks fired by
            // the dispatch see the new list and count.
            items.clear();
            items.addAll(list);
            result.dispatchUpdatesTo(DiffListAdapter.this);
            pendingDiff = copy;
        } else {
            // Without a map the adapter serves as both id providers and as the content comparator.
            DiffUtil.DiffResult result = DiffHelper.calculateDiff(this, this, items, list);
            items.clear();
            items.addAll(list);
            result.dispatchUpdatesTo(DiffListAdapter.this);
        }
    }

    public void setDataWithCallback(List<Data> list, ViewListener listener) {
        // Replaces the items with no change notification; the listener receives the adapter
        // instead, and a null list throws at addAll.
        if (pendingDiff != null) {
            pendingDiff.clear();
        }
        items.clear();
        items.addAll(list);
        listener.setAdapter(DiffListAdapter.this);
    }

    public void replaceData(List<Data> list) {
        // The first call empties the list with a removal notice, so the second diff runs against
        // an empty list and reports every new item as inserted.
        setData(null);
        setData(list);
    }

    /**
     * Gets an id based on data
     * @param position item position
     * @param item item
     *
     * @return itemId
     * */
    @Override
    public long getItemId2(int position, @Nullable Data item) {
        if (pendingDiff == null) {
            // Creating the map here switches later setData calls to the map-based diff.
            pendingDiff = new StableIdMap();
        }
        return pendingDiff.getStableId(position, getItemIdOf(item));
    }

    protected long getItemIdOf(@Nullable Data data) {
        // The default gives every item the same id, -1.
        return -1;
    }

    @Override
    @Nullable
    public Data getItemData(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        return (position < 0 || position >= items.size()) ? null : items.get(position);
    }

    public Data getItem(int position) {
        return getItemData(position);
    }

    @Override
    public boolean areContentsTheSame(Data oldData, Data newData) {
        // The default reports no two items as having the same contents.
        return false;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
