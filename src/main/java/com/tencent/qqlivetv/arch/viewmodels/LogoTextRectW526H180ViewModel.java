/*
 * Shows an image tile with a title, a main text and a secondary text. Views with empty content are
 * hidden, and on focus the background image is swapped for an icon. createView must run before
 * bindData and onFocusChange, which write through the binding it creates.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.ItemData;
import com.lanvenex.video.databinding.ImageTextItemBinding;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextRectW526H180ViewModel extends RedDotViewModel {
    /**
     * It is set by createView and used without a null check everywhere except collectRequests.
     */
    private ImageTextItemBinding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_logo_text_rect_w526h180, parent, false);

        bindView(binding.getRoot());
    }

    @Override
    public void bindData(ItemData data) {
        super.bindData(data);
        // The whole item goes to the layout bindings after the base bind; the texts are then set
        // again here with highlight spans.
        binding.setItem(data);
        binding.mainTextView.setText(TextLayoutUtils.getHighlightText(data.mainText, getItemView().getResources().getColor(R.color.ui_color_gold_100)));
        binding.secondaryTextView.setText(TextLayoutUtils.getHighlightText(data.secondaryText, getItemView().getResources().getColor(R.color.ui_color_gold_100)));
        // The title view's visibility is driven by data.subtitle, not by a separate title field.
        if (TextUtils.isEmpty(data.subtitle)) {
            binding.titleTextView.setVisibility(View.GONE);
        } else {
            binding.titleTextView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.mainText)) {
            binding.mainTextView.setVisibility(View.GONE);
        } else {
            binding.mainTextView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.secondaryText)) {
            binding.secondaryTextView.setVisibility(View.GONE);
        } else {
            binding.secondaryTextView.setVisibility(View.VISIBLE);
        }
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
        // The background-based style sheet is used for focus styling.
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
        // On focus the tile scales by 1.05, so a 526 px wide view becomes about 552 px.
        return 1.05f;
    }

}
