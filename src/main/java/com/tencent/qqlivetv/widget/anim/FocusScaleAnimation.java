/*
 * Scales an item view up while it has focus and back to normal size when it loses focus, over 300
 * ms. onItemFocused marks the view selected and passes the change to a FocusAnimator stored in the
 * view's tag under R.id.lb_focus_animator_easebackout, which is created on first use with the
 * current scale and listener. On each TimeAnimator tick the animator moves a focus level between 0
 * and 1 and sets scaleX and scaleY to 1 + (scale - 1) * level. Gaining focus uses an overshooting
 * curve and losing focus uses a decelerating one. Because the animator is cached on the view,
 * setScale and the listener only affect views that have no animator yet.
 */
package com.tencent.qqlivetv.widget.anim;

import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.lanvenex.video.R;
import com.nineoldandroids.animation.TimeAnimator;
import com.tencent.qqlivetv.widget.anim.Interpolator.EaseBackOutInterpolator;
import com.tencent.qqlivetv.widget.gridview.ItemFocusListener;

/**
 * Focus item 放大缩小动画。
 */
public class FocusScaleAnimation implements ItemFocusListener {

    /**
     * Stays -1 until setScale is called; getScale falls back to DEFAULT_SCALE for any negative
     * value.
     */
    private float mScale = -1f;  // the scale percent  > 1 for big image ,  <1 for small image
    private final boolean mUseDimmer;
    private static final float DEFAULT_SCALE = 1.1f;
    private static final int DURATION_MS = 300;

    /**
     * Handed to every FocusAnimator this instance creates, which forwards each tick to it before
     * applying the new scale.
     */
    private TimeAnimator.TimeListener mAnimListener;

    public FocusScaleAnimation(boolean useDimmer) {
        mUseDimmer = useDimmer;
    }

    public FocusScaleAnimation(boolean useDimmer, TimeAnimator.TimeListener animListener) {
        mUseDimmer = useDimmer;
        mAnimListener = animListener;
    }

    /**
     * @param scale 放大的倍数 默认为1.1 如果希望放大1.3倍可以设置 1.3f
     */
    public void setScale(float scale) {
        // Read only when a view's animator is first created, so views that already carry an
        // animator keep their old scale.
        mScale = scale;
    }

    private float getScale() {
        if (mScale < 0){
            return DEFAULT_SCALE;
        }
        return mScale;
    }

    @Override
    public void onItemFocused(View view, boolean hasFocus) {
        // The selected state changes at once, while the scale animates toward it.
        view.setSelected(hasFocus);
        getOrCreateAnimator(view).animateFocus(hasFocus, false);
    }

    public void onItemFocused(View view, boolean hasFocus, boolean immediate) {
        view.setSelected(hasFocus);
        getOrCreateAnimator(view).animateFocus(hasFocus, immediate);
    }

    public void onInitializeView(View view) {
        // Snaps the view to focus level 0 (scale 1) with no animation, creating its animator if
        // the view has none yet.
        getOrCreateAnimator(view).animateFocus(false, true);
    }

    private FocusAnimator getOrCreateAnimator(View view) {
        // Reusing the tagged animator keeps the view's current focus level, so a focus change in
        // mid-animation starts from where the scale is now.
        FocusAnimator animator = (FocusAnimator) view.getTag(R.id.lb_focus_animator_easebackout);
        if (animator == null) {
            animator = new FocusAnimator(view, getScale(), mUseDimmer, DURATION_MS);
            animator.setTimeAnimationListener(mAnimListener);
            view.setTag(R.id.lb_focus_animator_easebackout, animator);
        }
        return animator;
    }

    /**
     * Drives one view's scale from a focus level that runs from 0 when unfocused to 1 when
     * focused, and may go past 1 while the focus curve overshoots.
     */
    public static class FocusAnimator implements TimeAnimator.TimeListener {

        private final View mView;
        /**
         * Extra scale at full focus, e.g. 0.1 for a scale of 1.1.
         */
        private final float mScaleDiff;
        private final int mDuration;

        /**
         * Start level and signed distance of the current run, fixed in animateFocus and read on
         * every tick.
         */
        private float mFocusLevelStart;
        private float mFocusLevelDelta;
        private float mFocusLevel = 0f;
        /**
         * Curve for the current direction; onEnd compares it with mUnFocusInterpolator to know
         * which way the last run went.
         */
        private Interpolator mInterpolator;

        private final TimeAnimator mAnimator = new TimeAnimator();
        private final Interpolator mFocusInterpolator =
                new EaseBackOutInterpolator(3.5f);
        private final Interpolator mUnFocusInterpolator =
                new DecelerateInterpolator(1.0f);
        private TimeAnimator.TimeListener mTimeAnimationListener = null;

        FocusAnimator(View view, float scale, boolean useDimmer, int duration) {
            mView = view;
            mDuration = duration;
            mScaleDiff = scale - 1f;
            // This animator receives its own ticks through onTimeUpdate.
            mAnimator.setTimeListener(this);
        }

        public void setTimeAnimationListener(TimeAnimator.TimeListener listener) {
            mTimeAnimationListener = listener;
        }

        void animateFocus(boolean select, boolean immediate) {
            // Stops any running animation and runs onEnd first, so a new run starts from the level
            // the view has reached.
            endAnimation();
            if (select) {
                mInterpolator = mFocusInterpolator;
            } else {
                mInterpolator = mUnFocusInterpolator;
            }
            final float end = select ? 1f : 0f;
            if (immediate) {
                // Immediate changes set the level and scale directly and skip onStart and the
                // animator.
                setFocusLevel(end);
            } else if (mFocusLevel != end) {
                mFocusLevelStart = mFocusLevel;
                // Reversing at level 0.6 toward 0 gives a start of 0.6 and a delta of -0.6.
                mFocusLevelDelta = end - mFocusLevelStart;
                onStart();
                mAnimator.start();
            }
        }

        void setFocusLevel(float level) {
            mFocusLevel = level;
            // With scale 1.1 and the focus curve at input 0.5 (level 1.3125), this gives 1.13125,
            // more than the 1.1 reached at the end.
            float scale = 1f + mScaleDiff * level;
            // Skips the setters when neither axis would change.
            if (Float.compare(scale, mView.getScaleY()) != 0
                        || Float.compare(scale, mView.getScaleX()) != 0) {
                mView.setScaleX(scale);
                mView.setScaleY(scale);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // invalidate the whole ViewGroup
                    if (mView.getRootView() != null) {
                        mView.getRootView().invalidate();
                    }
                }
            }
        }

        void endAnimation() {
            // Calls onEnd even if the animator was not running, so every animateFocus call passes
            // through it.
            mAnimator.end();
            onEnd();
        }

        @Override
        public void onTimeUpdate(TimeAnimator animator, long play, long total) {
            if (mTimeAnimationListener != null) {
                mTimeAnimationListener.onTimeUpdate(animator, play, total);
            }
            float fraction;
            // play is the elapsed time in milliseconds, e.g. 150 of 300 gives fraction 0.5; once
            // it reaches the duration the run stops and the fraction is held at 1, so both curves
            // land exactly on the target level.
            if (play >= mDuration) {
                // stop at end
                endAnimation();
                fraction = 1;
            } else {
                fraction = (float) ((double) play / mDuration);
            }

            if (mInterpolator != null) {
                fraction = mInterpolator.getInterpolation(fraction);
            }
            setFocusLevel(mFocusLevelStart + fraction * mFocusLevelDelta);
        }

        public void onStart() {
            // The drawing cache stays on only while a run is in progress.
            mView.setDrawingCacheEnabled(true);
        }

        public void onEnd() {
            if (mInterpolator == mUnFocusInterpolator) {//取消选中，删除缓存
                // Posted to the view's queue, so the layer type is reset after this call returns.
                mView.post(() -> mView.setLayerType(View.LAYER_TYPE_NONE, null));
            }
            mView.setDrawingCacheEnabled(false);
        }
    }

    public interface OnFocusAnimatorListener {
        void onFocusStart();
        void onFocusEnd();
    }
}
