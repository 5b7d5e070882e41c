/*
 * Presents one row of the news list: an image, two text views and a play-status icon whose color
 * and drawable follow state flag 1 and focus. The row is restyled after binding and after each
 * focus change, and position changes are applied only between onShow and onHide.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.DurationPosterBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class NewsVideoViewModel extends StyledViewModel<NewsVideoViewModel.NewsItemData> {

    /**
     * Immutable row data; MultiNewsViewModel uses vid for row ids and to find a row from an
     * EventBus event.
     */
    public static final class NewsItemData {
        @NonNull
        final String vid;
        @NonNull
        final String picUrl;
        @NonNull
        final String title;
        @NonNull
        final String duration;

        public NewsItemData(@NonNull String vid, @NonNull String picUrl, @NonNull String title, @NonNull String duration) {
            this.vid = vid;
            this.picUrl = picUrl;
            this.title = title;
            this.duration = duration;
        }
    }

    /**
     * True only between onShow and onHide; gates position updates.
     */
    private boolean isActive;

    protected DurationPosterBinding binding;

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_news_item_video, parent, false);
        bindView(binding.getRoot());
    }

    /**
     * Each rebind restyles at once so a reused row does not keep the previous entry's colors.
     */
    @Override
    public void bindData(@NonNull NewsItemData data) {
        super.bindData(data);
        binding.durationLabel.setText(data.title);
        binding.titleView.setText(data.duration);
        binding.picView.setImageUrl(data.picUrl, GlobalManager.getInstance().getImageLoader());
        updateFocusState(1);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Restyles after every focus change so color and icon track focus.
        updateFocusState(1);
    }

    @Override
    public void onShow() {
        super.onShow();
        isActive = true;
    }

    @Override
    public void onHide() {
        super.onHide();
        isActive = false;
    }

    /**
     * Positions are ignored while the row is hidden.
     */
    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        if (!isActive) return;
        updateFocusState(position);
    }

    /**
     * Only stateFlag 1 is handled; the set flag takes precedence over focus, giving orange text
     * with the playing icon, otherwise focus gives white text with the play icon, and otherwise
     * text is dimmed to 60 percent white with the icon gone.
     */
    protected void updateFocusState(int stateFlag) {
        switch (stateFlag) {
            case 1:
                if (getStateFlag(1)) {
                    binding.titleView.setTextColor(getItemView().getResources().getColor(R.color.ui_color_orange_100));
                    binding.durationLabel.setTextColor(getItemView().getResources().getColor(R.color.ui_color_orange_100));
                    binding.playStatusIcon.setVisibility(View.VISIBLE);
                    // The drawable is picked from four variants according to the current UI type.
                    binding.playStatusIcon.setImageResource(getUiType()
                            .pickDrawableQuad(R.drawable.common_icon_playing_focus_normal,
                               R.drawable.common_icon_playing_focus_vip,
                               R.drawable.common_icon_playing_focus_child,
                               R.drawable.common_icon_playing_focus_doki));
                } else if (getItemView().hasFocus()) {
                    binding.titleView.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_100));
                    binding.durationLabel.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_100));
                    binding.playStatusIcon.setVisibility(View.VISIBLE);
                    binding.playStatusIcon.setImageResource(getUiType()
                            .pickDrawableQuad(R.drawable.common_icon_play_focus_normal,
                               R.drawable.common_icon_play_focus_vip,
                               R.drawable.common_icon_play_focus_child,
                               R.drawable.common_icon_play_focus_doki));
                } else {
                    binding.titleView.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_60));
                    binding.durationLabel.setTextColor(getItemView().getResources().getColor(R.color.ui_color_white_60));
                    binding.playStatusIcon.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only the picture is queued for image loading.
     */
    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        if (binding == null) return;
        requests.add(binding.picView);
    }
}
