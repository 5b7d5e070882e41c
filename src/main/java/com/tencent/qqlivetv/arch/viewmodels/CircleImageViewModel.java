/*
 * Shows a 100x100 circle image item: createView inflates the layout, and bindInfo runs the base
 * voice-key seeding and then fills the poster, the optional square tag and the data-bound fields.
 * Focus changes swap the unfocused overlay for the focus shadow and frame. collectRequests hands
 * both image views to the image request batch.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.lanvenex.video.databinding.CircleImageBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.CssShadowFocus;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * Its acceptStruct repeats the base cast and dispatch, so bindInfo below handles the struct.
 */
public class CircleImageViewModel extends CircleImageBaseViewModel {

    private CircleImageBinding binding;

    @Override
    public boolean acceptStruct(Object struct) {
        return bindInfo((CircleImageViewInfo) struct);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_circle_image_w100h100, parent, false);
        bindView(binding.getRoot());
    }

    /**
     * Requires createView to have run, because binding is dereferenced. The superclass result is
     * discarded, and the method returns true whenever it completes.
     */
    @Override
    public boolean bindInfo(CircleImageViewInfo itemInfo) {
        super.bindInfo(itemInfo);
        binding.setInfo(itemInfo);
        binding.posterImage.setImageUrl(itemInfo.getPic(), GlobalManager.getInstance().getImageLoader());
        // With no square tag, the tag image gets no new URL in this call.
        if (itemInfo.getSquareTag() != null)
            binding.squareTagImage.setImageUrl(itemInfo.getSquareTag().getPicUrl(), GlobalManager.getInstance().getImageLoader());
        // Applies the data-bound fields now instead of on the next frame, so the images and text
        // update together.
        binding.executePendingBindings();
        return true;
    }

    /**
     * The unfocused overlay is the exact inverse of the shadow and frame, so only one set shows at
     * a time.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        binding.unfocusedView.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        binding.focusShadow.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        binding.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
    }

    /**
     * Replaces the base's null with a shadow focus style.
     */
    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        return new CssShadowFocus();
    }

    /**
     * Returns nothing before the view exists. Once it exists, the tag image is added even when no
     * tag URL was set.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> list) {
        if (binding == null)
            return;
        list.add(binding.posterImage);
        list.add(binding.squareTagImage);
    }
}
