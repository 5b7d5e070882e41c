/*
 * Shows OS filter options as rows and applies one adapter-wide VIP or normal look to each, after
 * the DiffListAdapter superclass has done its binding. The lifecycle owner is held weakly and must
 * be supplied through bindLifecycleOwner before getLifecycleOwner is reached. The filter value is
 * kept as a plain string that callers set and read back.
 */
package com.tencent.qqlivetv.channel.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.OsListPage.OSFilterOption;
import com.tencent.qqlivetv.arch.cards.OSFilterItemViewModel;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Adapter for OS filter options, each row built on an OSFilterItemViewModel. filterValue starts
 * empty and is only held for callers.
 */
public class OSFilterAdapter extends DiffListAdapter {
    /**
     * getLifecycleOwner dereferences this without a null check, so bindLifecycleOwner has to run
     * first.
     */
    private WeakReference<LifecycleOwner> owner;
    private UiType uiType;
    private String filterValue = "";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBind2((ComponentViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createComponentViewHolder(parent, viewType);
    }

    public ComponentViewHolder createComponentViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; createView builds each row view inside parent.
        BaseViewModel<?> viewModel = new OSFilterItemViewModel();
        viewModel.createView(parent);
        return new ComponentViewHolder(viewModel);
    }

    public void bindLifecycleOwner(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
    }

    public void setUiType(UiType uiType) {
        this.uiType = uiType;
    }

    @Override
    public void onBind2(ComponentViewHolder holder, int position, List payloads) {
        super.onBind2(holder, position, payloads);
        // Only UI_VIP selects the VIP look; null or any other value gives the normal look.
        holder.getPresenter().bindStyle("", uiType == UiType.UI_VIP ? UiType.UI_VIP : UiType.UI_NORMAL);
    }

    @Override
    protected @Nullable
    LifecycleOwner getLifecycleOwner() {
        return owner.get();
    }


    /**
     * Returns "" until setFilterKey is called; a null passed to setFilterKey comes back as null.
     */
    public String getFilterKey() {
        return filterValue;
    }

    public void setFilterKey(String filterValue) {
        this.filterValue = filterValue;
    }
}
