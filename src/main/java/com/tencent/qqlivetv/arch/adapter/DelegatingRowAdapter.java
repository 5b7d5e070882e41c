/*
 * Acts as a row adapter whose item work (creation, binding, async binding, attach, detach and
 * recycle) goes to a replaceable delegate RowAdapter. While no delegate is set, every query
 * returns a neutral value (0 for counts and types, null for holders, pools and preload holders)
 * and every callback does nothing. As the HolderFactory it wraps each holder in an ItemAdapter
 * tied to this wrapper, not to the delegate, so item callbacks come back through here and reach
 * whichever delegate is current. The delegate is set by setWrappedAdapter(RowAdapter), for example
 * from WeakRowCallback once async work finishes. The notify methods, the plain-adapter
 * setWrappedAdapter, onItemBound and onItemRecycled have empty bodies.
 */
package com.tencent.qqlivetv.arch.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.view.ViewGroup;

import com.lanvenex.video.widget.BaseRowViewHolder;
import com.tencent.qqlivetv.arch.recycle.CacheBridge;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalRowView;

/**
 *
 * Delegate the adapter operation to another adapter
 *
 */
public class DelegatingRowAdapter<VH extends BaseRowViewHolder> extends VerticalRowView.RowAdapter<VH> implements VerticalRowView.HolderFactory {
    /**
     * Null until setWrappedAdapter(RowAdapter) runs; each forwarding method checks it first, so
     * calls made before then return 0 or null or do nothing.
     */
    private VerticalRowView.RowAdapter<VH> delegate;

    @Override
    public int getItemCount2() {
        return null != delegate ? delegate.getItemCount2() : 0;
    }

    @Override
    public int getItemCountAt(int index) {
        return null != delegate ? delegate.getItemCountAt(index) : 0;
    }

    /**
     * The body is empty: this callback is not passed to the delegate, unlike onItemBoundAsync
     * below.
     */
    @Override
    public void onItemBound(VH holder, int rowIndex, int columnIndex) {
    }

    @Override
    public void onItemBoundAsync(VH holder, int rowIndex, int columnIndex) {
        if (null != delegate) {
            delegate.onItemBoundAsync(holder, rowIndex, columnIndex);
        }
    }

    @Override
    public VerticalRowView.ItemAdapter wrapHolder(RecyclerView.ViewHolder holder) {
        // The ItemAdapter is built around this wrapper, so it keeps working after the delegate is
        // replaced and always calls into whatever delegate is set at that moment.
        VerticalRowView.ItemAdapter inner = new VerticalRowView.ItemAdapter(this);
        inner.holder = holder;
        return inner;
    }

    @Override
    public int getItemViewType2(int position) {
        return null != delegate ? delegate.getItemViewType2(position) : 0;
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledPool() {
        // With no delegate the caller gets no pool at all and must handle null.
        return null != delegate ? delegate.getRecycledPool() : null;
    }

    @Override
    public CacheBridge createPreloadHolder(RecyclerView.ViewHolder holder) {
        return null != delegate ? delegate.createPreloadHolder(holder) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItem(ViewGroup parent, int type) {
        // Returns null when no delegate is set, so a holder can only be created once
        // setWrappedAdapter has run.
        return null != delegate ? delegate.onCreateItem(parent, type) : null;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position) {
        if (null != delegate) {
            delegate.onBindItem(holder, position);
        }
    }

    @Override
    public void onItemDetached(RecyclerView.ViewHolder holder) {
        if (null != delegate) {
            delegate.onItemDetached(holder);
        }
    }

    @Override
    @WorkerThread
    public void onBindItemAsync(RecyclerView.ViewHolder holder, int position) {
        if (null != delegate) {
            delegate.onBindItemAsync(holder, position);
        }
    }

    @Override
    @WorkerThread
    public void onUnbindItemAsync(RecyclerView.ViewHolder holder) {
        if (null != delegate) {
            delegate.onUnbindItemAsync(holder);
        }
    }

    @Override
    public int getItemSubType(int position, int viewType) {
        return null != delegate ? delegate.getItemSubType(position, viewType) : 0;
    }

    @Override
    public VH createItem(ViewGroup parent, int viewType) {
        return null != delegate ? delegate.createItem(parent, viewType) : null;
    }

    @Override
    public void onItemViewRecycled(RecyclerView.ViewHolder holder) {
        if (null != delegate) {
            delegate.onItemViewRecycled(holder);
        }
    }

    @Override
    public void onItemViewDetached(RecyclerView.ViewHolder holder) {
        if (null != delegate) {
            delegate.onItemViewDetached(holder);
        }
    }

    @Override
    public void onItemRecycled(VH holder) {

    }

    @Override
    public void onItemAttached(VH holder) {
        if (null != delegate) {
            delegate.onItemAttached(holder);
        }
    }

    @Override
    public void onHolderBind(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder inner, int position) {
        if (null != delegate) {
            // The cast to VH is unchecked and erases to BaseRowViewHolder, so a holder of any
            // other type throws ClassCastException here. The same holds for the other onHolder
            // callbacks below.
            delegate.onHolderBind((VH)holder, inner, position);
        }
    }

    @Override
    public void onHolderBindAsync(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder inner, int position) {
        if (null != delegate) {
            delegate.onHolderBindAsync((VH)holder, inner, position);
        }
    }

    @Override
    public void onHolderDetached(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder inner, int position) {
        if (null != delegate) {
            delegate.onHolderDetached((VH)holder, inner, position);
        }
    }

    @Override
    public void onHolderUnbind(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder inner) {
        if (null != delegate) {
            delegate.onHolderUnbind((VH)holder, inner);
        }
    }

    @Override
    public void onHolderChanged(RecyclerView.ViewHolder view, int type, int position) {
        if (null != delegate) {
            delegate.onHolderChanged((VH)view, type, position);
        }
    }

    @Override
    public void onHolderUnbind(RecyclerView.ViewHolder holder) {
        if (null != delegate) {
            delegate.onHolderUnbind((VH)holder);
        }
    }

    /**
     * This overload ignores its argument; only setWrappedAdapter(RowAdapter) at the end of the
     * class changes the delegate.
     */
    @Override
    public void setWrappedAdapter(@NonNull RecyclerView.Adapter<RecyclerView.ViewHolder> holderAdapter) {

    }

    /**
     * Like the other notify methods below, this one has an empty body and forwards nothing to the
     * delegate.
     */
    @Override
    public void notifyDataChanged() {

    }

    @Override
    public void notifyItemRangeChanged(int start, int count) {

    }

    @Override
    public void notifyItemChanged(int position) {

    }

    @Override
    public void notifyItemMoved(int toPosition, int fromPosition) {

    }

    @Override
    public void notifyItemRangeInserted(int start, int count) {

    }

    @Override
    public void notifyItemRangeRemoved(int start, int count) {

    }

    /**
     * Replaces the delegate for all later calls without sending any change notification; passing
     * null puts the wrapper back into its neutral state.
     */
    public void setWrappedAdapter(VerticalRowView.RowAdapter<VH> adapter) {
        delegate = adapter;
    }
}
