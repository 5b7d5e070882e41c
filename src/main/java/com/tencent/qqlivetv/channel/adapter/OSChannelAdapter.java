/*
 * Shows ItemInfo entries as grid cells through ItemInfoAdapter, binding each with one adapter-wide
 * UiType. Every cell spans 3, and its id is its position.
 */
package com.tencent.qqlivetv.channel.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.ItemInfoAdapter;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class OSChannelAdapter extends ItemInfoAdapter {
    /**
     * Passed to bindStyle unchanged rather than mapped to VIP or normal; starts as UI_NORMAL.
     */
    private UiType uiType = UiType.UI_NORMAL;
    /**
     * Held weakly; getLifecycleOwner returns null before setOwner or after collection.
     */
    private WeakReference<LifecycleOwner> owner;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBind2((ComponentViewHolder) holder, position, payloads);
    }

    public void setUiType(UiType uiType) {
        this.uiType = uiType;
    }

    @Override
    public void onBind2(ComponentViewHolder holder, int position, List<Object> payloads) {
        super.onBind2(holder, position, payloads);
        // Applied after the superclass has bound the row.
        holder.getPresenter().bindStyle("", uiType);
    }

    @Override
    public void bindItemData(int position, @Nullable ItemInfo itemInfo, @NonNull BaseViewModel viewModel) {
        // Adds nothing beyond the superclass binding.
        super.bindItemData(position, itemInfo, viewModel);
    }

    @Override
    protected @Nullable
    LifecycleOwner getLifecycleOwner() {
        return owner == null ? null : owner.get();
    }

    public void setOwner(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public long getItemId2(int position, @Nullable ItemInfo itemInfo) {
        return position;
    }

    @Override
    public int getItemSpan(int position, @Nullable ItemInfo data, @NonNull BaseViewModel viewModel) {
        // A constant span of 3 for every cell, whatever its data.
        return 3;
    }
}
