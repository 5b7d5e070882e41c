/*
 * Shows a rectangular button for a LogoTextViewInfo in one of two layouts. It uses a logo-only
 * pair of views when there is a logo but no main text, and normal/focus logo and text views
 * otherwise. Each bind first resets all six views to the unfocused state of the chosen layout. It
 * then lets the base model bind, fills the layout and applies the focus rules. Focus changes
 * re-run those rules and swap the two backgrounds.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoImageBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 矩形按钮，只有图标时单独显示图标
 * */
public class LogoTextRectW186H80Model extends LogoTextViewBaseModel {
    LogoImageBinding binding;

    @Override
    public boolean acceptStruct(Object data) {
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_w186h80, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // Runs first so a reused view that showed the other layout starts clean; a null info
        // throws here because isLogoOnly reads its fields.
        applyLayoutByLogo(info);
        // Parent then fills voice keys, red dot and style sheet.
        super.bindLogoTextInfo(info);
        binding.setData(info);
        // Applies the focus rules over the reset state using the view's live focus.
        updateLogoVisibility(info, getItemView().isFocused());
        // Runs pending bindings now so the view is complete on return.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);

        LogoTextViewInfo info = binding.getData();
        updateLogoVisibility(info, hasFocus);

        // Backgrounds swap as a pair in both layouts.
        binding.normalBackground.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.focusBackground.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }


    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @NonNull
    public ViewBackgroundCss createCss() {
        return new ViewBackgroundCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        if (binding == null) return;
        requests.add(binding.normalLogo);
        requests.add(binding.focusLogo);
    }

    private void updateLogoVisibility(LogoTextViewInfo logoTextInfo, boolean hasFocus) {
        // Null is only seen from onFocusChange before data is bound, since a null bind already
        // fails in applyLayoutByLogo.
        if (logoTextInfo == null) return;

        boolean showUnfocusText = shouldShowNormalLogo(logoTextInfo, hasFocus);
        boolean showFocusText = shouldShowFocusLogo(logoTextInfo, hasFocus);
        boolean isLogoOnly = isLogoOnly(logoTextInfo);

        // Logo-only example: logoPic set, mainText empty and focused gives logoOnlyNormal gone and
        // logoOnlyFocus shown, while the text views stay gone from the reset.
        if (isLogoOnly) {
            binding.logoOnlyNormal.setVisibility(showUnfocusText ? View.VISIBLE : View.GONE);
            binding.logoOnlyFocus.setVisibility(showFocusText ? View.VISIBLE : View.GONE);
        } else {
            binding.normalLogo.setVisibility(showUnfocusText ? View.VISIBLE : View.GONE);
            binding.focusLogo.setVisibility(showFocusText ? View.VISIBLE : View.GONE);
            // Texts swap like the backgrounds, one of the pair visible.
            binding.normalText.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
            binding.focusText.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }

    private void applyLayoutByLogo(@NonNull LogoTextViewInfo info) {
        // Logo-only start: only the normal logo-only view is shown and every other view is hidden.
        if (isLogoOnly(info)) {
            binding.normalLogo.setVisibility(View.GONE);
            binding.focusLogo.setVisibility(View.GONE);
            binding.normalText.setVisibility(View.GONE);
            binding.focusText.setVisibility(View.GONE);
            binding.logoOnlyNormal.setVisibility(View.VISIBLE);
            binding.logoOnlyFocus.setVisibility(View.GONE);
        } else {
            // Text layout start: normal logo and text shown, and all focus and logo-only views
            // hidden.
            binding.normalLogo.setVisibility(View.VISIBLE);
            binding.normalText.setVisibility(View.VISIBLE);
            binding.focusLogo.setVisibility(View.GONE);
            binding.focusText.setVisibility(View.GONE);
            binding.logoOnlyNormal.setVisibility(View.GONE);
            binding.logoOnlyFocus.setVisibility(View.GONE);
        }
    }

    private boolean isLogoOnly(@NonNull LogoTextViewInfo info) {
        // TextUtils.isEmpty treats null and "" alike, so a null mainText with a logo counts as
        // logo-only.
        return !TextUtils.isEmpty(info.logoPic) && TextUtils.isEmpty(info.mainText);
    }
}
