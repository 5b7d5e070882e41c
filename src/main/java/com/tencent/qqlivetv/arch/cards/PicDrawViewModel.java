/*
 * Draws a recommendation picture card from an HPicViewInfo. It sets the main text and a
 * highlighted secondary text, loads the background through NetworkImageHelper and shows ottTags
 * through TagImageController, and both helpers are also handed out in collectRequests. A
 * play-status icon follows state flag 3, focus and config changes. The binding comes from
 * createView or from onViewCreated on an existing view, and createViewForType also sizes it by
 * view type. detachLifecycle empties the picture and tags, while unregisterListeners drops the
 * helpers' callback and container, which bindData sets again.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.DetailRecommendPicBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.SizeViewModelMapper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.arch.util.TextLayoutUtils;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class PicDrawViewModel extends HPicViewModel {
    /**
     * The helpers live as long as this view model and are reused on every bind.
     */
    private NetworkImageHelper bgHelper = new NetworkImageHelper();

    private TagImageController tagHelper = new TagImageController();

    private DetailRecommendPicBinding binding;

    /**
     * A null bitmap and onNoImage both clear the background, and hasFallback returning false
     * signals there is no fallback image.
     */
    private NetworkImageHelper.ImageCallback bgCallback = new NetworkImageHelper.ImageCallback() {

        @Override
        public void onNoImage() {
            binding.recommendPicView.setBgDrawable(null);

        }

        @Override
        public boolean hasFallback() {
            return false;
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                // The item view's resources give the BitmapDrawable the screen density.
                binding.recommendPicView.setBgDrawable(new BitmapDrawable(getItemView().getResources(), bitmap));
            } else {
                binding.recommendPicView.setBgDrawable(null);
            }
        }
    };

    @Override
    public boolean acceptStruct(Object object) {
        HPicViewInfo str = (HPicViewInfo) object;
        // The cast throws ClassCastException for any other struct type.
        return bindData(str);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_detail_recommend_pic_draw, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        // The width and height come from SizeViewModelMapper for this viewType and are applied
        // once super.createViewForType returns.
        super.createViewForType(parent, viewType);
        applySize(viewType);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        // Rebinds to a view that is already inflated, replacing any binding created earlier.
        binding = DataBindingUtil.bind(view);
        bindView(view);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Hides the tags, resets the loader and clears the background before the base detaches,
        // leaving the card blank.
        tagHelper.hideTags();
        bgHelper.reset();
        binding.recommendPicView.setBgDrawable(null);
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.recommendPicView.clear();
        bgHelper.setCallback(null);
        tagHelper.setTagContainer(null);
    }


    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requestList) {
        // Both helpers are added to a list of ImageSlideItem, so each must be assignable to that
        // type.
        requestList.add(bgHelper);
        requestList.add(tagHelper);
    }

    @Override
    public boolean bindData(@NonNull HPicViewInfo info) {
        // The base call runs through HPicViewModel.bindData and bindHPicInfo. Its result is
        // ignored, and this method always returns true.
        super.bindData(info);
        binding.setPicViewInfo(info);
        binding.recommendPicView.setMainText(info.mainText);
        setSecondaryText(info.secondaryText);
        // The callback is set before load so a result delivered during the load has a receiver.
        bgHelper.setCallback(bgCallback);
        bgHelper.load(info.pic, GlobalManager.getInstance().getImageLoader());

        tagHelper.setTagContainer(binding.recommendPicView);
        tagHelper.updateTags(info.ottTags);

        // Applies the setPicViewInfo binding now rather than on the next frame.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // The icon is only refreshed when focus is gained.
        if (hasFocus) {
            updatePlayIcon();
        }
    }

    @Override
    protected void setPosition(int p) {
        super.setPosition(p);
        // Only state index 3, the playing flag, changes the icon.
        switch (p) {
            case 3:
                updatePlayIcon();
                break;
        }
    }

    private void updatePlayIcon() {
        // When flag 3 is set the playing icon is used, otherwise the play icon. pickDrawableQuad
        // chooses among the normal, vip, child and doki variants by UI type. If the action is not
        // supported, only the playing state changes and the icon is left as it was.
        if (getStateFlag(3)) {
            binding.recommendPicView.setPlaying(true);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.recommendPicView.setPlayStatusIconDrawable(
                        DrawableCache.getDrawable(getUiType().pickDrawableQuad(R.drawable.common_icon_playing_focus_normal,
                                R.drawable.common_icon_playing_focus_vip, R.drawable.common_icon_playing_focus_child,
                                R.drawable.common_icon_playing_focus_doki))
                );
            }
        } else {
            binding.recommendPicView.setPlaying(false);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.recommendPicView.setPlayStatusIconDrawable(
                        DrawableCache.getDrawable(getUiType().pickDrawableQuad(R.drawable.common_icon_play_focus_normal,
                                R.drawable.common_icon_play_focus_vip, R.drawable.common_icon_play_focus_child,
                                R.drawable.common_icon_play_focus_doki))
                );
            }
        }
    }

    @Override
    public void onConfigChanged(@Nullable String action, @Nullable UiType uiType, @Nullable String aid,
                              @Nullable String vid) {
        super.onConfigChanged(action, uiType, aid, vid);
        // A new UI type can change which icon variant is picked, so the icon is chosen again.
        updatePlayIcon();
    }

    private void setSecondaryText(String text) {
        // The unfocused text uses 0.6 alpha versions of the focus and white colours, and the
        // focused text uses them at full opacity.
        SpannableStringBuilder normal = TextLayoutUtils.formatHighlight(text, ThemeColorUtils.getFocusColorWithAlpha(0.6f),
                ThemeColorUtils.getWhiteColorWithAlpha(0.6f));
        SpannableStringBuilder focused = TextLayoutUtils.formatHighlight(text, ThemeColorUtils.getFocusColor(),
                ThemeColorUtils.getWhiteColor());
        binding.recommendPicView.setSubTexts(normal, focused);
    }

    protected void applySize(int p) {
        // wh[0] is taken as the width and wh[1] as the height.
        int wh[] = SizeViewModelMapper.getViewSize(p);
        binding.recommendPicView.setSize(wh[0], wh[1]);
    }
}
