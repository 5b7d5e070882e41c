/*
 * Drives a daily-recommend poster card whose view comes from data binding: createView inflates a
 * layout, or onViewCreated binds an existing one, and the binding must exist before any other
 * method runs. acceptStruct passes each PosterViewInfo to bindPosterInfo, which fills the texts,
 * starts the background image load, refreshes the tags and resizes the card. bgCallback shows the
 * loaded bitmap as the card background. The play icon is refreshed on position 3, on config change
 * and on gaining focus. detachLifecycle and unregisterListeners undo the load, tag and view state
 * that binding set up.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterDailyRecommendBinding;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.CardViewMapper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.arch.viewmodels.PosterTitleViewModel;
import com.tencent.qqlivetv.arch.yjview.PosterDailyRecommendView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 日推图
 */
public class DailyRecommendPosterPresenter extends PosterTitleViewModel {
    /**
     * Set by createView or onViewCreated; every later method dereferences it without a null check.
     */
    private PosterDailyRecommendBinding binding;
    private TagImageController ottTagsHelper = new TagImageController();
    private NetworkImageHelper bgImageLoader = new NetworkImageHelper();

    /**
     * Shows the loaded background bitmap on the item view, cast to PosterDailyRecommendView; no
     * image, or a null bitmap, clears the background.
     */
    private NetworkImageHelper.ImageCallback bgCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            ((PosterDailyRecommendView) getItemView()).setBgDrawable(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                ((PosterDailyRecommendView) getItemView()).setBgDrawable(
                        new BitmapDrawable(getItemView().getResources(), bitmap));
            } else {
                ((PosterDailyRecommendView) getItemView()).setBgDrawable(null);
            }
        }

        // Returning false means a failed load only clears the background and shows no fallback
        // image.
        @Override
        public boolean hasFallback() {
            return false;
        }
    };

    /**
     * Casts without a check, so any item that is not a PosterViewInfo throws ClassCastException;
     * otherwise the result is bindPosterInfo's, which is always true.
     */
    @Override
    public boolean acceptStruct(Object item) {
        return bindPosterInfo((PosterViewInfo) item);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_daily_recommend_poster_w556h536_draw, parent, false);
        // Inflating with attachToRoot false returns a detached root, which bindView then registers
        // as this presenter's item view.
        bindView(binding.getRoot());
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = DataBindingUtil.bind(view);
        bindView(binding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int size) {
        // applyPosterSize dereferences binding, so the view has to be bound by the time super
        // returns.
        super.createViewForType(parent, size);
        applyPosterSize(size);
    }

    @Override
    protected Class<PosterViewInfo> getStructClass() {
        return PosterViewInfo.class;
    }

    @Override
    public boolean bindPosterInfo(PosterViewInfo item) {
        super.bindPosterInfo(item);
        binding.setViewInfo(item);
        binding.posterRecommend.setMainText(item.mainText);
        binding.posterRecommend.setTitleText(item.getCornerTexts());
        // With no secondary text only the sub-secondary text is shown; otherwise both are joined
        // by a slash, so "Drama" and "HD" become "Drama/HD".
        if (TextUtils.isEmpty(item.secondaryText)) {
            binding.posterRecommend.setSecondaryText(item.subSecondaryText);
        } else {
            binding.posterRecommend.setSecondaryText(item.secondaryText + "/" + item.subSecondaryText);
        }
        binding.posterRecommend.setThirdText(item.thirdaryText);
        // The callback is attached before load so the loaded bitmap reaches bgCallback and this
        // card's background.
        bgImageLoader.setCallback(bgCallback);
        bgImageLoader.load(item.getBackgroundPic(), GlobalManager.getInstance().getImageLoader());
        // The item view must implement OttTagTarget, or this cast throws.
        ottTagsHelper.setTagContainer((OttTagTarget) getItemView());

        ottTagsHelper.updateTags(item.ottTags);

        // Runs on every bind, so the item's posterType replaces any size set earlier by
        // createViewForType.
        applyPosterSize(item.posterType);
        return true;
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);

        // Only a position value of 3 refreshes the play icon; other values just reach super.
        if (position == 3) {
            updatePlayIcon();
        }
    }

    /**
     * Always sets the playing state, but swaps the icon only when DesignUIUtils accepts the item's
     * action. pickDrawableQuad chooses one of four drawables for the current UiType, which
     * DrawableCache then resolves.
     */
    private void updatePlayIcon() {
        if (getStateFlag(3)) {
            // 正在播放
            binding.posterRecommend.setPlaying(true);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.posterRecommend.setPlayStatusIconDrawable(DrawableCache.getDrawable(getUiType().pickDrawableQuad(
                        R.drawable.common_icon_playing_focus_normal, R.drawable.common_icon_playing_focus_vip,
                        R.drawable.common_icon_playing_focus_child, R.drawable.common_icon_playing_focus_doki)));
            }
        } else {
            binding.posterRecommend.setPlaying(false);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.posterRecommend.setPlayStatusIconDrawable(DrawableCache.getDrawable(getUiType().pickDrawableQuad(
                        R.drawable.common_icon_play_focus_normal, R.drawable.common_icon_play_focus_vip,
                        R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki)));
            }
        }
    }

    @Override
    public void onConfigChanged(@Nullable String key, @Nullable UiType uiType, @Nullable String text, @Nullable String subText) {
        // The icon depends on getUiType(), so a config change re-picks it.
        super.onConfigChanged(key, uiType, text, subText);

        updatePlayIcon();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // The sub text is full white while focused and 40% white otherwise; the icon is refreshed
        // only when focus is gained.
        binding.posterRecommend.setSubTextColor(
                hasFocus ? getItemView().getResources().getColor(R.color.ui_color_white_100)
                        : getItemView().getResources().getColor(R.color.ui_color_white_40)
        );
        if (hasFocus) {
            updatePlayIcon();
        }
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Clears the background and hides the tags, and reset stops or clears the pending image
        // load, before super detaches.
        binding.posterRecommend.setBgDrawable(null);
        ottTagsHelper.hideTags();
        bgImageLoader.reset();
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // Drops the callback and the tag container so a late image or tag result no longer reaches
        // this view.
        bgImageLoader.setCallback(null);
        ottTagsHelper.setTagContainer(null);
        binding.posterRecommend.clear();
    }

    private void applyPosterSize(int size) {
        // Only the first three entries of the returned array are used, so it must hold at least
        // three values.
        int[] wh = CardViewMapper.getCardDimensions(size);
        binding.posterRecommend.setSizeAndHeight(wh[0], wh[1], wh[2]);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Reports both loaders as ImageSlideItem requests; this override does not call super.
        requests.add(ottTagsHelper);
        requests.add(bgImageLoader);
    }

    @Override
    public float getFocusScale() {
        // Grows the card by 5% while focused.
        return 1.05f;
    }
}
