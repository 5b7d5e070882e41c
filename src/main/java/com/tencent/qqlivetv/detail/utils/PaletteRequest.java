/*
 * Loads an image by URL and derives two dark colors from it. request() starts a one-shot load
 * through the global image loader. A delivered bitmap is analysed with Palette on a worker thread,
 * and the dark vibrant and dark muted colors, or a failure, are posted back to the main thread for
 * a weakly held callback. cancel() sets a volatile flag that each stage checks, and both delivery
 * methods recheck it on the main thread, so no callback runs once cancel() has returned.
 */
package com.tencent.qqlivetv.detail.utils;

import android.graphics.Bitmap;
import android.support.annotation.AnyThread;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.Pair;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageLoader;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;

import java.lang.ref.WeakReference;

/**
 * Palette提取任务
 */
public class PaletteRequest {
    /**
     * Weak, so this request does not keep the caller alive; a collected callback is skipped
     * without notice.
     */
    @Nullable
    private WeakReference<ResponseCallback<Pair<Integer, Integer>>> callbackRef = null;
    /**
     * Never reset, so each instance loads at most once, even after cancel.
     */
    private boolean started = false;
    /**
     * Volatile because processBitmap reads it on a worker thread while cancel() writes it on the
     * main thread.
     */
    private volatile boolean cancelled = false;
    @Nullable
    private ImageLoader.ImageContainer pendingRequest = null;
    private ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
        @Override
        public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
            // A response that arrives after cancel also cancels its container.
            if (cancelled) {
                response.cancelRequest();
                return;
            }
            final Bitmap bitmap = response.getBitmap();
            // A response with a null bitmap is ignored; only one carrying the image starts
            // processing.
            if (bitmap != null) {
                pendingRequest = null;
                ThreadPoolManager.execute2(() -> processBitmap(bitmap));
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            pendingRequest = null;
            onPaletteFailed();
        }
    };
    @NonNull
    public final String imageUrl;

    @AnyThread
    PaletteRequest(@NonNull String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @MainThread
    public void request(@NonNull ResponseCallback<Pair<Integer, Integer>> callback) {
        if (started) {
            return;
        }
        // An empty URL returns without marking the request started, and the callback is never
        // called.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        started = true;
        cancelled = false;
        pendingRequest = null;

        callbackRef = new WeakReference<>(callback);
        ImageLoader.ImageContainer imageContainer = GlobalManager.getInstance().getImageLoader()
                .get(imageUrl, imageListener, null);
        // Only a container that still has no bitmap is kept for cancel() to abort.
        if (imageContainer.getBitmap() == null) {
            pendingRequest = imageContainer;
        }
    }

    @MainThread
    public void cancel() {
        cancelled = true;
        if (pendingRequest != null) {
            pendingRequest.cancelRequest();
            pendingRequest = null;
        }
    }


    @WorkerThread
    private void processBitmap(@NonNull Bitmap bitmap) {
        TvLog2.debug("PaletteRequest", "processBitmap");

        if (cancelled) {
            return;
        }
        // Palette generation is the slow step, so cancellation is checked both before and after
        // it.
        Palette palette = Palette.from(bitmap).generate();
        if (cancelled) {
            return;
        }
        Palette.Swatch darkVibrantSwatch = palette.getDarkVibrantSwatch();
        Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
        // Both swatches are required; if either is missing, the whole request fails.
        if (darkVibrantSwatch == null || darkMutedSwatch == null) {
            if (cancelled) {
                return;
            }
            TvLog2.info("PaletteRequest", "processBitmap failed");
            ThreadPoolManager.postToMain(() -> onPaletteFailed());
            return;
        }

        int rgb1 = darkVibrantSwatch.getRgb();
        int rgb2 = darkMutedSwatch.getRgb();
        if (cancelled) {
            return;
        }
        // Result order: the first value is the dark vibrant color, the second the dark muted
        // color.
        ThreadPoolManager.postToMain(() -> onPaletteFinished(rgb1, rgb2));
    }

    @MainThread
    private void onPaletteFinished(int rgb1, int rgb2) {
        TvLog2.debug("PaletteRequest", "onFinished");
        // Checked again on the main thread because cancel() may run after the post but before this
        // method runs.
        if (cancelled) {
            return;
        }
        if (callbackRef == null) {
            return;
        }
        ResponseCallback<Pair<Integer, Integer>> callback = callbackRef.get();
        if (callback != null) {
            callback.onSuccess(new Pair<>(rgb1, rgb2), false);
        }
    }

    @MainThread
    private void onPaletteFailed() {
        TvLog2.info("PaletteRequest", "onFailed");
        if (cancelled) {
            return;
        }
        if (callbackRef == null) {
            return;
        }
        ResponseCallback<Pair<Integer, Integer>> callback = callbackRef.get();
        if (callback != null) {
            callback.onFailure(null);
        }
    }
}
