package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;

import com.lanvenex.video.widget.BaseRowViewHolder;

/**
 * The holder's item view is the presenter's item view. The presenter is fixed at construction and
 * is never null.
 */
public class ComponentViewHolder extends BaseRowViewHolder {

    private BaseViewModel presenter;

    public ComponentViewHolder(@NonNull BaseViewModel presenter) {
        super(presenter.getItemView());
        this.presenter = presenter;
    }

    public @NonNull BaseViewModel getPresenter() {
        return presenter;
    }
}
