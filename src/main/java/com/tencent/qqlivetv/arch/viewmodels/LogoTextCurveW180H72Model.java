/*
 * Shows a curved button for a LogoTextViewInfo that has separate normal and focused logo, text and
 * background views. A bind goes through the base bindLogoTextInfo first, then fills the layout and
 * picks logos for the current focus. On a focus change each normal/focus pair is swapped, so
 * exactly one view of each pair is visible.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoTextCurveW180H72Binding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.LargeRoundButtonCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 曲线文本
 * */
public class LogoTextCurveW180H72Model extends LogoTextViewBaseModel {
    private LogoTextCurveW180H72Binding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // A struct that is not a LogoTextViewInfo fails here with a ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_curve_w180h72, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // Parent runs first so voice keys, red dot and style are set before the layout sees the
        // data.
        super.bindLogoTextInfo(info);
        binding.setData(info);
        updateLogoVisibility(info, getItemView().isFocused());
        // Runs the binding expressions now rather than on the next frame, so the view is filled
        // when this returns.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);

        LogoTextViewInfo info = binding.getData();
        updateLogoVisibility(info, hasFocus);

        // Pairs are set opposite: focused shows the focus text and background, unfocused shows the
        // normal ones.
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

    private void updateLogoVisibility(LogoTextViewInfo itemInfo, boolean hasFocus) {
        if (itemInfo == null) return;
        // Example: unfocused with a logoPic gives normal logo visible and focus logo gone; focused
        // with only a logoPic gives the reverse.
        boolean showUnfocusLogo = shouldShowNormalLogo(itemInfo, hasFocus);
        boolean showFocusLogo = shouldShowFocusLogo(itemInfo, hasFocus);

        binding.normalLogo.setVisibility(showUnfocusLogo ? View.VISIBLE : View.GONE);
        binding.focusLogo.setVisibility(showFocusLogo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Returns without adding anything before createView has built the binding.
        if (binding == null) return;
        requests.add(binding.normalLogo);
        requests.add(binding.focusLogo);
    }
}
