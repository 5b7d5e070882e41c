/*
 * Shows a short rectangular two-line text button for an ItemData, built like the square variant
 * but on its own smaller layout. Normal text views are gold and focus text views are dark red, all
 * filled once in bindData. Focus only scales the view, and this class does no visibility
 * switching.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.databinding.ImageTextSimpleBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 矩形按钮 - 双行文本
 * */
public class LogoTextRectW174H74Model extends RedDotViewModel {
    private ImageTextSimpleBinding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_logo_text_rect_w174h74, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void bindData(ItemData data) {
        super.bindData(data);
        // data must not be null, because mainText and secondaryText are read right after.
        binding.setData(data);

        // Normal main and secondary lines share the gold colour resource.
        binding.normalMainText.setText(TextLayoutUtils.getColoredText(
                data.mainText,
                getItemView().getResources().getColor(R.color.ui_color_gold_100)
        ));
        binding.normalSecondaryText.setText(TextLayoutUtils.getColoredText(
                data.secondaryText,
                getItemView().getResources().getColor(R.color.ui_color_gold_100)
        ));

        // The same strings go into the focus views in dark red, so focus needs no text update.
        binding.focusMainText.setText(TextLayoutUtils.getColoredText(
                data.mainText,
                getItemView().getResources().getColor(R.color.ui_color_dark_red_100)
        ));
        binding.focusSecondaryText.setText(TextLayoutUtils.getColoredText(
                data.secondaryText,
                getItemView().getResources().getColor(R.color.ui_color_dark_red_100)
        ));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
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
    public float getFocusScale() {
        // Focus enlarges the button by 5%.
        return 1.05f;
    }

    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() {
        // Uses a background style sheet.
        return new ViewBackgroundCss();
    }

    /**
     * Leaves the request list unchanged.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {

    }
}
