/*
 * Shows one FilterItem's strViewName as a text item in a horizontal filter row. It copies two of
 * the base class's state flags onto that view. createView inflates the layout and must run before
 * bindItem, which writes through binding.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.HorizontalFilterItemBinding;
import com.lanvenex.video.data.jce.TvChannelList.FilterItem;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.CssDualColorButton;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StructItemCompatViewModel;

import java.util.ArrayList;

public class FilterItemViewModel extends StructItemCompatViewModel<JceStruct> {
    private HorizontalFilterItemBinding binding;

    @Override
    public boolean bindData(JceStruct struct) {
        // Both entry points cast to FilterItem, so any other struct type throws
        // ClassCastException.
        return bindItem((FilterItem) struct);
    }

    @Override
    public boolean acceptStruct(Object data) {
        return bindItem((FilterItem) data);
    }

    @Override
    @Nullable
    public FocusShadowCss createStyleSheet() {
        // Each call returns a new CssDualColorButton.
        return createStyle();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_filter_item_view, parent, false);
        bindView(binding.getRoot());
        setFocusChangeEnabled(false);
    }

    @Override
    protected Class<FilterItem> getStructClass() {
        return FilterItem.class;
    }

    public boolean bindItem(@NonNull FilterItem data) {
        super.bindData(data);
        binding.filterItemView.setText(data.strViewName);
        return true;
    }

    @Override
    protected void setPosition(int p) {
        super.setPosition(p);
        // p selects which state changed. 1 copies getStateFlag(1) into selected and 2 copies
        // getStateFlag(2) into highlighted, while any other value only reaches super.
        switch (p) {
            case 1:
                binding.filterItemView.setSelected(getStateFlag(1));
                break;
            case 2:
                binding.filterItemView.setHighLighted(getStateFlag(2));
                break;
            default:
                break;
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // Clears the filter view after the base unregisters its listeners.
        binding.filterItemView.clear();
    }

    @Override
    public void collectRequests(ArrayList parentRequestList) {

    }

    @Nullable
    public CssDualColorButton createStyle() {
        return new CssDualColorButton();
    }

}
