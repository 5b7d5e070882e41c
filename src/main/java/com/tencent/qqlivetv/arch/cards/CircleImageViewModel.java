/*
 * Shows a CircleImageViewInfo as a round picture with main text from desc and an optional square
 * tag image. Two NetworkImageHelper instances load independently through the global image loader:
 * imageLoader feeds circleCallback, which sets the circle bitmap, and tagLoader feeds tagCallback,
 * which sets the tag as a BitmapDrawable. The drawn size comes from ViewModelMapper, first for the
 * view type at creation and again for the info's circleImageType on each bind. Detach resets both
 * loaders and blanks both images before the base class detaches, and collectRequests reports both
 * loaders.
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
import com.lanvenex.video.databinding.CircleImageW260h260DrawBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.CssRoundShadow;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.ViewModelMapper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.CircleImageBaseViewModel;
import com.tencent.qqlivetv.arch.yjview.CircleImageW260H260View;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class CircleImageViewModel extends CircleImageBaseViewModel {
    private CircleImageW260h260DrawBinding binding;
    private NetworkImageHelper imageLoader = new NetworkImageHelper();
    private NetworkImageHelper tagLoader = new NetworkImageHelper();
    /**
     * Both callbacks cast the item view to CircleImageW260H260View, so the inflated root must be
     * that view or a ClassCastException follows. No image and a null bitmap both clear the target.
     */
    private NetworkImageHelper.ImageCallback circleCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            ((CircleImageW260H260View)getItemView()).setCircleBitmap(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) ((CircleImageW260H260View)getItemView()).setCircleBitmap(bitmap);
            else ((CircleImageW260H260View)getItemView()).setCircleBitmap(null);
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    };
    private NetworkImageHelper.ImageCallback tagCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            ((CircleImageW260H260View)getItemView()).setTagDrawable(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            if (bitmap != null) ((CircleImageW260H260View)getItemView()).setTagDrawable(new BitmapDrawable(getItemView().getResources(), bitmap));
            else ((CircleImageW260H260View)getItemView()).setTagDrawable(null);
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    };

    @Override
    public boolean acceptStruct(Object data) {
        return bindInfo((CircleImageViewInfo)data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.view_circle_image_w260h260_draw, parent, false);
        bindView(binding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int type) {
        super.createViewForType(parent, type);
        applyCircleSize(type);
    }

    @Override
    public boolean bindInfo(CircleImageViewInfo info) {
        super.bindInfo(info);
        binding.setViewInfo(info);
        binding.circleImage.setMainText(info.desc);
        imageLoader.setCallback(circleCallback);
        imageLoader.load(info.getPic(), GlobalManager.getInstance().getImageLoader());
        // The tag loads only when the info carries a square tag. Without one, this bind leaves
        // tagLoader as it was.
        if(info.getSquareTag() != null) {
            tagLoader.setCallback(tagCallback);
            tagLoader.load(info.getSquareTag().getPicUrl(), GlobalManager.getInstance().getImageLoader());
        }
        // Runs after any sizing done in createViewForType, so the size for the info's
        // circleImageType replaces the size chosen from the view type.
        applyCircleSize(info.circleImageType);
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view,hasFocus);
    }

    /**
     * Looks up the size array by type and passes its first two entries to setSize; binding must
     * already be inflated.
     */
    private void applyCircleSize (int circleImageType) {
        int[] size = ViewModelMapper.getViewSize(circleImageType);
        binding.circleImage.setSize(size[0], size[1]);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        // Stops both loads and empties both images, and only then lets the base class detach.
        imageLoader.reset();
        tagLoader.reset();
        binding.circleImage.setCircleBitmap(null);
        binding.circleImage.setTagDrawable(null);
        super.detachLifecycle(owner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        binding.circleImage.clear();
        tagLoader.setCallback(null);
        imageLoader.setCallback(null);
    }
    /**
     * Each call builds a new CssRoundShadow as this card's focus style sheet.
     */
    @NonNull
    @Override
    public FocusShadowCss createStyleSheet() { return new CssRoundShadow(); }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        // Both loaders go in, main picture first, so the caller sees the circle request and the
        // tag request.
        requests.add(imageLoader);
        requests.add(tagLoader);
    }
}
