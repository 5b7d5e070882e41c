/*
 * Builds and caches shake animations for a view: each instance wraps one ObjectAnimator on
 * translationX or translationY in an AnimatorSet with a decelerate interpolator and a fixed
 * duration. The static factories look up the instance stored in the view's tag under an id
 * resource per Boundary and create it on first use, so a view keeps one animator per direction and
 * later parameters do not change it. Amplitude and duration come from the static dpScale and
 * durationScale, which getOrCreateAnimatorWithScale overwrites for all later creations, including
 * those from the plain factory. On API 18 and below a listener invalidates the root view before
 * every frame while the set runs.
 */
package com.tencent.qqlivetv.zshortcut.ui;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.facebook.rebound.ui.Util;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;

import java.lang.ref.WeakReference;

/**
 * 抖动动画，支持缩放比例
 */

public class BoundItemAnimator {
    /**
     * The four plain values and UP_ALL oscillate several times with shrinking amplitude; DOWN_ALL,
     * LEFT_ALL and RIGHT_ALL make a single out-and-back move.
     */
    public enum Boundary {
        LEFT, RIGHT, UP, DOWN,DOWN_ALL,UP_ALL,LEFT_ALL,RIGHT_ALL
    }

    private final View view;
    private final int duration;
    private final BoundItemAnimator.Boundary boundary;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private final AnimatorSet animatorSet = new AnimatorSet();
    private Animator animator;

    /**
     * These statics are shared by every instance and are never reset, so values from one
     * getOrCreateAnimatorWithScale call persist for all later creations.
     */
    private static float dpScale = 1;
    private static float durationScale = 1;

    /**
     * The keyframes are computed once here, so for DOWN and the _ALL values the base is the
     * translation at construction time, and every later start of this cached instance returns the
     * view to that same base.
     */
    public BoundItemAnimator(View view, int duration, Boundary boundary, AnimatorListener listener) {
        this.view = view;
        this.duration = duration;
        this.boundary = boundary;

        animator = createAnimator(this.view, this.boundary);
        animatorSet.playTogether(animator);
        animatorSet.setInterpolator(interpolator);
        animatorSet.setDuration(this.duration);
        if (listener!=null){
            animatorSet.addListener(listener);
        }
        // On JELLY_BEAN_MR2 and earlier, PreDrawInvalidator forces a root redraw on every frame
        // while the set runs; newer versions skip it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            animatorSet.addListener(new PreDrawInvalidator(view));
        }
    }

    public boolean isRunning() {
        return animatorSet.isRunning();
    }

    /**
     * AnimatorSet.start restarts a set that is already running, so every caller checks isRunning
     * first.
     */
    public void start() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * 创建抖动动画
     *
     * @return ObjectAnimator animator，view为空时返回null
     */
    private Animator createAnimator(View view, Boundary boundary) {
        Animator animator = null;
        if (view == null) {
            return animator;
        }
        Resources resources = view.getResources();
        // With dpScale 1 the amplitudes are 25, 12.5, 10 and 3 dp, whatever the variable names
        // suggest; px40 is used only by the _ALL moves. With dpScale 2 they become 50, 25, 20 and
        // 6 dp.
        int px40 = Util.dpToPx(25*dpScale, resources);
        int px20 = Util.dpToPx(12.5f*dpScale, resources);
        int px16 = Util.dpToPx(10f*dpScale, resources);
        int px5 = Util.dpToPx(3f*dpScale, resources);

        // LEFT, UP and RIGHT use absolute values from 0, so any existing translation jumps to 0
        // when they start. LEFT and UP swing negative first and RIGHT swings positive first.
        if (boundary == Boundary.LEFT) {
            animator = ObjectAnimator.ofFloat(view, "translationX", 0,
                    -px20, px20, -px16, px16, -px5, px5, 0);
        } else if (boundary == Boundary.UP) {
            animator = ObjectAnimator.ofFloat(view, "translationY", 0,
                    -px20, px20, -px16, px16, -px5, px5, 0);
        } else if (boundary == Boundary.RIGHT) {
            animator = ObjectAnimator.ofFloat(view, "translationX", 0,
                    px20, -px20, px16, -px16, px5, -px5, 0);
        } else if (boundary == Boundary.DOWN) {
            // The int cast drops the fraction of the current translation: 7.6 px becomes 7, and
            // the shake both starts and ends at 7.
            int lastY = (int) view.getTranslationY();
            animator = ObjectAnimator.ofFloat(view, "translationY", lastY,
                    lastY+px20, lastY-px20, lastY+px16, lastY-px16, lastY+px5, lastY-px5, lastY);
        } else if (boundary == Boundary.DOWN_ALL) {
            int lastY = (int) view.getTranslationY();
            animator = ObjectAnimator.ofFloat(view, "translationY", lastY,
                    -px40+lastY, lastY);
        } else if (boundary == Boundary.UP_ALL) {
            int lastY = (int) view.getTranslationY();
            animator = ObjectAnimator.ofFloat(view, "translationY", lastY,
                    -px20+lastY, px20+lastY, -px16+lastY, px16+lastY, -px5+lastY, px5+lastY, lastY);
        }  else if (boundary == Boundary.LEFT_ALL) {
            int lastX = (int) view.getTranslationX();
            animator = ObjectAnimator.ofFloat(view, "translationX", lastX,
                    px40+lastX, lastX);
        } else if (boundary == Boundary.RIGHT_ALL) {
            int lastX = (int) view.getTranslationX();
            animator = ObjectAnimator.ofFloat(view, "translationX", lastX,
                    -px40+lastX, lastX);
        }
        return animator;
    }

    /**
     * Overwriting the statics affects only animators created from now on; an animator already
     * cached on the view keeps the duration and amplitude it was built with.
     */
    public static BoundItemAnimator getOrCreateAnimatorWithScale(View view, Boundary boundary,float durationScale,float dpScale) {
        BoundItemAnimator.dpScale = dpScale;
        BoundItemAnimator.durationScale = durationScale;
        return getOrCreateAnimator(view,boundary);
    }

    public static BoundItemAnimator getOrCreateAnimator(View view, Boundary boundary) {
        if (view == null) {
            TvLog2.error("BoundItemAnimator", "getOrCreateAnimator:view is null");
            return null;
        }
        // The base is 1000 ms times durationScale; with durationScale 0.5 that gives 500 ms,
        // DOWN_ALL gets 250 and LEFT_ALL and RIGHT_ALL get 200.
        int duration = (int)(1000*durationScale);

        int key = getBoundaryKey(boundary);
        if (boundary == Boundary.DOWN_ALL){
            duration = (int)(500*durationScale);
        }else if (boundary == Boundary.LEFT_ALL || boundary == Boundary.RIGHT_ALL){
            duration = (int)(400*durationScale);
        }
        if (key == -1) {
            TvLog2.error("BoundItemAnimator", "getOrCreateAnimator:key is null");
            return null;
        }
        // The cache is keyed per direction on the view itself, so the duration and listener are
        // fixed by whichever caller creates the animator first.
        BoundItemAnimator animator = (BoundItemAnimator) view.getTag(key);
        if (animator == null) {
            animator = new BoundItemAnimator(view, duration, boundary, null);
            view.setTag(key, animator);
        }
        return animator;
    }



    /**
     * Calls made while a shake is running are ignored rather than restarting it.
     */
    public static void startAnimation(View view, Boundary boundary) {
        BoundItemAnimator animator = getOrCreateAnimator(view, boundary);
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public static void startAnimationWithScale(View view, Boundary boundary,float durationScale,float dpScale) {
        BoundItemAnimator animator = getOrCreateAnimatorWithScale(view, boundary,durationScale,dpScale);
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    /**
     * All eight values are mapped, so -1 is returned only for a null boundary.
     */
    private static int getBoundaryKey(Boundary boundary){
        int key = -1;
        if (boundary == Boundary.LEFT) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_left");
        } else if (boundary == Boundary.RIGHT) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_right");
        } else if (boundary == Boundary.UP) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_up");
        } else if (boundary == Boundary.DOWN) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_down");
        }else if (boundary == Boundary.UP_ALL) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_up_all");
        } else if (boundary == Boundary.DOWN_ALL) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_down_all");
        } else if (boundary == Boundary.LEFT_ALL) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_left_all");
        } else if (boundary == Boundary.RIGHT_ALL) {
            key = ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_animator_boundary_right_all");
        }
        return key;
    }


    /**
     * Holds the view weakly, so every callback becomes a no-op once the view is gone; it registers
     * for pre-draw only between animation start and end or cancel.
     */
    private static class PreDrawInvalidator implements AnimatorListener, ViewTreeObserver.OnPreDrawListener {
        @NonNull
        private final WeakReference<View> viewRef;

        private PreDrawInvalidator(@NonNull View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        @MainThread
        public void onAnimationStart(Animator animator) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.getViewTreeObserver().isAlive()) {
                // ensure we are only adding listener once
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.getViewTreeObserver().addOnPreDrawListener(this);
            }
        }

        @Override
        @MainThread
        public void onAnimationEnd(Animator animator) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.getViewTreeObserver().isAlive()) {
                // Removing the listener on end and cancel stops the per-frame root invalidation
                // once the shake finishes.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
        }

        @Override
        @MainThread
        public void onAnimationCancel(Animator animator) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
        }

        @Override
        @MainThread
        public void onAnimationRepeat(Animator animator) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            if (view.getViewTreeObserver().isAlive()) {
                // ensure we are only adding listener once
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                view.getViewTreeObserver().addOnPreDrawListener(this);
            }
        }

        @Override
        public boolean onPreDraw() {
            View view = viewRef.get();
            if (view != null) {
                View rootView = view.getRootView();
                if (rootView != null) {
                    // Invalidating the root redraws the whole window each frame, so the view's
                    // translated position is painted; returning true lets the current draw go
                    // ahead.
                    rootView.postInvalidate();
                }
            }
            return true;
        }
    }
}
