/*
 * Shows one CircleImageViewInfo as a child star card. createView inflates the layout and fixes the
 * drawn view at 260 by 292. bindInfo puts the info into the data binding, sets the title from desc
 * and starts loading pic; backgroundCallback then wraps the bitmap in a BitmapDrawable and sets it
 * as the background picture. Detach resets the loader and clears the background,
 * unregisterListeners clears the view and drops the callback, and collectRequests adds the loader
 * to the caller's list.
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
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.lanvenex.video.databinding.ChildStarBinding;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.CircleImageBaseViewModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class ChildStarViewModel extends CircleImageBaseViewModel {
    /**
     * Set in createView, and every other method dereferences it, so createView must run first.
     */
    private ChildStarBinding binding;
    private NetworkImageHelper imageLoader = new NetworkImageHelper();
    /**
     * Turns load results into the background picture: no image and a null bitmap both clear it,
     * and hasFallback returns false.
     */
    private NetworkImageHelper.ImageCallback backgroundCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            binding.childStarView.setBackgroundPic(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) binding.childStarView.setBackgroundPic(new BitmapDrawable(getItemView().getResources(), bitmap));
            else binding.childStarView.setBackgroundPic(null);
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    };

    @Override
    public boolean acceptStruct(Object data) {
        // The cast is unchecked, so data that is not a CircleImageViewInfo throws
        // ClassCastException; otherwise the result comes from bindInfo, which always returns true.
        return bindInfo((CircleImageViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_child_star_draw, parent, false);
        bindView(binding.getRoot());
        binding.childStarView.setSize(260, 292);
    }

    @Override
    public boolean bindInfo(CircleImageViewInfo info) {
        super.bindInfo(info);
        binding.setViewInfo(info);
        binding.childStarView.setTitleText(info.desc);
        imageLoader.load(info.pic);
        imageLoader.setCallback(backgroundCallback);
        // Applies the pending binding changes at once instead of on the next frame.
        binding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        imageLoader.reset();
        binding.childStarView.setBackgroundPic(null);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.childStarView.clear();
        imageLoader.setCallback(null);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        requests.add(imageLoader);
    }
}
