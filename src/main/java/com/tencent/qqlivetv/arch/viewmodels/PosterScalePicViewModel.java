/*
 * Shows a poster card with a background picture and an optional foreground picture that scales up
 * from its bottom edge when the card gains focus. bindPosterInfo hands the PosterViewInfo to the
 * data-binding layout, resizes the card through two observable ints taken from CardViewMapper, and
 * sets the background image and its tag overlays. The foreground view repeats the focus scaling
 * once its bitmap arrives, with the pivot at the view's bottom centre and the scale matching the
 * root view's current focus. The scale animation object is created on first use and reused for
 * later focus changes.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.databinding.PosterScaleImageBinding;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.CardViewMapper;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;

import java.util.ArrayList;

public class PosterScalePicViewModel extends PosterTitleViewModel {

    /**
     * Starting values the layout sees until the first bind replaces them with the sizes for the
     * item's posterType.
     */
    private ObservableInt width = new ObservableInt(852);
    private ObservableInt height = new ObservableInt(260);


    private PosterScaleImageBinding binding;

    @Override
    public boolean acceptStruct(Object itemInfo) {
        return bindPosterInfo((PosterViewInfo) itemInfo);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_poster_scale_pic, parent, false);
        bindView(binding.getRoot());

        // Passes the observables to the binding, so the set() calls in bindPosterInfo reach the
        // layout without binding again.
        binding.setWidthObservable(width);
        binding.setOffsetObservable(height);
    }

    @Override
    protected Class<PosterViewInfo> getStructClass() {
        return PosterViewInfo.class;
    }

    @Override
    public boolean bindPosterInfo(PosterViewInfo data) {
        super.bindPosterInfo(data);

        binding.setPosterViewInfo(data);

        // Read as a two-element array, width first and height second, for the item's poster type.
        int[] wh = CardViewMapper.getCardDimensions(data.posterType);
        this.width.set(wh[0]);
        this.height.set(wh[1]);

        binding.backgroundImageView.setVideoImage(data.getBackgroundPic());
        binding.backgroundImageView.setTagsImage(data.getOttTags());


        if (!TextUtils.isEmpty(data.getForegroundPic())) {
            binding.scaleImageView.setVisibility(View.VISIBLE);
            // A new listener is installed on each bind that has a foreground URL.
            binding.scaleImageView.setImageLoadedListener(new NetworkImageView.ImageLoadedListener() {
                @Override
                public void onLoadFinished(boolean b) {

                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Runs after the bitmap loads, when the view has a size to put the pivot
                    // against. The scale then follows whether the root view has focus at that
                    // moment.
                    setPivotToBottom(binding.scaleImageView);
                    applyFocusAnimation(binding.scaleImageView, binding.getRoot().isFocused());
                }
            });
            binding.scaleImageView.setImageUrl(data.getForegroundPic(), GlobalManager.getInstance().getImageLoader());
        } else {
            // Without a foreground URL the foreground view is taken out of the layout.
            binding.scaleImageView.setVisibility(View.GONE);
        }

        // Flushes pending binding changes now, so the views show the new data before this method
        // returns.
        binding.executePendingBindings();
        return true;
    }

    private void setPivotToBottom(View view) {
        // Pivot at the bottom centre, so scaling grows the image upward and to both sides; a 200
        // by 100 view gets pivot (100, 100).
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        setPivotToBottom(binding.scaleImageView);
        applyFocusAnimation(binding.scaleImageView, hasFocus);
    }

    private void applyFocusAnimation(View view, boolean hasFocus) {
        if (scaleAnimation == null) {
            scaleAnimation = new FocusScaleAnimation(false);
        }
        // The scale is set on every call, so the foreground grows to 1.14 times its size on focus.
        scaleAnimation.setScale(1.14f);
        scaleAnimation.onItemFocused(view, hasFocus);
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Before createView there are no views whose images could be requested.
        if (binding == null) {
            return;
        }
        requests.add(binding.backgroundImageView);
        requests.add(binding.scaleImageView);
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);
    }
}
