package com.tencent.qqlivetv.search.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * The holder pool that a page shares between its rows and lists, tied to the context that the
 * pooled views were inflated in. Each rule caps how many holders of one view type are kept.
 */
public class ContextAwareRowSource extends RecyclerView.RecycledViewPool {
    @NonNull
    private final Context context;

    public ContextAwareRowSource(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    /**
     * Keeps at most maxCount recycled holders of viewType.
     */
    public void addRule(int viewType, int maxCount) {
        setMaxRecycledViews(viewType, maxCount);
    }
}
