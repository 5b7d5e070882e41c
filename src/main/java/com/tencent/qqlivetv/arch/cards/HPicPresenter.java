/*
 * Presents a horizontal picture card with data binding: createView inflates the layout at size 1,
 * or onViewCreated binds an existing view. acceptStruct hands each HPicViewInfo to bindHPicInfo,
 * which sets three texts, loads viewInfo.pic through bgImageLoader and shows OTT tags on the
 * picture view. bgCallback turns the loaded bitmap into the poster drawable. detachLifecycle hides
 * tags and resets the loader; unregisterListeners clears the view and drops the callback and tag
 * container.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.HPicViewBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.SizeViewModelMapper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class HPicPresenter extends HPicViewModel {
    /**
     * Set in createView or onViewCreated; bgCallback and every other method use it without a null
     * check.
     */
    private HPicViewBinding binding;
    private HPicViewInfo viewInfo;
    private NetworkImageHelper bgImageLoader = new NetworkImageHelper();
    private TagImageController ottTagsHelper = new TagImageController();

    /**
     * Puts the loaded bitmap on picView as the poster; no image, or a null bitmap, clears it.
     * hasFallback returns false, so a failed load shows no fallback.
     */
    private NetworkImageHelper.ImageCallback bgCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            binding.picView.setPosterDrawable(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                binding.picView.setPosterDrawable(new BitmapDrawable(getItemView().getResources(), bitmap));
            } else {
                binding.picView.setPosterDrawable(null);
            }
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    };

    @Override
    public boolean acceptStruct(Object item) {
        // Casts without a check, so an item of another type throws ClassCastException.
        return bindHPicInfo((HPicViewInfo) item);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.view_hpic_draw, parent, false);
        bindView(binding.getRoot());
        // Size 1 is applied right after inflation; createViewForType then replaces it with the
        // requested size.
        applySize(1);
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int size) {
        super.createViewForType(parent, size);
        applySize(size);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        binding = DataBindingUtil.bind(view);
        // Unlike createView, this path applies no size.
        bindView(view);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Tags are hidden and the loader reset before super detaches, so no image stays bound to a
        // recycled view.
        ottTagsHelper.hideTags();
        bgImageLoader.reset();
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.picView.clear();
        // Detaching the callback and the tag container keeps late results off the cleared view.
        bgImageLoader.setCallback(null);
        ottTagsHelper.setTagContainer(null);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Keeps the parent's requests and appends this card's image loader and tag controller.
        super.collectRequests(requests);
        requests.add(bgImageLoader);
        requests.add(ottTagsHelper);
    }

    @Override
    public boolean bindHPicInfo(HPicViewInfo viewInfo) {
        super.bindHPicInfo(viewInfo);

        this.viewInfo = viewInfo;
        binding.setViewInfo(viewInfo);
        binding.picView.setMainText(viewInfo.mainText);
        binding.picView.setSecondText(viewInfo.secondaryText);
        binding.picView.setThirdText(viewInfo.thirdaryText);

        // The callback is attached before load so the bitmap reaches picView.
        bgImageLoader.setCallback(bgCallback);
        bgImageLoader.load(viewInfo.pic, GlobalManager.getInstance().getImageLoader());
        ottTagsHelper.setTagContainer(binding.picView);
        ottTagsHelper.updateTags(viewInfo.ottTags);
        // Applies the pending binding at once rather than on the next frame, so the view matches
        // viewInfo when this returns.
        binding.executePendingBindings();
        return true;
    }

    private void applySize(int size) {
        // Only the first two entries of the returned array are used, as width and height.
        int[] d = SizeViewModelMapper.getViewSize(size);
        binding.picView.setSize(d[0], d[1]);
    }

    @Override
    public float getFocusScale() {
        // Grows the card by 5% while focused.
        return 1.05f;
    }
}
