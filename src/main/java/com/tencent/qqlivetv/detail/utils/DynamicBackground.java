/*
 * Fetches a pair of colors for a page key and paints the host window's background as a
 * top-to-bottom gradient, crossfading from the previous background. The request starts on resume,
 * and a successful result is applied on the main thread after getDynamicBackgroundDelayMillis;
 * destroy cancels the request. A null colorLoader marks that no request is in flight or that it
 * was cancelled. The lifecycle methods fire only after startObserving has registered this object,
 * and applying any background calls stopObserving.
 */
package com.tencent.qqlivetv.detail.utils;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.view.Window;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;

/**
 * 加载色值，展示动态背景
 */
public class DynamicBackground extends StandaloneLogic {
    @Nullable
    private PaletteRequest colorLoader = null;
    private int startColor = 0;
    private int endColor = 0;
    private final ResponseCallback<Pair<Integer, Integer>> colorCallback = new ResponseCallback<Pair<Integer, Integer>>() {
        @Override
        public void onSuccess(Pair<Integer, Integer> result, boolean fromCache) {
            if (colorLoader == null) return;// cancelled

            // The null check is repeated inside the delayed task because onDestroy may run during
            // the wait. The first value of the pair becomes the bottom (end) color and the second
            // becomes the top (start) color.
            ThreadPoolManager.postToMainDelayed(() -> {
                if (colorLoader == null) return;// cancelled
                colorLoader = null;
                int first = result.first;
                int second = result.second;
                applyGradient(first, second);
            }, DetailFragmentUtils.getDynamicBackgroundDelayMillis());
        }

        @Override
        public void onFailure(RequestError error) {
            // On failure, the current decor background is passed to applyBackground again, so it
            // gets the same tint that a gradient would get.
            colorLoader = null;
            Window window = findWindow();
            if (null != window) {
                Drawable drawable = window.getDecorView().getBackground();
                applyBackground(drawable);
            }
        }
    };

    private final String pageKey;

    public DynamicBackground(@NonNull LifecycleOwner owner, String pageKey) {
        super(owner);
        this.pageKey = pageKey;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // A new request starts only when none is pending. The last applied colors are painted
        // again if both are non-zero.
        if (colorLoader == null) {
            colorLoader = new PaletteRequest(pageKey);
            colorLoader.request(colorCallback);
        }
        if (startColor != 0 && endColor != 0) {
            applyGradient(endColor, startColor);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (colorLoader != null) {
            colorLoader.cancel();
            colorLoader = null;
        }
        stopObserving();
    }

    private void applyGradient(int end, int start) {
        this.endColor = end;
        this.startColor = start;
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{start, end});
        drawable.setDither(true);
        applyBackground(drawable);
    }

    /**
     * A null drawable or a window that is not resumed leaves the background unchanged, but
     * stopObserving still runs. With no previous background, the tinted drawable is set directly.
     * Otherwise, a 300 ms TransitionDrawable fades from the old background to the tinted new one.
     */
    private void applyBackground(final Drawable mTo) {
        if (null != mTo) {
            Window window = findWindow();
            if (null != window) {
                Drawable mFrom = window.getDecorView().getBackground();
                Drawable to = mTo, from;
                if (null == mFrom) {

                    if (null != mTo) {
                        from = mTo;
                        to = DrawableCompat.wrap(from);
                        // The tint uses SRC_ATOP mode, so ui_color_white_12 is laid only over the
                        // pixels the drawable paints.
                        DrawableCompat.setTint(to, ContextCompat.getColor(window.getContext(), R.color.ui_color_white_12));
                        DrawableCompat.setTintMode(to, PorterDuff.Mode.SRC_ATOP);
                        window.setBackgroundDrawable(to);
                    }
                } else {
                    from = mFrom;
                    to = DrawableCompat.wrap(mTo);
                    DrawableCompat.setTint(to, ContextCompat.getColor(window.getContext(), R.color.ui_color_white_12));
                    DrawableCompat.setTintMode(to, PorterDuff.Mode.SRC_ATOP);
                    TransitionDrawable drawable = new TransitionDrawable(new Drawable[]{from, to});
                    drawable.resetTransition();
                    drawable.startTransition(300);
                    to = drawable;
                    window.setBackgroundDrawable(to);
                }
            }
        }
        stopObserving();
    }

    // 查找正在显示的窗口，有可能是Activity又有可能是Fragment
    @Nullable
    private Window findWindow() {
        LifecycleOwner owner = getOwner();
        Lifecycle lifecycle;
        // A window is returned only for a resumed Activity owner or for a resumed Fragment's
        // activity; a null owner or any other owner type gives null.
        if (null == owner || (lifecycle = owner.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (owner instanceof Activity) {
                return ((Activity) owner).getWindow();
            } else if (owner instanceof Fragment) {
                Activity activity = ((Fragment) owner).getActivity();
                if (null == activity) return null;
                return activity.getWindow();
            }
        }
        return null;
    }
}
