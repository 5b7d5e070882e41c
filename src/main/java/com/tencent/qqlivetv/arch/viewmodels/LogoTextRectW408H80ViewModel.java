/*
 * Shows a logo-and-text tile with two layouts. When the data has a logo picture but no main text,
 * only the logo posters are used; otherwise a normal and a focused pair of images and texts is
 * shown. Each bind first resets every view's visibility for the chosen layout, then applies the
 * focus state. The focus handler reapplies the focus state from the info stored in the binding, so
 * both paths lead to updateLogoVisibility.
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
import com.lanvenex.video.databinding.CssLightAnimBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextRectW408H80ViewModel extends LogoTextViewBaseModel {
    /**
     * It is set by createView; the other methods use it without a null check, except
     * collectRequests.
     */
    CssLightAnimBinding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // The data is cast directly, so anything other than a LogoTextViewInfo throws
        // ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        // Delegates to createFocusCss, so overriding that method changes the style used here.
        return createFocusCss();
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_w408h80, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // The layout reset runs before the base bind and the data binding. updateLogoVisibility
        // then adjusts it for the current focus, so a rebind on a focused tile ends up in the
        // focused state.
        applyLogoOnlyLayout(info);
        super.bindLogoTextInfo(info);
        binding.setLogoInfo(info);
        updateLogoVisibility(info, getItemView().isFocused());
        // Bindings are flushed at once so the new info is visible in the same frame as the
        // visibility changes.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View focusView, boolean gainFocus) {
        super.onFocusChange(focusView, gainFocus);
        // The info comes from the binding. Before the first bind it is null and
        // updateLogoVisibility returns without changing anything.
        updateLogoVisibility(binding.getLogoInfo(), gainFocus);
        // Independent of the logo layout: focus swaps the background image for the icon.
        if (gainFocus) {
            binding.backgroundImageView.setVisibility(View.GONE);
            binding.iconView.setVisibility(View.VISIBLE);
        } else {
            binding.backgroundImageView.setVisibility(View.VISIBLE);
            binding.iconView.setVisibility(View.GONE);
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

    @NonNull
    public ViewBackgroundCss createFocusCss() {
        // A new style sheet object is built on each call.
        return new ViewBackgroundCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        if (binding == null) {
            return;
        }
        // Only the two images of the text layout are requested. The logo-only posters are not
        // added here.
        requests.add(binding.secondaryImage);
        requests.add(binding.primaryPoster);
    }

    private void updateLogoVisibility(@Nullable LogoTextViewInfo info, boolean hasFocus) {
        if (info == null) {
            return;
        }
        // Both decisions are made by base-class helpers from the info and the focus flag.
        boolean showNormalLogo = shouldShowNormalLogo(info, hasFocus);
        boolean showFocusLogo = shouldShowFocusLogo(info, hasFocus);
        // In logo-only mode, the normal decision drives secondaryPoster and the focus decision
        // drives primaryPosterShadow; the text views keep the GONE set by applyLogoOnlyLayout.
        if (isLogoOnly(info)) {
            binding.secondaryPoster.setVisibility(showNormalLogo ? View.VISIBLE : View.GONE);
            binding.primaryPosterShadow.setVisibility(showFocusLogo ? View.VISIBLE : View.GONE);
            return;
        }
        binding.secondaryImage.setVisibility(showNormalLogo ? View.VISIBLE : View.GONE);
        binding.primaryPoster.setVisibility(showFocusLogo ? View.VISIBLE : View.GONE);
        // Texts follow focus directly: the secondary text when unfocused, the primary text when
        // focused.
        binding.secondaryTextView.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        binding.primaryTextView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    private void applyLogoOnlyLayout(@NonNull LogoTextViewInfo info) {
        // In logo-only mode everything but secondaryPoster is hidden. The text layout instead
        // starts from its unfocused state, with the secondary image and text visible.
        if (isLogoOnly(info)) {
            binding.secondaryImage.setVisibility(View.GONE);
            binding.primaryPoster.setVisibility(View.GONE);
            binding.secondaryTextView.setVisibility(View.GONE);
            binding.primaryTextView.setVisibility(View.GONE);
            binding.secondaryPoster.setVisibility(View.VISIBLE);
            binding.primaryPosterShadow.setVisibility(View.GONE);
            return;
        }
        binding.secondaryImage.setVisibility(View.VISIBLE);
        binding.secondaryTextView.setVisibility(View.VISIBLE);
        binding.primaryPoster.setVisibility(View.GONE);
        binding.primaryTextView.setVisibility(View.GONE);
        binding.secondaryPoster.setVisibility(View.GONE);
        binding.primaryPosterShadow.setVisibility(View.GONE);
    }

    private boolean isLogoOnly(@NonNull LogoTextViewInfo info) {
        // Logo-only means a logo picture is set and the main text is empty; a tile with both
        // counts as the text layout.
        return !TextUtils.isEmpty(info.logoPic) && TextUtils.isEmpty(info.mainText);
    }
}
