/*
 * Intro card that inflates the compact w808h147 layout and fills it from cover profile data. It
 * shows up to three tag images, an optional score, a subtitle line and the unsplit intro text
 * built by the base class. The binding is created in createView and read by onFocusChange and
 * bindData, so it must exist before either runs. On focus it shows a focus image, beside the
 * shared focus flag.
 */
package com.tencent.qqlivetv.detail.episode;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterTagCompactBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.dialog.CoverProfileFragmentDataWrapper;
import com.tencent.qqlivetv.utils.TvVideoUtils;

public class DetailIntroW808h147ViewModel extends DetailIntroViewModel {

    private PosterTagCompactBinding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_detail_intro_w808h147, parent, false);
        // Binds the base focus flag into the layout so focus-driven styling needs no extra code.
        binding.setFocused(focused);
        bindView(binding.getRoot());
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        super.onFocusChange(itemView, hasFocus);
        // The focus image is shown only while focused and leaves layout otherwise.
        binding.focusImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(@NonNull CoverProfileFragmentDataWrapper data) {
        super.bindData(data);
        // Each bind starts with all three tag views hidden, so a recycled view never keeps stale
        // tags. A view is shown again only if the list has an entry at its index; entries beyond
        // index 2 are ignored.
        binding.ottTagImage0.setVisibility(View.GONE);
        binding.ottTagImage1.setVisibility(View.GONE);
        binding.ottTagImage2.setVisibility(View.GONE);
        if (data.ottTags != null) {
            if (data.ottTags.size()>0) {
                // dp sizes from the tag data are turned into pixels for both the view's width and
                // height and the image view's poster size.
                TvVideoUtils.setViewWidth(binding.ottTagImage0, DensityUtils.dpToPx(data.ottTags.get(0).width));
                TvVideoUtils.setViewHeight(binding.ottTagImage0, DensityUtils.dpToPx(data.ottTags.get(0).height));
                binding.ottTagImage0.setVisibility(View.VISIBLE);
                binding.ottTagImage0.setPosterWH(DensityUtils.dpToPx(data.ottTags.get(0).width), DensityUtils.dpToPx(data.ottTags.get(0).height));
                binding.ottTagImage0.setImageUrl(data.ottTags.get(0).picUrl, GlobalManager.getInstance().getImageLoader());
            }
            if (data.ottTags.size()>1) {
                TvVideoUtils.setViewWidth(binding.ottTagImage1, DensityUtils.dpToPx(data.ottTags.get(1).width));
                TvVideoUtils.setViewHeight(binding.ottTagImage1, DensityUtils.dpToPx(data.ottTags.get(1).height));
                binding.ottTagImage1.setVisibility(View.VISIBLE);
                binding.ottTagImage1.setPosterWH(DensityUtils.dpToPx(data.ottTags.get(1).width), DensityUtils.dpToPx(data.ottTags.get(1).height));
                binding.ottTagImage1.setImageUrl(data.ottTags.get(1).picUrl, GlobalManager.getInstance().getImageLoader());
            }
            if (data.ottTags.size()>2) {
                TvVideoUtils.setViewWidth(binding.ottTagImage2, DensityUtils.dpToPx(data.ottTags.get(2).width));
                TvVideoUtils.setViewHeight(binding.ottTagImage2, DensityUtils.dpToPx(data.ottTags.get(2).height));
                binding.ottTagImage2.setVisibility(View.VISIBLE);
                binding.ottTagImage2.setPosterWH(DensityUtils.dpToPx(data.ottTags.get(2).width), DensityUtils.dpToPx(data.ottTags.get(2).height));
                binding.ottTagImage2.setImageUrl(data.ottTags.get(2).picUrl, GlobalManager.getInstance().getImageLoader());
            }
        }
        // With a null or empty score the view is set to GONE and takes no space.
        if (!TextUtils.isEmpty(data.score)) {
            binding.scoreText.setVisibility(View.VISIBLE);
            binding.scoreText.setText(data.score);
        } else {
            binding.scoreText.setVisibility(View.GONE);
        }
        // Null subtitle is replaced by empty text so earlier text is cleared.
        final String subtitle = !TextUtils.isEmpty(data.subTitle) ? data.subTitle : "";
        binding.subtitleText.setText(subtitle);

        // Unlike the h195 variants, the whole intro goes into one view without splitting.
        final String title = buildIntroText(data);
        binding.titleText.setText(title);
    }
}
