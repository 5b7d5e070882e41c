package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;

import com.lanvenex.video.widget.BaseRowViewHolder;

/**
 * The holder's item view is the presenter's item view. The presenter is fixed at construction and
 * is never null.
 */
public class ComponentViewHolder extends BaseRowViewHolder {

    private BaseViewModel presenter;
    /**
     * The span the adapter computed for the bound item.
     */
    private int itemSpan = 1;
    /**
     * 1 while the presenter already holds the data of the bound position (bound ahead of
     * onBindViewHolder), otherwise 0 and the adapter binds the data.
     */
    private int bindState = 0;

    public ComponentViewHolder(@NonNull BaseViewModel presenter) {
        super(presenter.getItemView());
        this.presenter = presenter;
    }

    public @NonNull BaseViewModel getPresenter() {
        return presenter;
    }

    public void setItemSpan(int itemSpan) {
        this.itemSpan = itemSpan;
    }

    public int getItemSpan() {
        return itemSpan;
    }

    public int getBindState() {
        return bindState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }
}
