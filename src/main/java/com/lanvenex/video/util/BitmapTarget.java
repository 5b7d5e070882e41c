/*
 * Loads an image URL as a Bitmap through TvGlide and reports the outcome to one ImageLoadCallback
 * rather than drawing into a view. setUrl, setListener and refresh call load only when the device
 * has a network. load builds the Glide request from the stored URL, target size and flags, and
 * registers this object as the request's target. Glide then calls onLoadStarted, which reports the
 * placeholder, and then either onResourceReady, which passes the bitmap through onBitmapReady to
 * deliverBitmap, or onLoadFailed, which ends in showFallback. loadState records which of these
 * three outcomes happened last.
 */
package com.lanvenex.video.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.lanvenex.video.logic.AppContextHolder;
import com.tencent.qqlivetv.tvglide.TvGlide;
import com.tencent.qqlivetv.tvglide.target.SizedTarget;
import com.tencent.qqlivetv.utils.DeviceUtils;

@Deprecated
public class BitmapTarget extends SizedTarget<Bitmap> {

    /**
     * The values are 0 for a placeholder or a load in progress, 1 once the listener allowed a
     * fallback, and 2 once a bitmap was handed to a listener.
     */
    private int loadState;
    private String url;
    private ImageLoadCallback listener;
    private boolean isRounded;

    private boolean noAnimation = false;
    private boolean isCenterCrop = false;

    /**
     * -1 means no explicit size is set; load applies an override only when both dimensions are
     * positive.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;

    /**
     * An empty or null url cancels any running request and reports the placeholder, so a stale
     * image request cannot finish after the URL is cleared.
     */
    protected void load(boolean isExpired) {
        if (TextUtils.isEmpty(url)) {
            cancelRequest();
            showPlaceholder();
        } else {
            com.bumptech.glide.RequestBuilder<Bitmap> builder = TvGlide.with(AppContextHolder.getContext()).asBitmap()
                    .load(url);
            if (noAnimation) {
                builder = builder.dontAnimate();
            }
            // The rounded branch takes precedence, so targetWidth and targetHeight are ignored
            // whenever isRounded is set, even if both are positive.
            if (isRounded) {
                builder = builder.sizeMultiplier(1f)
                        .override(Integer.MIN_VALUE);
            } else if (targetWidth > 0 && targetHeight > 0) {
                builder = builder.override(targetWidth, targetHeight);
            }
            if(isCenterCrop) {
                builder = builder.centerCrop();
            }
            // Passing this object as the target makes Glide call the onLoad and onResourceReady
            // callbacks below.
            builder.into(this);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable errorDrawable) {
        super.onLoadCleared(errorDrawable);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        onLoadError();
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholderDrawable) {
        // Each new request resets the state to 0 and tells the listener to show its placeholder
        // before any result arrives.
        super.onLoadStarted(placeholderDrawable);
        loadState = 0;
        showPlaceholder();
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> glideAnimation) {
        onBitmapReady(resource, false);
    }

    @Override
    public void getSize(@NonNull com.bumptech.glide.request.target.SizeReadyCallback cb) {
        // 不需要控件的尺寸
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void removeCallback(@NonNull com.bumptech.glide.request.target.SizeReadyCallback cb) {

    }

    void onLoadError() {
        showFallback();
    }

    /**
     * A null bitmap turns into a fallback only when isExpired is false; onResourceReady always
     * passes false.
     */
    void onBitmapReady(Bitmap bitmap, boolean isExpired) {
        if (bitmap != null) {
            // Tagging the bitmap as 320 dpi (DENSITY_XHIGH) fixes how Android scales it when it is
            // drawn against the screen density.
            bitmap.setDensity(DisplayMetrics.DENSITY_XHIGH);
            deliverBitmap(bitmap);
        } else if (!isExpired) {
            showFallback();
        }
    }

    protected void showPlaceholder() {
        loadState = 0;
        ImageLoadCallback listener = this.listener;
        if (listener != null) {
            listener.onPlaceholder();
        }
    }

    protected void showFallback() {
        // Only the state changes here; the fallback is recorded only if a listener exists and its
        // canShowFallback returns true.
        if (this.listener != null && this.listener.canShowFallback()) {
            loadState = 1;
        }
    }

    protected void deliverBitmap(Bitmap bitmap) {
        ImageLoadCallback listener = this.listener;
        // Without a listener the bitmap is dropped and loadState stays unchanged.
        if (listener != null) {
            loadState = 2;
            listener.onBitmapLoaded(bitmap);
        }
    }

    public void setListener(ImageLoadCallback listener) {
        // Switching to null clears the URL as well as the request, while switching to another
        // listener cancels the request but keeps the URL. In both cases, and also when the
        // listener is unchanged, a load follows if the network is up.
        if (this.listener != listener) {
            if (listener == null) {
                clear();
            } else {
                reset();
            }
            this.listener = listener;
        }
        if (isNetworkAvailable()) {
            load(false);
        }
    }

    public boolean refresh() {
        // Returns false only for an empty URL; it returns true even when there is no network and
        // nothing was loaded.
        if (TextUtils.isEmpty(url)) {
            showPlaceholder();
            return false;
        }

        if (isNetworkAvailable()) {
            load(false);
        }

        return true;
    }

    public void cancelRequest() {
        // The clear runs only when Glide holds a request for this target.
        if (getRequest() != null) {
            TvGlide.with(AppContextHolder.getContext()).clear(this);
        }
    }

    public void retryLoad() {
        refresh();
    }

    public void reset() {
        cancelRequest();
        loadState = 0;
    }

    public void clear() {
        reset();
        url = null;
    }

    public void setUrl(String url, int targetWidth, int targetHeight) {
        // Nothing happens when the URL is unchanged, so a new size with the same URL is ignored.
        // For example, setUrl("a", 100, 100) followed by setUrl("a", 200, 200) keeps the 100x100
        // size.
        if (!TextUtils.equals(this.url, url)) {
            this.url = url;
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;

            if (isNetworkAvailable()) {
                load(false);
            }
        }
    }

    private boolean isNetworkAvailable() {
        return DeviceUtils.isNetworkAvailable();
    }

    public interface ImageLoadCallback {
        void onPlaceholder();

        void onBitmapLoaded(Bitmap bitmap);

        boolean canShowFallback();
    }

}
