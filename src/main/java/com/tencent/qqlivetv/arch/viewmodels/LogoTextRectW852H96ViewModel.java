/*
 * Shows a logo-and-text tile bound from info data. When the info has a main text, the tile is
 * registered for voice control under that text. As in the sibling tiles, focus swaps a background
 * image for an icon. createView must run before any bind or focus call, because both write through
 * the binding.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoTextRectW852H96Binding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.VoiceKeyHelper;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextRectW852H96ViewModel extends LogoTextViewBaseModel {
    private LogoTextRectW852H96Binding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // The data is cast directly, so anything other than a LogoTextViewInfo throws
        // ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_w852h96, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        // The base bind runs first, so getSubtitle() below reads whatever state the base class
        // holds after binding this info.
        super.bindLogoTextInfo(info);
        binding.setLogoInfo(info);
        // With no main text there is nothing to register, so any earlier voice key is left as it
        // was.
        if (!TextUtils.isEmpty(info.getMainText())) {
            VoiceKeyHelper.setVoiceKey(this, getSubtitle(), info.getMainText());
        }
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View focusView, boolean gainFocus) {
        super.onFocusChange(focusView, gainFocus);
        // Exactly one of background and icon is visible: the icon while focused, the background
        // otherwise.
        if (gainFocus) {
            binding.backgroundImageView.setVisibility(View.GONE);
            binding.iconImageView.setVisibility(View.VISIBLE);
        } else {
            binding.backgroundImageView.setVisibility(View.VISIBLE);
            binding.iconImageView.setVisibility(View.GONE);
        }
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
        return new ViewBackgroundCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Before createView there is no image view, so nothing is requested.
        if (binding == null) {
            return;
        }
        requests.add(binding.imageView);
    }

    @Override
    public float getFocusScale() {
        // On focus the tile scales by 1.05, so a 96 px tall view grows to about 101 px.
        return 1.05f;
    }

}
