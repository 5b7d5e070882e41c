/*
 * Forwards every list-change event from a ListUpdateCallback source, such as AsyncListDiffer or a
 * dispatched DiffUtil result, to the matching range notification on the wrapped RecyclerView
 * adapter, so the adapter animates inserts, removals, moves and changes.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;

import android.support.v7.util.ListUpdateCallback;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * A ListUpdateCallback implementation that calls notifyItemXXXX
 * methods of a Adapter.
 */

public final class AdapterUpdateCallback implements ListUpdateCallback {
    @NonNull
    private final RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // The payload is passed through unchanged so the adapter can do a partial rebind instead
        // of a full one.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
