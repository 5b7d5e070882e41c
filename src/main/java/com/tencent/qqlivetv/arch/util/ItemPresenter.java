package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.utils.adapter.SingleSelectionObserver;
import com.tencent.qqlivetv.utils.adapter.ViewHolderTracker;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * The item of a list that should take the focus; its view model gets state flag 0.
 */
public class ItemPresenter extends SingleSelectionObserver<ComponentViewHolder> {

    public ItemPresenter(@NonNull RecyclerView.Adapter<?> adapter,
                         @NonNull ViewHolderTracker<ComponentViewHolder> tracker) {
        super(cast(adapter), tracker);
    }

    /**
     * Makes position (or none, -1) the item to focus.
     *
     * @return whether that changed
     */
    public boolean isFocusable(int position) {
        return setSelectedPosition(position);
    }

    @Override
    protected void onSelectedChanged(@NonNull ComponentViewHolder holder, boolean selected) {
        holder.getPresenter().setStateFlag(0, selected);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<ComponentViewHolder> cast(RecyclerView.Adapter<?> adapter) {
        // The adapter's holders are all ComponentViewHolders (BaseListAdapter).
        return (RecyclerView.Adapter<ComponentViewHolder>) adapter;
    }
}
