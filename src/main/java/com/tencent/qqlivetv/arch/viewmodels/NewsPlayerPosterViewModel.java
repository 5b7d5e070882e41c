/*
 * Renders one poster card: a background image with tags, a main text, a secondary line that falls
 * back to the third text when the secondary text is empty, and an optional icon loaded from a URL.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.databinding.BackgroundIconTextBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;

public class NewsPlayerPosterViewModel extends LifecycleDataViewModel<Object> {

    /**
     * Pairs the poster content with the icon URL; either may be null.
     */
    public static final class PosterData {
        public final PosterViewInfo posterInfo;
        public final String picUrl;

        public PosterData(PosterViewInfo posterInfo, String picUrl) {
            this.posterInfo = posterInfo;
            this.picUrl = picUrl;
        }
    }

    private BackgroundIconTextBinding binding;

    @Override
    protected void onVisibilityChanged3(boolean isVisible) {
        // do nothing
    }

    @Override
    public void bindData(@Nullable Object data) {
        bindPoster((PosterData) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = (BackgroundIconTextBinding) TvVideoUtils.inflateBinding(R.layout.view_news_player_poster, parent);
        bindView(binding.getRoot());
    }

    /**
     * Null data or null poster info clears every field and hides the icon; binding must already
     * exist, so createView runs first.
     */
    protected void bindPoster(@Nullable PosterData data) {
        PosterViewInfo posterInfo = data == null ? null : data.posterInfo;
        binding.backgroundImageView.setVideoImage(posterInfo == null ? null : posterInfo.getBackgroundPic());
        binding.backgroundImageView.setTagsImage(posterInfo == null ? null : posterInfo.getOttTags());
        binding.mainTextView.setText(posterInfo == null ? null : posterInfo.mainText);
        binding.secondaryTextView.setText(posterInfo == null ? null : (TextUtils.isEmpty(posterInfo.secondaryText) ? posterInfo.thirdaryText : posterInfo.secondaryText));
        // The icon is shown and loaded only for a non-empty URL; otherwise it is set to GONE.
        if (data == null || TextUtils.isEmpty(data.picUrl)) {
            binding.iconView.setVisibility(View.GONE);
        } else {
            binding.iconView.setVisibility(View.VISIBLE);
            binding.iconView.setImageUrl(data.picUrl, GlobalManager.getInstance().getImageLoader());
        }
    }

    /**
     * Both image views are queued for loading even when the icon is hidden.
     */
    @Override
    public void collectRequests(ArrayList requests) {
        if (binding == null) return;
        requests.add(binding.iconView);
        requests.add(binding.backgroundImageView);
    }
}
