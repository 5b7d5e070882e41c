/*
 * Binds a LogoTextViewInfo to a rectangular logo-and-text card and sizes its logo view from a
 * layout type through LayoutTypeMapper. The size is applied twice: from viewType when the view is
 * created, and from logoTextType on each bind, so the data decides the final size. No images are
 * queued in collectRequests, and unregisterListeners clears the logo view before the base cleanup
 * runs.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.LogoTextRectW260H96Binding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.LayoutTypeMapper;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextViewBaseModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 稍微个性的logotext
 */
public class LogoTextRectViewModel extends LogoTextViewBaseModel {
    /**
     * Assigned only in createView; bindLogoTextInfo and setLogoSize dereference it directly.
     */
    private LogoTextRectW260H96Binding binding;

    @Override
    public boolean acceptStruct(Object obj) {
        return bindLogoTextInfo((LogoTextViewInfo) obj);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo logoTextViewInfo) {
        // The base records the info first, then the binding and the logo view are updated from it.
        super.bindLogoTextInfo(logoTextViewInfo);
        binding.setLogoInfo(logoTextViewInfo);
        binding.logoView.setMainText(logoTextViewInfo.mainText);
        // Resizes per item, since logoTextType can differ from the viewType used at creation.
        setLogoSize(logoTextViewInfo.logoTextType);
        return true;
    }


    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_h96_draw, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);
        // Applies the creation-time size for this view type; a later bind can replace it.
        setLogoSize(viewType);
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return createCssStyle();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void unregisterListeners() {
        // The logo view is cleared before the superclass releases its listeners.
        binding.logoView.clear();
        super.unregisterListeners();
    }

    private void setLogoSize(int cardViewType) {
        // Index 0 is passed as width and index 1 as height, so the mapper must return at least two
        // values.
        int[] fixedSize = LayoutTypeMapper.getViewSize(cardViewType);
        binding.logoView.setSize(fixedSize[0], fixedSize[1]);
    }

    @NonNull
    public ViewBackgroundCss createCssStyle() {
        return new ViewBackgroundCss();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
    }
}
