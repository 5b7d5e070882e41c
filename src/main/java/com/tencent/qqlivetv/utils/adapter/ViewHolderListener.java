package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * An event listener for a RecyclerView.ViewHolder
 */
public interface ViewHolderListener<VH extends RecyclerView.ViewHolder> {
    /**
     * Called when the adapter is binding data to the view
     * @param holder the view holder
     * @param positionInAdapter the adapter position
     */
    void onBound(@NonNull VH holder, int positionInAdapter);

    /**
     * Called when the adapter has recycled a view holder, or failed to recycle it
     * @param holder the view holder
     */
    void onRecycled(@NonNull VH holder);
}
