/*
 * Fills a daily recommendation poster from a PosterViewInfo. updateViewData sets the main, corner,
 * secondary and third texts and loads the background picture into bgCallback. It also hands
 * ottTags to a TagImageController that uses the item view as tag container, and sizes the poster
 * from posterType. A change of focus recolors the sub text; gaining focus, a config change and
 * setPosition(3) each refresh the play status icon. Detach cancels the tag loads and the
 * background load and clears the background. unregisterListeners detaches the view from the
 * callback and the tag controller, and collectRequests reports both helpers.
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
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.databinding.DailyRecommendPosterBinding;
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
 * Poster card of the daily recommendation area.
 */
public class PosterRecommendViewModel extends PosterTitleViewModel {
    private DailyRecommendPosterBinding binding;
    /**
     * Draws ottTags onto the item view, which updateViewData supplies as its OttTagTarget
     * container.
     */
    private TagImageController tagHelper = new TagImageController();
    private NetworkImageHelper imageLoader = new NetworkImageHelper();

    /**
     * Casts the item view to PosterDailyRecommendView. No image and a null bitmap both clear the
     * background drawable.
     */
    private NetworkImageHelper.ImageCallback bgCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            ((PosterDailyRecommendView)getItemView()).setBgDrawable(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null)
                ((PosterDailyRecommendView)getItemView()).setBgDrawable(new BitmapDrawable(getItemView().getResources(), bitmap));
            else
                ((PosterDailyRecommendView)getItemView()).setBgDrawable(null);
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    };

    @Override
    protected Class<PosterViewInfo> getStructClass() {
        return PosterViewInfo.class;
    }

    @Override
    public boolean acceptStruct(Object data) {
        // The cast is unchecked, so any struct other than PosterViewInfo throws
        // ClassCastException.
        return updateViewData((PosterViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_area_recommend_poster_w408h468_draw, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
        // binding must be set by the time this runs, because applyPosterSize dereferences it.
        applyPosterSize(type);
    }

    @Override
    public boolean updateViewData(PosterViewInfo item) {
        super.updateViewData(item);
        binding.setPosterInfo(item);
        binding.poster.setMainText(item.mainText);
        binding.poster.setTitleText(item.getCornerTexts());
        // both secondary texts are joined when the first one is present
        if (TextUtils.isEmpty(item.secondaryText)) {
            // With secondaryText "Drama" and subSecondaryText "Hot" the view shows "Drama/Hot";
            // with an empty or null secondaryText it shows only "Hot".
            binding.poster.setSecondaryText(item.subSecondaryText);
        } else {
            binding.poster.setSecondaryText(item.secondaryText + "/" + item.subSecondaryText);
        }
        binding.poster.setThirdText(item.thirdaryText);
        imageLoader.setCallback(bgCallback);
        imageLoader.load(item.getBackgroundPic(), GlobalManager.getInstance().getImageLoader());
        // The item view itself is cast to OttTagTarget, so it must implement that type.
        tagHelper.setTagContainer((OttTagTarget) getItemView());
        tagHelper.updateTags(item.ottTags);
        // Runs after any sizing done in createViewForType, so the posterType in the data decides
        // the final size.
        applyPosterSize(item.posterType);
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view,hasFocus);
        // sub text color follows focus
        binding.poster.setSubTextColor(hasFocus?getItemView().getResources().getColor(R.color.ui_color_white_100):getItemView().getResources().getColor(R.color.ui_color_white_40));
        // Only gaining focus refreshes the icon; losing focus leaves it as last drawn.
        if (hasFocus)
            refreshPlayStatusIcon();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // Only position 3 triggers a refresh; other positions just reach the base class.
        if (position == 3)
            refreshPlayStatusIcon();
    }

    /**
     * setPlaying always follows state flag 3. The icon is swapped only when DesignUIUtils accepts
     * the item's action; the current UiType then picks one of four variants from DrawableCache, a
     * playing icon when the flag is set and a play icon otherwise.
     */
    private void refreshPlayStatusIcon() {
        if (getStateFlag(3)) {
            binding.poster.setPlaying(true);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.poster.setPlayStatusIconDrawable(DrawableCache.getDrawable(getUiType().pickDrawableQuad(R.drawable.common_icon_playing_focus_normal, R.drawable.common_icon_playing_focus_vip, R.drawable.common_icon_playing_focus_child, R.drawable.common_icon_playing_focus_doki)));
            }
        } else {
            binding.poster.setPlaying(false);
            if (DesignUIUtils.isSupportedAction(getItemInfo())) {
                binding.poster.setPlayStatusIconDrawable(DrawableCache.getDrawable(getUiType().pickDrawableQuad(R.drawable.common_icon_play_focus_normal, R.drawable.common_icon_play_focus_vip, R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki)));
            }
        }
    }

    @Override
    public void onConfigChanged(@Nullable String model, @Nullable UiType uiType, @Nullable String model2 , @Nullable String model3) {
        super.onConfigChanged(model,uiType,model2,model3);
        // Picks the icon variant again once the base class has handled the change.
        refreshPlayStatusIcon();
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Cancels the tag loads and the background load and drops the drawable before the base
        // class detaches, so a later bind starts from an empty background.
        tagHelper.cancelAll();
        imageLoader.reset();
        binding.poster.setBgDrawable(null);
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.poster.clear();
        imageLoader.setCallback(null);
        tagHelper.setTagContainer(null);
    }

    private void applyPosterSize(int posterType) {
        // The dimensions array must hold at least three entries, because all three go to
        // setSizeAndHeight.
        int[] size = CardViewMapper.getCardDimensions(posterType);
        binding.poster.setSizeAndHeight(size[0], size[1], size[2]);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        requests.add(tagHelper);
        requests.add(imageLoader);
    }
}
