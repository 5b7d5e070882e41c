/*
 * Passes every adapter call unchanged to an inner RecyclerView adapter, so the list sees this
 * wrapper while the adapter doing the work can be swapped with setAdapter. Count, view types, ids,
 * holder creation, binding (sync and async), recycling and attach or detach events all go to the
 * current inner adapter. The inner adapter is the only state, and each call reads it again, so
 * after a swap every later call reaches the new one.
 */
package com.tencent.qqlivetv.arch.adapter;

import android.view.ViewGroup;

import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.List;

/**
 * Delegating adapter that forwards every call to an inner adapter.
 * The inner adapter can be replaced through setAdapter.
 */
public class DelegatingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Never null-checked: each forwarding method dereferences it, so a null inner adapter makes
     * any call throw NullPointerException.
     */
    RecyclerView.Adapter<VH> adapter;

    public DelegatingAdapter(RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return adapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onViewRecycled(VH holder) {
        adapter.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolderAsync(VH holder, int position, List<Object> payloads) {
        adapter.onBindViewHolderAsync(holder, position, payloads);
    }

    @Override
    public void onUnbindViewHolderAsync(VH holder) {
        adapter.onUnbindViewHolderAsync(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // The flag is set on the wrapper as well as the inner adapter, so both report the same
        // stable-id setting whichever one is asked.
        super.setHasStableIds(hasStableIds);
        adapter.setHasStableIds(hasStableIds);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onBindViewHolderAsync(VH holder, int position) {
        adapter.onBindViewHolderAsync(holder, position);
    }

    /**
     * Only changes where later calls go; it sends no change notification, so refreshing the list
     * after a swap is left to the caller.
     */
    public void setAdapter(RecyclerView.Adapter<VH> adapter) {
        this.adapter = adapter;
    }

}
