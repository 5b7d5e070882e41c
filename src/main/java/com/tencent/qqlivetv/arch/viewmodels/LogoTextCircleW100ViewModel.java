/*
 * Shows a logo-and-text item inflated from the w100h100 layout through data binding. acceptStruct
 * casts its input to LogoTextViewInfo and binds it, loading the logo image with the global image
 * loader. Focus changes swap which of two view-and-layer pairs is visible. createView must run
 * before any binding or focus call, because those methods use the binding field it sets.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.ViewLogoTextCircleW100h100Binding;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.OrangeRound100Css;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

import android.databinding.DataBindingUtil;

/**
 * view_logo_text_circle_w100h100布局的logo文字ViewModel
 */
public class LogoTextCircleW100ViewModel extends LogoTextViewBaseModel {

    private ViewLogoTextCircleW100h100Binding binding;

    @Override
    public boolean acceptStruct(Object data) {
        // Any input other than a LogoTextViewInfo fails the cast with ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_logo_text_circle_w100h100, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo data) {
        super.bindLogoTextInfo(data);
        binding.setData(data);
        binding.logo.setImageUrl(data.getLogoPic(), GlobalManager.getInstance().getImageLoader());
        // Applies the pending binding now rather than on the next frame, so the views match the
        // data as soon as this returns.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean leave) {
        super.onFocusChange(view, leave);
        // When leave is true the focused view and layer show and the unfocused pair hides; false
        // does the reverse.
        binding.unfocusedView.setVisibility(leave ? View.INVISIBLE : View.VISIBLE);
        binding.focusedView.setVisibility(leave ? View.VISIBLE : View.INVISIBLE);
        binding.unfocusedLayer.setVisibility(leave ? View.INVISIBLE : View.VISIBLE);
        binding.focusedLayer.setVisibility(leave ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void attachLifecycle(LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner recycle) {
        super.detachLifecycle(recycle);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new OrangeRound100Css();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Before createView there is no logo view to report, so nothing is added.
        if (binding == null) {
            return;
        }
        requests.add(binding.logo);
    }
}
