/*
 * Compares two int arrays for DiffUtil, treating equal values as the same item with unchanged
 * contents, so a diff between two id mappings reports only the ids that were inserted or removed.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.support.annotation.NonNull;

import android.support.v7.util.DiffUtil;

class IntArrayDiffCallback extends DiffUtil.Callback {

    @NonNull
    private final int[] oldItems;
    @NonNull
    private final int[] newItems;

    IntArrayDiffCallback(@NonNull final int[] oldItems, @NonNull final int[] newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.length;
    }

    @Override
    public int getNewListSize() {
        return newItems.length;
    }

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        // Only values are compared, never indices, so an id found in both arrays counts as the
        // same item wherever it sits.
        return oldItems[oldItemPosition] == newItems[newItemPosition];
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        return oldItems[oldItemPosition] == newItems[newItemPosition];
    }
}
