package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.utils.adapter.SingleSelectionObserver;
import com.tencent.qqlivetv.utils.adapter.ViewHolderTracker;
import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * The selected item of a list, kept across data changes so a row can restore it; its view model
 * gets state flag 1.
 */
public class ExposureHelper extends SingleSelectionObserver<ComponentViewHolder> {

    public ExposureHelper(@NonNull RecyclerView.Adapter<?> adapter,
                          @NonNull ViewHolderTracker<ComponentViewHolder> tracker) {
        super(cast(adapter), tracker);
    }

    /**
     * The selected position, -1 for none.
     */
    public int getPosition() {
        return getSelectedPosition();
    }

    /**
     * Selects position (or none, -1).
     *
     * @return whether the selection changed
     */
    public boolean isEnabled(int position) {
        return setSelectedPosition(position);
    }

    @Override
    protected void onSelectedChanged(@NonNull ComponentViewHolder holder, boolean selected) {
        holder.getPresenter().setStateFlag(1, selected);
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.Adapter<ComponentViewHolder> cast(RecyclerView.Adapter<?> adapter) {
        // The adapter's holders are all ComponentViewHolders (BaseListAdapter).
        return (RecyclerView.Adapter<ComponentViewHolder>) adapter;
    }
}
