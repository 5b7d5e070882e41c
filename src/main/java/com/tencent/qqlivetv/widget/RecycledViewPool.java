package com.tencent.qqlivetv.widget;

import android.util.SparseBooleanArray;

/**
 * A pool shared by a page's rows, with one limit for every view type that has none of its own,
 * and holders that can be pooled under a type of the caller's choice.
 */
public class RecycledViewPool extends RecyclerView.ViewPool {
    private int maxRecycledCount = -1;
    private final SparseBooleanArray ownLimits = new SparseBooleanArray();

    /** Keeps at most count holders of every view type that has no limit of its own. */
    public void setMaxRecycledCount(int count) {
        maxRecycledCount = count;
    }

    @Override
    public void setMaxRecycledViews(int viewType, int max) {
        ownLimits.put(viewType, true);
        super.setMaxRecycledViews(viewType, max);
    }

    @Override
    public void putRecycledView(RecyclerView.ViewHolder scrap) {
        int viewType = scrap.getItemViewType();
        if (maxRecycledCount >= 0 && !ownLimits.get(viewType)) {
            super.setMaxRecycledViews(viewType, maxRecycledCount);
        }
        super.putRecycledView(scrap);
    }

    /** Pools holder as a holder of viewType. */
    public void putRecycledView(RecyclerView.ViewHolder holder, int viewType) {
        holder.setItemViewType(viewType);
        putRecycledView(holder);
    }
}
