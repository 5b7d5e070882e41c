/*
 * Shows a banner-style button for a LogoTextViewInfo. On focus it swaps its normal and focus logo,
 * text and background views, and it does not scale up. Binding only fills the layout, and logo
 * visibility is first set on a focus change. Clicks go straight to the click listener, and no
 * image requests are collected.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LoginBannerBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.SmallRoundButtonCss;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 左侧文本曲线按钮
 * */
public class LogoTextOutsideLeftCurveW260H72Model extends LogoTextViewBaseModel {
    private LoginBannerBinding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // Casts and binds; a struct of another type throws ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        // Delegates to the public createCss, giving a small round button style sheet.
        return createCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_outside_left_text_curve_w260h72, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // Parent fills voice keys, red dot and style before the layout gets the data.
        super.bindLogoTextInfo(info);
        binding.setData(info);
        // Runs pending binding expressions now so the view is complete on return.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        LogoTextViewInfo info = binding.getData();
        // Logos are updated only here, not during binding, so the logo views keep their prior
        // state until the first focus change.
        updateLogoVisibility(info, hasFocus);

        binding.normalText.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.normalBackground.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusText.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        binding.focusBackground.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public float getFocusScale() {
        // A scale of 1 keeps the view at its normal size when focused.
        return 1;
    }

    @Override
    public void onClick(View view) {
        // Calls the listener directly instead of the parent onClick, so the base model's red-dot
        // clearing does not run for this button.
        getClickListener().onClick(view);
    }

    @NonNull
    public SmallRoundButtonCss createCss() {
        return new SmallRoundButtonCss();
    }

    private void updateLogoVisibility(LogoTextViewInfo info, boolean hasFocus) {
        // Skips a focus change that comes before any data is bound.
        if (info == null) return;

        boolean showUnfocusLogo = shouldShowNormalLogo(info, hasFocus);
        boolean showFocusLogo = shouldShowFocusLogo(info, hasFocus);

        binding.normalLogo.setVisibility(showUnfocusLogo ? View.VISIBLE : View.GONE);
        binding.focusLogo.setVisibility(showFocusLogo ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds nothing to the request list.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }
}
