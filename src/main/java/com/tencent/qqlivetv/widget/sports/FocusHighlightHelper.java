/*
 * Scales list or grid items up while they hold focus and back down when they lose it.
 * DefaultItemFocusHighlight is the focus listener: on each focus change it marks the view selected
 * and asks a per-view FocusAnimator, created once and kept in the view's tag, to move toward full
 * or zero focus. FocusAnimator drives a TimeAnimator, turns elapsed time into an eased focus level
 * between 0 and 1 and maps that level onto the view's X and Y scale.
 */
package com.tencent.qqlivetv.widget.sports;

import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.nineoldandroids.animation.TimeAnimator;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;

/**
 *     Helper 类，为 item 设置获得焦点时的放大效果
 */
public class FocusHighlightHelper {

    /**
     *  Default item focus highlight: scales the item up while it has focus.
     */
    public static class DefaultItemFocusHighlight implements ItemFocusListener {
        /**
         * Used when setScale was never called or was given a negative value, so a focused item
         * grows by 10%.
         */
        private static final float DEFAULT_SCALE = 1.1f;
        public static final int DURATION_MS = 150;

        private final boolean mUseDimmer;
        private float mScale = -1f;
        /**
         * Handed to each new FocusAnimator, which calls it on every frame before updating the
         * scale.
         */
        private TimeAnimator.TimeListener mAnimListener;

        public DefaultItemFocusHighlight(boolean useDimmer) {
            mUseDimmer = useDimmer;
        }

        public DefaultItemFocusHighlight(boolean useDimmer, TimeAnimator.TimeListener listener) {
            mUseDimmer = useDimmer;
            mAnimListener = listener;
        }

        /**
         * Read only when an animator is created, so views that already carry a FocusAnimator keep
         * the scale they were built with.
         */
        public void setScale(float scale) {
            mScale = scale;
        }

        private float getScale() {
            return mScale < 0? DEFAULT_SCALE : mScale;
        }

        /**
         * Selected state follows focus, then the scale animates from the view's current level
         * rather than from a fixed start.
         */
        @Override
        public void onItemFocused(View view, boolean hasFocus) {
            view.setSelected(hasFocus);
            FocusAnimator animator = getOrCreateAnimator(view);
            animator.animateFocus(hasFocus, false);
        }

        /**
         * Snaps the view to the unfocused size with no animation, so a view bound again starts at
         * scale 1.
         */
        public void onInitializeView(View view) {
            FocusAnimator animator = getOrCreateAnimator(view);
            animator.animateFocus(false, true);
        }

        private FocusAnimator getOrCreateAnimator(View view) {
            // Cached under the id resource named "lb_focus_animator", so each view keeps one
            // FocusAnimator and its focus level survives between focus events.
            FocusAnimator animator = (FocusAnimator) view.getTag(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_focus_animator"));
            if (animator == null) {
                animator = new FocusAnimator(view, getScale(), mUseDimmer, DURATION_MS);
                animator.setTimeAnimationListener(mAnimListener);
                view.setTag(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), "lb_focus_animator"), animator);
            }
            return animator;
        }
    }

    /*
     * Focus animator of each item, stored as the item view's tag.
     */
    public static class FocusAnimator implements TimeAnimator.TimeListener {
        private final View mView;
        private float mFocusLevel = 0f;
        private float mFocusLevelStart;
        private float mFocusLevelDelta;
        private final TimeAnimator mAnimator = new TimeAnimator();
        private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
        private final int mDuration;
        /**
         * Extra scale at full focus; for 1.1 this is 0.1, so level 0.5 gives scale 1.05.
         */
        private final float mScaleDiff;
        private TimeAnimator.TimeListener mTimeAnimationListener = null;

        FocusAnimator(View view, float scale, boolean useDimmer, int duration) {
            mView = view;
            mDuration = duration;
            mScaleDiff = scale - 1f;
            mAnimator.setTimeListener(this);
        }

        public void setTimeAnimationListener(TimeAnimator.TimeListener listener) {
            mTimeAnimationListener = listener;
        }

        void animateFocus(boolean select, boolean immediate) {
            // Stops any running animation first so two animations never write the level at once.
            endAnimation();
            final float end = select ? 1 : 0;
            if (immediate) {
                setFocusLevel(end);
            } else if (mFocusLevel != end) {
                mFocusLevelStart = mFocusLevel;
                mFocusLevelDelta = end - mFocusLevelStart;
                mAnimator.start();
            }
        }

        void setFocusLevel(float level) {
            mFocusLevel = level;
            float scale = 1f + mScaleDiff * level;
            mView.setScaleX(scale);
            mView.setScaleY(scale);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2 && mView.getRootView() != null) {
                // on API 18 and below the whole view tree is invalidated
                mView.getRootView().invalidate();
            }
        }

        float getFocusLevel() {
            return mFocusLevel;
        }

        void endAnimation() {
            mAnimator.end();
        }

        @Override
        public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
            if (mTimeAnimationListener != null) {
                mTimeAnimationListener.onTimeUpdate(animation, totalTime, deltaTime);
            }
            float fraction;
            // Once the duration has passed the fraction is clamped to 1, the animator stops and
            // the view is laid out and redrawn at its final size.
            if (totalTime >= mDuration) {
                fraction = 1;
                mAnimator.end();
                mView.requestLayout();
                mView.invalidate();
            } else {
                // With 150 ms, totalTime 75 gives 0.5, which the accelerate-decelerate curve keeps
                // at 0.5, so the level lands halfway between start and end.
                fraction = (float) (totalTime / (double) mDuration);
            }
            if (mInterpolator != null) {
                fraction = mInterpolator.getInterpolation(fraction);
            }
            setFocusLevel(mFocusLevelStart + fraction * mFocusLevelDelta);
        }
    }
}
