/*
 * Shows a network image through DrawableCanvas, switching among a placeholder, the loaded bitmap
 * and an error drawable as NetworkImageHelper reports results to loadListener. Each result first
 * sets the drawable and then a load state: idle, failed or loaded. Every state change re-applies
 * the last requested bounds, because setDpBounds picks the clip, error or full rectangle according
 * to the state. drawContent asks the loader for the image on each draw before painting.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.model.circle.CircleBitmapDrawable;

/**
 * 图片View
 */
public final class ImageCanvas extends DrawableCanvas {

    /**
     * Starts idle, so the placeholder is what shows and the clip bounds, if set, apply.
     */
    private int state = STATE_IDLE;
    @Nullable
    private Drawable placeholder = null;
    @Nullable
    private Rect clipBounds = null;

    @Nullable
    private Drawable errorDrawable = null;
    @Nullable
    private Rect errorBounds = null;

    @NonNull
    private final Rect bounds2 = new Rect();

    private boolean rounded = false;
    /**
     * Last loaded bitmap, kept only while loaded so setRounded can rebuild the drawable; any other
     * state clears it.
     */
    private Bitmap bitmap = null;

    public final NetworkImageHelper.ImageCallback loadListener = new NetworkImageHelper.ImageCallback() {
        @Override
        public void onNoImage() {
            // Without an image the placeholder is shown and the state returns to idle.
            setDrawable(placeholder);
            setLoadState(STATE_IDLE);
        }

        @Override
        public void onBitmap(Bitmap bm) {
            // The rounded flag picks the drawable type at load time; setRounded calls this again
            // to switch a bitmap that is already loaded.
            if (rounded) {
                setDrawable(new CircleBitmapDrawable(bm, null, 0.0F));
            } else {
                setDrawable(new BitmapDrawable(getResources(), bm));
            }
            bitmap = bm;
            setLoadState(STATE_LOADED);
        }

        @Override
        public boolean hasFallback() {
            // On failure the error drawable is preferred, falling back to the placeholder.
            setDrawable(errorDrawable == null ? placeholder : errorDrawable);
            setLoadState(STATE_FAILED);
            return true;
        }
    };
    private final NetworkImageHelper imageLoader = new NetworkImageHelper();

    public ImageCanvas() {
        imageLoader.setCallback(loadListener);
    }

    public void setPlaceholder(@Nullable Drawable drawable) {
        if (placeholder != drawable) {
            placeholder = drawable;
            // A new placeholder replaces the shown drawable only while idle, so it never covers a
            // loaded or error image.
            if (state == STATE_IDLE) {
                setDrawable(drawable);
            }
        }
    }

    public void setRounded(boolean value) {
        if (rounded != value) {
            rounded = value;
            if (state == STATE_LOADED && bitmap != null) {
                loadListener.onBitmap(bitmap);
                invalidate();
            }
        }
    }

    public void load(String url) {
        imageLoader.load(url);
    }

    @MainThread
    public void requestImage() {
        imageLoader.request();
    }

    public void cancelLoad() {
        // Resets the loader, then runs the no-image path, which shows the placeholder and returns
        // to idle.
        imageLoader.reset();
        loadListener.onNoImage();
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        // Each draw asks the loader to request the image; the request is marked main-thread only.
        requestImage();
        super.drawContent(canvas);
    }

    private static final int STATE_IDLE = 1;
    private static final int STATE_LOADED = 3;
    private static final int STATE_FAILED = 2;

    private void setLoadState(int newState) {
        if (state != newState) {
            state = newState;
            invalidate();
            // Re-applying the stored bounds lets setDpBounds choose the rectangle that fits the
            // new state.
            setDpBounds(bounds2.left, bounds2.top, bounds2.right, bounds2.bottom);
            if (state != STATE_LOADED) {
                bitmap = null;
            }
        }
    }

    public void setClipBounds(int left, int top, int right, int bottom) {
        if (null == clipBounds) {
            clipBounds = new Rect();
        }
        clipBounds.set(left, top, right, bottom);
        // While idle the placeholder is set again and the bounds re-applied, so the new clip takes
        // effect at once.
        if (state == STATE_IDLE) {//处于未加载状态中，重置位置
            loadListener.onNoImage();
            setDpBounds(bounds2.left, bounds2.top, bounds2.right, bounds2.bottom);
        }
    }

    public void setTargetBounds(int left, int top, int right, int bottom) {
        setDpBounds(left, top, right, bottom);
    }

    @Override
    public void setDpBounds(int left, int top, int right, int bottom) {
        // always remember the requested bounds
        bounds2.set(left, top, right, bottom);

        Rect r;
        // Example: with clip (0,0,50,50) and requested (0,0,200,100), idle and failed without
        // error bounds use the clip, while loaded uses the requested rectangle.
        switch (state) {
            case STATE_LOADED:
                r = bounds2;
                break;
            case STATE_FAILED:
                if (errorBounds != null) {
                    r = errorBounds;
                } else if (clipBounds != null) {
                    r = clipBounds;
                } else {
                    r = bounds2;
                }
                break;
            default:
                if (clipBounds != null) {
                    r = clipBounds;
                } else {
                    r = bounds2;
                }
                break;
        }

        super.setDpBounds(r.left, r.top, r.right, r.bottom);
    }
}
