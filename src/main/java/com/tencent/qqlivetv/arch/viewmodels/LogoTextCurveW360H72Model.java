/*
 * ItemData version of the curved logo-text button, with the same swap of normal and focus views.
 * Its logo rules come from the red-dot parent model rather than from LogoTextViewInfo fields.
 * bindData sets only the two logos for the current focus. The text and background pairs change
 * only in onFocusChange.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.databinding.LogoTextCurveW360H72Binding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.LargeRoundButtonCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 曲线文本模型（ItemData）
 * */
public class LogoTextCurveW360H72Model extends RedDotViewModel {
    private LogoTextCurveW360H72Binding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_curve_w360h72, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindData(ItemData data) {
        super.bindData(data);
        binding.setData(data);
        // Live focus state keeps the focused logo when the item is rebound while focused.
        updateLogoVisibility(data, getItemView().isFocused());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);

        ItemData itemData = binding.getData();
        // Logos first, through the parent's text rules; skipped when no data is bound yet.
        updateLogoVisibility(itemData, hasFocus);

        // Text and backgrounds flip as pairs, leaving exactly one view of each pair visible.
        binding.normalText.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusText.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.normalBackground.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusBackground.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new LargeRoundButtonCss();
    }

    private void updateLogoVisibility(ItemData itemData, boolean hasFocus) {
        // Guard for a focus change that arrives before bindData has set any data.
        if (itemData == null) return;
        boolean showUnfocusText = shouldShowUnfocusText(itemData, hasFocus);
        boolean showFocusText = shouldShowFocusText(itemData, hasFocus);
        // Each logo view follows its own rule from the parent model, checked separately.
        binding.normalLogo.setVisibility(showUnfocusText ? View.VISIBLE : View.GONE);
        binding.focusLogo.setVisibility(showFocusText ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // No images to offer until createView has built the binding.
        if (binding == null) return;
        requests.add(binding.normalLogo);
        requests.add(binding.focusLogo);
    }
}
