/*
 * Shows a square card for a LogoTextViewInfo with normal and focus logos and backgrounds. A bind
 * passes through the base bindLogoTextInfo, then fills the layout and sets the logos for the
 * current focus. Focus changes re-run the logo rules and swap the two backgrounds. Unlike the
 * curved buttons, this card does not toggle text views.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoTextCardBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 矩形文本图
 * */
public class LogoTextRectW130H130Model extends LogoTextViewBaseModel{
    private LogoTextCardBinding binding;

    @Override
    public boolean acceptStruct(Object data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        // Delegates to createCss, which returns a background style sheet.
        return createCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_w130h130, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // Parent fills voice keys, red dot and style before the layout is given the data.
        super.bindLogoTextInfo(info);
        binding.setData(info);
        // Live focus state keeps the right logo when a focused card is rebound.
        updateLogoVisibility(info, getItemView().isFocused());
        // Runs the binding expressions now so the card is complete when this returns.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);

        LogoTextViewInfo info = binding.getData();
        updateLogoVisibility(info, hasFocus);

        // Backgrounds swap as a pair, so exactly one is visible for either focus state.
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
    public ViewBackgroundCss createCss() {
        return new ViewBackgroundCss();
    }

    private void updateLogoVisibility(LogoTextViewInfo info, boolean hasFocus) {
        // Guard for focus events that arrive before any data is bound.
        if (info == null) return;
        // Example: focused with an empty focusLogoPic but a set logoPic hides the normal logo and
        // shows the focus logo.
        boolean showUnfocusLogo = shouldShowNormalLogo(info, hasFocus);
        boolean showFocusLogo = shouldShowFocusLogo(info, hasFocus);

        binding.normalLogo.setVisibility(showUnfocusLogo ? View.VISIBLE : View.GONE);
        binding.focusLogo.setVisibility(showFocusLogo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Nothing to add before createView has built the binding.
        if (binding == null) return;
        requests.add(binding.normalLogo);
        requests.add(binding.focusLogo);
    }
}
