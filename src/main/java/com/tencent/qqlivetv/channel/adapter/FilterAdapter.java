/*
 * Shows filter entries, each row built on a FilterItemViewModel, and binds all rows with one VIP
 * or normal look set through setUiType. It also carries a FilterItem and a virtual-channel flag
 * that callers set and read back; the adapter never reads either while binding.
 */
package com.tencent.qqlivetv.channel.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvChannelList.FilterItem;
import com.tencent.qqlivetv.arch.cards.FilterItemViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

public class FilterAdapter extends DiffListAdapter {
    /**
     * Set through setLifecycleOwner, which must run before getLifecycleOwner is reached, because
     * that method dereferences this field directly.
     */
    private WeakReference<LifecycleOwner> owner;
    private UiType uiType;
    /**
     * The FilterItem exposed through setFilterKey and getFilterKey.
     */
    private FilterItem filterItem;
    /**
     * Backs setVirtualChannel and isVirtualChannel; false until set.
     */
    private boolean enabled;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBind2((ComponentViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createComponentViewHolder(parent, viewType);
    }

    public ComponentViewHolder createComponentViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; createView builds the row view inside parent.
        BaseViewModel<?> viewModel = new FilterItemViewModel();
        viewModel.createView(parent);
        return new ComponentViewHolder(viewModel);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    public void setUiType(UiType uiType) {
        this.uiType = uiType;
    }

    @Override
    public void onBind2(ComponentViewHolder holder, int position, List payloads) {
        super.onBind2(holder, position, payloads);
        // Any uiType other than UI_VIP, including null, binds the normal look.
        holder.getPresenter().bindStyle("", uiType == UiType.UI_VIP ? UiType.UI_VIP : UiType.UI_NORMAL);
    }

    @Override
    protected @Nullable
    LifecycleOwner getLifecycleOwner() {
        return owner.get();
    }

    public void setFilterKey(FilterItem filterItem) {
        this.filterItem = filterItem;
    }

    public FilterItem getFilterKey() {
        return filterItem;
    }

    public void setVirtualChannel(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVirtualChannel() {
        return enabled;
    }
}
