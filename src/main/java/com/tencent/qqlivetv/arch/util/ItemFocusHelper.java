/*
 * When BooleanStateBinder reports that a tracked ComponentViewHolder's selection changed, sets or
 * clears state flag 2 on that holder's presenter to match.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;

import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.utils.adapter.BooleanStateBinder;
import com.tencent.qqlivetv.utils.adapter.ViewHolderTracker;

public class ItemFocusHelper extends BooleanStateBinder<ComponentViewHolder> {
    public ItemFocusHelper(@NonNull ViewHolderTracker<ComponentViewHolder> holderTracker) {
        super(holderTracker);
    }

    @Override
    protected void onSelectedChanged(@NonNull ComponentViewHolder viewHolder, boolean selected) {
        viewHolder.getPresenter().setStateFlag(2, selected);
    }
}
