/*
 * Shows an image fetched from a URL inside a DrawableCanvas, switching between the placeholder,
 * the loaded bitmap and the error drawable as the BitmapTarget reports through loadCallback. Each
 * load-state change re-runs setPadding. setPadding applies the rectangle for the current state:
 * the error or placeholder bounds when set, otherwise the content bounds. It then hands the URL
 * and the content size to the loader. onDraw asks the loader to retry before each draw.
 */
package com.lanvenex.video.ui.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.ui.circle.CircleBitmapDrawable;
import com.lanvenex.video.util.BitmapTarget;
import com.lanvenex.video.util.DensityUtils;

/**
 * 绘制从地址加载的图片，加载中和加载失败时显示占位图。
 */
final public class CanvasImage extends DrawableCanvas {
    /**
     * Load states. A new instance starts in STATE_LOADING.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_DISPLAYED = 3;

    /**
     * Last padding requested by callers. It is kept apart from the padding actually applied, so
     * the content size survives while a placeholder or error rectangle is in use.
     */
    @NonNull
    private final Rect contentBounds = new Rect();
    private int loadState = STATE_LOADING;
    @Nullable
    private Drawable placeholder = null;
    @Nullable
    private Rect placeholderBounds = null;
    @Nullable
    private Drawable errorDrawable = null;
    @Nullable
    private Rect errorBounds = null;
    private boolean roundedEnabled = false;
    private Bitmap loadedBitmap = null;
    private String url = null;
    /**
     * Each callback branch sets the drawable first and the state second, so setLoadState
     * recomputes padding with the new drawable already in place.
     */
    public final BitmapTarget.ImageLoadCallback loadCallback = new BitmapTarget.ImageLoadCallback() {
        @Override
        public void onPlaceholder() {
            setDrawable(placeholder);
            setLoadState(STATE_LOADING);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
            // With rounding on, the bitmap is wrapped in CircleBitmapDrawable instead of a plain
            // BitmapDrawable.
            if (roundedEnabled) {
                setDrawable(new CircleBitmapDrawable(bitmap, null, 0));
            } else {
                setDrawable(new BitmapDrawable(getResources2(), bitmap));
            }
            loadedBitmap = bitmap;
            setLoadState(STATE_DISPLAYED);
        }

        @Override
        public boolean canShowFallback() {
            // Falls back to the placeholder when no error drawable is set, and always returns
            // true.
            setDrawable(errorDrawable == null ? placeholder : errorDrawable);
            setLoadState(STATE_ERROR);
            return true;
        }
    };

    private final BitmapTarget imageLoader;

    {
        imageLoader = new BitmapTarget();
        imageLoader.setListener(loadCallback);
    }

    @MainThread
    public void retryLoad() {
        imageLoader.retryLoad();
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
        // Re-applying the stored padding pushes the new URL to the loader, because setPadding ends
        // with imageLoader.setUrl.
        setPadding(contentBounds.left, contentBounds.top,
                contentBounds.right, contentBounds.bottom);
    }

    public void reset() {
        imageLoader.reset();
        // After the reset, the placeholder is shown again and the state returns to loading.
        loadCallback.onPlaceholder();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // A retry is requested on every draw, before the current drawable is painted.
        retryLoad();
        super.onDraw(canvas);
    }

    /**
     * 更新加载状态，并按新状态重新设置边距。
     */
    private void setLoadState(int state) {
        if (loadState != state) {
            loadState = state;
            invalidate();
            setPadding(contentBounds.left, contentBounds.top,
                    contentBounds.right, contentBounds.bottom);
            // onBitmapLoaded stores the bitmap before calling here, so the bitmap survives the
            // switch to STATE_DISPLAYED and is dropped on any other state.
            if (loadState != STATE_DISPLAYED) {
                loadedBitmap = null;
            }
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // contentBounds always records the caller's values, even when a different rectangle is
        // applied below.
        contentBounds.set(left, top, right, bottom);

        final Rect padding;
        switch (loadState) {
            case STATE_DISPLAYED:
                padding = contentBounds;
                break;
            case STATE_ERROR:
                if (errorBounds != null) {
                    padding = errorBounds;
                } else if (placeholderBounds != null) {
                    padding = placeholderBounds;
                } else {
                    padding = contentBounds;
                }
                break;
            // default shares the STATE_LOADING branch, so an unknown state is treated as loading.
            default:
            case STATE_LOADING:
                if (placeholderBounds != null) {
                    padding = placeholderBounds;
                } else {
                    padding = contentBounds;
                }
                break;
        }
        super.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        // The loader gets the content width and height after DensityUtils.dpToPx, whichever
        // rectangle was applied. For example, content bounds (0,0,200,100) pass dpToPx(200) and
        // dpToPx(100).
        imageLoader.setUrl(url,
                DensityUtils.dpToPx(contentBounds.width()),
                DensityUtils.dpToPx(contentBounds.height())
        );
    }
}
