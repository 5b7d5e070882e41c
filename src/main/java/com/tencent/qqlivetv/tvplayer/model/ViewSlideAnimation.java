/*
 * Animates a view inside a FrameLayout by changing its layout margins on each frame, either its
 * top and left margins toward given targets or its bottom margin toward a target. Each constructor
 * takes the view's current margins as the start and makes the view visible at once. The static
 * helpers build the animation, set its duration and an optional overshoot, then start it on the
 * view. applyTransformation writes the interpolated margins back and asks for a new layout.
 */
package com.tencent.qqlivetv.tvplayer.model;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.tencent.qqlivetv.utils.TvVideoUtils;

public class ViewSlideAnimation extends Animation {
    private int targetTop;
    private int targetLeft;
    private int startTop;
    private int startLeft;
    private int deltaTop;
    private int deltaLeft;
    private View targetView;
    /**
     * Chooses the mode in applyTransformation: true for the top and left slide, false for the
     * bottom slide.
     */
    private boolean isAnchoredTop;
    private boolean hideWhenDone;
    private int targetBottom;
    private int startBottom;
    private int deltaBottom;

    public ViewSlideAnimation(View targetView, int targetTop, int targetLeft, boolean hideOnEnd) {
        this.targetView = targetView;
        this.targetTop = targetTop;
        this.targetLeft = targetLeft;
        // Requires the view's layout params to be FrameLayout.LayoutParams, or the cast throws;
        // with null params the start margins stay 0, so the slide begins from 0.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.targetView.getLayoutParams();
        if (params != null) {
            this.startTop = params.topMargin;
            this.startLeft = params.leftMargin;
        }

        // The deltas are fixed from the margins as they are at construction, so if the margins
        // change before the animation starts, the first frame puts them back at these start
        // values.
        this.deltaTop = this.targetTop - this.startTop;
        this.deltaLeft = this.targetLeft - this.startLeft;
        this.isAnchoredTop = true;
        // Shown at construction, before the animation is started.
        this.targetView.setVisibility(View.VISIBLE);
        this.hideWhenDone = hideOnEnd;
    }

    public ViewSlideAnimation(View targetView, int targetBottom, boolean hideOnEnd) {
        this.targetView = targetView;
        this.targetBottom = targetBottom;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.targetView.getLayoutParams();
        if (params != null) {
            this.startBottom = params.bottomMargin;
        }

        this.deltaBottom = this.targetBottom - this.startBottom;
        this.isAnchoredTop = false;
        this.targetView.setVisibility(View.VISIBLE);
        this.hideWhenDone = true;
    }

    public static final void startSlideTop(final View view, final int targetTop, final int targetLeft, final boolean isOversteer, final int duration) {
        ViewSlideAnimation animation = new ViewSlideAnimation(view, targetTop, targetLeft, isOversteer);
        animation.setDuration(duration);
        if (isOversteer) {
            // An OvershootInterpolator with tension 2 pushes the interpolated time past 1 before
            // it settles, so the margins briefly go beyond the target.
            animation.setInterpolator(new OvershootInterpolator(2.0f));
        }
        view.startAnimation(animation);
    }

    public static final void startSlideBottom(final View view, final int targetBottom, final boolean isOversteer, final int duration) {
        ViewSlideAnimation animation = new ViewSlideAnimation(view, targetBottom, isOversteer);
        animation.setDuration(duration);
        if (isOversteer) {
            animation.setInterpolator(new OvershootInterpolator(2.0f));
        }
        view.startAnimation(animation);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (isAnchoredTop) {
            // target - delta * (1 - t) runs from the start margin at t 0 to the target at t 1: a
            // start of 100 and a target of 40 give delta -60 and a margin of 70 at t 0.5. The cast
            // to int truncates toward zero.
            int topMargin = (int) ((float) targetTop - (float) deltaTop * (1 - interpolatedTime));
            int leftMargin = (int) ((float) targetLeft - (float) deltaLeft * (1 - interpolatedTime));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
            if (params != null) {
                // setMargins also sets the right and bottom margins to 0.
                params.setMargins(leftMargin, topMargin, 0, 0);
            }
        } else {
            int bottomMargin = (int) ((float) targetBottom - (float) deltaBottom * (1 - interpolatedTime));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) targetView.getLayoutParams();
            if (params != null) {
                // The left, top and right margins are set to 0 as well.
                params.setMargins(0, 0, 0, bottomMargin);
            }
        }

        if (TvVideoUtils.isFloatEqual(interpolatedTime, 1.0f) && !hideWhenDone) {
            targetView.setVisibility(View.INVISIBLE);
        } else {
            // Changing the margins alone does not move the view; requestLayout makes the parent
            // lay it out again with the new values on this frame.
            targetView.requestLayout();
        }

    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
    }
}
