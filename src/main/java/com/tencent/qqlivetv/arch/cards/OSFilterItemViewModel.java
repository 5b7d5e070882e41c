/*
 * Shows one filter option as a text item in a horizontal filter row. acceptStruct and bindData
 * both route to bindOption, which stores the option in the base and sets its name as the item
 * text. Selected and highlighted looks come from state flags 1 and 2, pushed to the view only when
 * setPosition reports that index. The base focus-change handling is turned off when the view is
 * created.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.OsListPage.OSFilterOption;
import com.lanvenex.video.databinding.HorizontalFilterItemBinding;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.CssDualColorButton;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StructItemCompatViewModel;

import java.util.ArrayList;

public class OSFilterItemViewModel extends StructItemCompatViewModel<OSFilterOption> {

    private HorizontalFilterItemBinding binding;

    @Override
    public boolean acceptStruct(Object obj) {
        return bindOption((OSFilterOption) obj);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_filter_item_view, parent, false);
        bindView(binding.getRoot());
        // The base focus-change behavior is disabled; how the item looks comes from the selected
        // and highlighted flags instead.
        setFocusChangeEnabled(false);
    }

    @Nullable
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCssStyle();
    }

    @Nullable
    public CssDualColorButton createCssStyle() {
        return new CssDualColorButton();
    }

    @Override
    protected Class<OSFilterOption> getStructClass() {
        return OSFilterOption.class;
    }

    @Override
    public boolean bindData(@Nullable OSFilterOption data) {
        // Routed through bindOption so acceptStruct and bindData share one path.
        return bindOption((OSFilterOption) data);
    }

    public boolean bindOption(OSFilterOption optionInfo) {
        // The option is recorded in the base before its name is shown.
        super.bindData(optionInfo);
        binding.filterItemView.setText(optionInfo.optionName);
        return true;
    }

    @Override
    protected void setPosition(int index) {
        super.setPosition(index);
        // Each index refreshes only its own flag: 1 drives the selected look, 2 the highlighted
        // look, and other indices change nothing here beyond the superclass.
        switch (index) {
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
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // The superclass releases its listeners first, then the filter view's content is cleared.
        binding.filterItemView.clear();
    }

    @Override
    public void collectRequests(ArrayList results) {
        // no images to load
    }
}
