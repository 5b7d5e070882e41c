/*
 * Turns on stable ids and derives each item's id by passing the position and its getItemData value
 * to getItemId2. Subclasses supply only those two methods, and getItemId2 also serves DiffHelper
 * as its IdProvider.
 */
package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.Nullable;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 支持{@link RecyclerView}的StableId的Adapter<br>
 * 子类只需要完成getItemId2和getItemData，即可正常工作
 */

public abstract class StableIdAdapter<Data, VH extends RecyclerView.ViewHolder>
        extends MultiListenerAdapter<VH>
        implements DiffHelper.IdProvider<Data> {

    protected StableIdAdapter() {
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        // Being final, this always routes through getItemId2, so adapter ids and diff ids match.
        return getItemId2(position, getItemData(position));
    }

    @Override
    public abstract long getItemId2(int position, @Nullable Data data);

    public abstract Data getItemData(int position);
}
