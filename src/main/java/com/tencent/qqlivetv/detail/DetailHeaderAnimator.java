/*
 * Drives a container's child layout toward a vertical offset on top of LayoutCalibrator, using a
 * quintic ease-out curve, and reports visibility changes of the status bar view to an optional
 * listener. The constructor sets zero offsets for the status bar and list views and sets a
 * duration factor before any animation starts. Both updateChildren and animateToOffset share the
 * one interpolator, so every animation here follows the same curve.
 */
package com.tencent.qqlivetv.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.LayoutCalibrator;

public class DetailHeaderAnimator extends LayoutCalibrator {

    @NonNull
    private final Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            // Maps t to (t-1)^5 + 1, so input 0 gives 0, 1 gives 1 and 0.5 gives 0.96875: most of
            // the movement happens early and the end settles slowly.
            input -= 1;
            return input * input * input * input * input + 1;
        }
    };

    @Nullable
    private AnimationListener listener= null;

    public DetailHeaderAnimator(@NonNull ViewGroup container) {
        super(container);
        setOffset(R.id.tv_status_bar, DensityUtils.dpToPx(0.0f));
        setOffset(R.id.vsgv_list, DensityUtils.dpToPx(0.0f));
        setDurationFactor(0.6481481f);
    }

    public void updateChildren() {
        // Animates back to offset 0 with the same curve as animateToOffset.
        smoothTranslateTo(0, interpolator);
    }

    public void animateToOffset(int dy) {
        super.smoothTranslateTo(dy, interpolator);
    }

    @Override
    protected void onVisibilityChanged(int id, boolean visible) {
        // With no listener set, visibility changes are dropped.
        if(listener == null) {
            return;
        }
        // Only the status bar id is forwarded; changes for any other id reach no listener.
        if (R.id.tv_status_bar == id) {
            if(visible) {
                listener.onShow();
            } else {
                listener.onHide();
            }
        }
    }

    public interface AnimationListener {
        void onShow();
        void onHide();
    }

    public void setListener(@Nullable AnimationListener listener) {
        this.listener = listener;
    }
}
