/*
 * Adapts a list of ItemInfo for DiffListAdapter: item ids and content equality go through
 * overridable hooks, and each item's view fields pick the view type, from which ViewModelFactory
 * builds the view model wrapped in a ComponentViewHolder.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.arch.viewmodels.ViewModelFactory;
import com.tencent.qqlivetv.widget.RecyclerView;

public class ItemInfoAdapter extends DiffListAdapter<ItemInfo> {
    @Override
    protected long getItemIdOf(@Nullable ItemInfo item) {
        return getItemInfoId((ItemInfo) item);
    }

    /**
     * The base hooks give id 0 for every item and treat no two items as having the same contents;
     * subclasses override them.
     */
    protected long getItemInfoId(@Nullable ItemInfo item) {
        return 0;
    }

    @Override
    public boolean areContentsTheSame(ItemInfo oldItem, ItemInfo newItem) {
        return isItemSame((ItemInfo) oldItem, (ItemInfo) newItem);
    }

    public boolean isItemSame(ItemInfo oldItem, ItemInfo newItem) {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createComponentViewHolder(parent, viewType);
    }

    public ComponentViewHolder createComponentViewHolder(ViewGroup parent, int viewType) {
        return new ComponentViewHolder(ViewModelFactory.createViewModel(parent, viewType));
    }

    @Override
    public int getItemViewType(int position) {
        ItemInfo item = (ItemInfo) getItemData(position);
        // A missing item maps to view type -1 with subtype 0.
        return item == null ?
                ViewTypeHelper.getViewType(0, -1, 0) :
                ViewTypeHelper.getViewType(0, item.view.viewType, item.view.subViewType);
    }
}
