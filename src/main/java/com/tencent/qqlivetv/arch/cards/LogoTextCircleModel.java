/*
 * Shows a logo-and-text card whose logo picture is fetched over the network and drawn as a circle
 * bitmap on the item view. createView inflates the data-binding layout. bindLogoTextInfo then
 * fills the binding, starts the picture load and sizes the logo view from the layout type.
 * createView must run first, because each of these steps uses mBinding. The loader's callback
 * routes the result into the view, detachLifecycle resets the loader, and unregisterListeners
 * removes the callback and clears the view.
 */
package com.tencent.qqlivetv.arch.cards;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.databinding.ViewLogoTextCircleW260h260DrawBinding;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.OrangeRound260Css;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.mapper.LayoutTypeMapper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextViewBaseModel;
import com.tencent.qqlivetv.arch.yjview.LogoTextCircleW260H260View;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class LogoTextCircleModel extends LogoTextViewBaseModel {

    /**
     * Null until createView inflates the layout, so any bind or sizing call before that throws
     * NullPointerException.
     */
    private ViewLogoTextCircleW260h260DrawBinding mBinding;

    /**
     * One loader per model, reused for every bind and also handed to the image-slide request list
     * in collectRequests.
     */
    private NetworkImageHelper circleBitmapLoader = new NetworkImageHelper();

    @Override
    public boolean acceptStruct(Object data) {
        // Expects a LogoTextViewInfo; any other type throws ClassCastException.
        return bindLogoTextInfo((LogoTextViewInfo) data);
    }

    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.view_logo_text_circle_w260h260_draw, parent, false);
        bindView(mBinding.getRoot());
    }

    @Override
    public void createViewForType(@NonNull ViewGroup parent, int viewType) {
        super.createViewForType(parent, viewType);

        // Sizes the logo for the view type at creation. A later bind resizes it from
        // info.logoTextType, so the last call wins.
        applyLogoSize(viewType);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo info) {
        super.bindLogoTextInfo(info);

        mBinding.setLogoTextInfo(info);
        mBinding.logoTextView.setMainText(info.getMainText());

        // Set again on each bind because unregisterListeners sets the callback to null.
        circleBitmapLoader.setCallback(circleBitmapCallback);
        circleBitmapLoader.load(info.getLogoPic(), GlobalManager.getInstance().getImageLoader());
        applyLogoSize(info.logoTextType);

        // Applies the binding's pending changes now instead of on the next frame.
        mBinding.executePendingBindings();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
    }


    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
    }


    @Override
    public void detachLifecycle(LifecycleOwner lifecycleOwner) {
        circleBitmapLoader.reset();
        super.detachLifecycle(lifecycleOwner);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        circleBitmapLoader.setCallback(null);

        mBinding.logoTextView.clear();
    }


    @Override
    @NonNull
    public FocusShadowCss createStyleSheet() {

        return new OrangeRound260Css();
    }

    @Override
    public void collectRequests(ArrayList<ImageSlideItem> requests) {
        requests.add(circleBitmapLoader);
    }

    /**
     * Each branch casts the item view to LogoTextCircleW260H260View, so the inflated layout's root
     * must be that view type.
     */
    private NetworkImageHelper.ImageCallback circleBitmapCallback = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            ((LogoTextCircleW260H260View) getItemView()).setCircleBitmap(null);
        }

        @Override
        public void onBitmap(Bitmap bitmap) {
            // A null bitmap clears the circle, the same as onNoImage.
            if (bitmap != null) {
                ((LogoTextCircleW260H260View) getItemView()).setCircleBitmap(bitmap);
            } else {
                ((LogoTextCircleW260H260View) getItemView()).setCircleBitmap(null);
            }
        }

        @Override
        public boolean hasFallback() {
            return false;
        }
    };

    private void applyLogoSize(int viewType) {
        // The first two entries of the mapped size for this layout type go to setSize.
        int[] sizes = LayoutTypeMapper.getViewSize(viewType);

        mBinding.logoTextView.setSize(sizes[0], sizes[1]);
    }
}
