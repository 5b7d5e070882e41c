/*
 * Intro card that inflates the w1328h147 layout and fills it from cover profile data: up to three
 * tag images, an optional score, a subtitle and the single-line intro text from the base class.
 * createView must run before onFocusChange or bindData, because both use the binding it stores.
 * Focus also toggles a background view, on top of the shared focus flag.
 */
package com.tencent.qqlivetv.detail.episode;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterInfoBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.detail.dialog.CoverProfileFragmentDataWrapper;
import com.tencent.qqlivetv.utils.TvVideoUtils;

public class DetailIntroW1328h147ViewModel extends DetailIntroViewModel {
    private PosterInfoBinding binding;
    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_detail_intro_w1328h147, parent, false);
        // Hands the base class focus flag to the layout so bound views react to focus.
        binding.setObservableFlag(focused);
        bindView(binding.getRoot());
    }

    @Override
    public void onFocusChange(View itemView, boolean hasFocus) {
        super.onFocusChange(itemView, hasFocus);
        // The background is shown only while focused and removed from layout otherwise.
        binding.backgroundView.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindData(@NonNull CoverProfileFragmentDataWrapper data) {
        super.bindData(data);
        // All three tag views are hidden first, so a view reused for data with fewer tags keeps no
        // images from an earlier bind. Each one is shown again only if its index exists in the
        // list, and any tags past the third are ignored.
        binding.ottTagZero.setVisibility(View.GONE);
        binding.ottTagOne.setVisibility(View.GONE);
        binding.ottTagTwo.setVisibility(View.GONE);
        if (data.ottTags != null) {
            if (data.ottTags.size()>0) {
                // Tag width and height are given in dp. Each is converted to pixels both for the
                // view's layout size and for the size passed to the image view.
                TvVideoUtils.setViewWidth(binding.ottTagZero, DensityUtils.dpToPx(data.ottTags.get(0).width));
                TvVideoUtils.setViewHeight(binding.ottTagZero, DensityUtils.dpToPx(data.ottTags.get(0).height));
                binding.ottTagZero.setVisibility(View.VISIBLE);
                binding.ottTagZero.setPosterWH(DensityUtils.dpToPx(data.ottTags.get(0).width), DensityUtils.dpToPx(data.ottTags.get(0).height));
                binding.ottTagZero.setImageUrl(data.ottTags.get(0).picUrl, GlobalManager.getInstance().getImageLoader());
            }
            if (data.ottTags.size()>1) {
                TvVideoUtils.setViewWidth(binding.ottTagOne, DensityUtils.dpToPx(data.ottTags.get(1).width));
                TvVideoUtils.setViewHeight(binding.ottTagOne, DensityUtils.dpToPx(data.ottTags.get(1).height));
                binding.ottTagOne.setVisibility(View.VISIBLE);
                binding.ottTagOne.setPosterWH(DensityUtils.dpToPx(data.ottTags.get(1).width), DensityUtils.dpToPx(data.ottTags.get(1).height));
                binding.ottTagOne.setImageUrl(data.ottTags.get(1).picUrl, GlobalManager.getInstance().getImageLoader());
            }
            if (data.ottTags.size()>2) {
                TvVideoUtils.setViewWidth(binding.ottTagTwo, DensityUtils.dpToPx(data.ottTags.get(2).width));
                TvVideoUtils.setViewHeight(binding.ottTagTwo, DensityUtils.dpToPx(data.ottTags.get(2).height));
                binding.ottTagTwo.setVisibility(View.VISIBLE);
                binding.ottTagTwo.setPosterWH(DensityUtils.dpToPx(data.ottTags.get(2).width), DensityUtils.dpToPx(data.ottTags.get(2).height));
                binding.ottTagTwo.setImageUrl(data.ottTags.get(2).picUrl, GlobalManager.getInstance().getImageLoader());
            }
        }
        // The score view is removed from layout when the score is null or empty.
        if (!TextUtils.isEmpty(data.score)) {
            binding.scoreView.setVisibility(View.VISIBLE);
            binding.scoreView.setText(data.score);
        } else {
            binding.scoreView.setVisibility(View.GONE);
        }
        // A null or empty subtitle becomes empty text, which still clears any text left from an
        // earlier bind.
        final String subtitle = !TextUtils.isEmpty(data.subTitle) ? data.subTitle : "";
        binding.subtitleView.setText(subtitle);

        // The full intro text is set as one string, with no width-based split.
        final String title = buildIntroText(data);
        binding.titleView.setText(title);
    }
}
