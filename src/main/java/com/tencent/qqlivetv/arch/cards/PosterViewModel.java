/*
 * Base for poster cards with a network background image and tag overlays, built on
 * PosterTitleViewModel. updateView sizes the item view from posterType via CardViewMapper, starts
 * the background load and points the tag controller at the item view. The callback then sets or
 * clears the background bitmap. Both helpers are handed out through collectRequests.
 * detachLifecycle clears both backgrounds, resets the loader and hides the tags, while
 * unregisterListeners drops the callback and the tag container. Every cast here requires the item
 * view to be a PosterView.
 */
package com.tencent.qqlivetv.arch.cards;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.imageloader.ImageLoaderHolder;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.CardViewMapper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.arch.viewmodels.PosterTitleViewModel;
import com.tencent.qqlivetv.arch.yjview.PosterView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

/**
 * 包含背景图
 */
public abstract class PosterViewModel extends PosterTitleViewModel {
    private NetworkImageHelper backgroundLoader = new NetworkImageHelper();
    private TagImageController ottTagHelper = new TagImageController();

    /**
     * A missing image and a null bitmap both clear the background, so an image from a previously
     * bound item does not stay visible.
     */
    private NetworkImageHelper.ImageCallback backgroundCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            ((PosterView) getItemView()).setBgDrawable(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                ((PosterView) getItemView()).setBgDrawable(new BitmapDrawable(getItemView().getResources(), bitmap));
            } else {
                ((PosterView) getItemView()).setBgDrawable(null);
            }
        }

        @Override
        public boolean hasFallback() {
            // Returning false means no fallback image is used when none loads.
            return false;
        }
    };

    @Override
    public boolean acceptStruct(Object obj) {
        return updateView((PosterViewInfo) obj);
    }

    @Override
    protected Class<PosterViewInfo> getStructClass() {
        return PosterViewInfo.class;
    }

    /**
     * 更新view展示
     */
    @Override
    public boolean updateView(PosterViewInfo posterViewInfo) {
        super.updateView(posterViewInfo);
        // The poster size is applied from the data's posterType before the background load starts.
        setPosterStyle(posterViewInfo.posterType);
        backgroundLoader.load(posterViewInfo.getBackgroundPic(), ImageLoaderHolder.getImageLoader());
        ottTagHelper.setTagContainer((PosterView) getItemView());
        ottTagHelper.updateTags(posterViewInfo.ottTags);
        // The callback is attached after load has been called on the helper.
        backgroundLoader.setCallback(backgroundCallback);
        return true;
    }


    protected void setPosterStyle(int style) {
        // Indices 0, 1 and 2 are passed to setSizeAndDirty, so the mapper must return at least
        // three values.
        int[] fixedSize = CardViewMapper.getCardDimensions(style);
        ((PosterView) getItemView()).setSizeAndDirty(fixedSize[0], fixedSize[1], fixedSize[2]);
    }


    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Both helpers are ImageSlideItem instances, handed to the caller to schedule their image
        // work.
        requests.add(backgroundLoader);
        requests.add(ottTagHelper);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycleOwner) {
        super.detachLifecycle(lifecycleOwner);
        ((PosterView) getItemView()).setBgDrawable(null);
        ((PosterView) getItemView()).setBgGifDrawable(null);
        // Resetting the loader and hiding the tags after clearing the backgrounds leaves a
        // recycled view showing no stale images.
        backgroundLoader.reset();
        ottTagHelper.hideTags();

    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        ((PosterView) getItemView()).clear();
        // With the callback removed, a load that completes afterwards no longer touches the item
        // view.
        backgroundLoader.setCallback(null);
        ottTagHelper.setTagContainer(null);
    }

    protected void loadBackground(String picUrl) {
        // Loads through the GlobalManager image loader, whereas updateView uses the one from
        // ImageLoaderHolder.
        backgroundLoader.load(picUrl, GlobalManager.getInstance().getImageLoader());
    }
}
