package com.tencent.qqlivetv.arch;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Same idea as LayoutCalibrator on two axes. Horizontal offsets and vertical offsets are each
 * shifted by one shared translation, and positions are applied only in the pre-draw pass.
 */
@MainThread
public abstract class ViewOffsetAnimator {
    private float durationFactor = 0.6f;

    /**
     * <code>SparseIntArray</code> contains default offsets of views
     * in layout container, key is a view id and value is default offset.
     */
    @NonNull
    private final SparseIntArray offsets = new SparseIntArray();

    /**
     * <code>SparseIntArray</code> contains default vertical offsets of views
     * in layout container, key is a view id and value is default offset.
     */
    @NonNull
    private final SparseIntArray verticalOffsets = new SparseIntArray();

    /**
     * <code>SparseBooleanArray</code> is a array mapping view ids with their expose status
     */
    @NonNull
    private final SparseBooleanArray visibleStates = new SparseBooleanArray();

    /**
     * <code>SparseArray</code> is a array mapping retrieved views with view ids
     */
    @NonNull
    private final SparseArray < View > views = new SparseArray<>();

    /**
     * translation value of all offsets above.
     * it should be smoothly translated to target value,
     * it should be translated synchronously for all children in
     * layout container.
     */
    private int translation = 0;

    @Nullable
    private ValueAnimator animator = null;

    private final ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        Object value = animation == null ? null : animation.getAnimatedValue();
        if (value instanceof Integer) {
            setTranslation((int) value);
        }
    };

    @NonNull
    protected final ViewGroup container;

    public ViewOffsetAnimator(@NonNull ViewGroup container) {
        this.container = container;
        // Views are moved only here; setTranslation just stores the value and invalidates.
        this.container.getViewTreeObserver().addOnPreDrawListener(() -> onPreDraw());
    }

    /**
     * Updates the default or static offsets.
     *
     * @param viewId Targeting view id
     * @param dx     Default horizontal offset
     */
    public void setOffset(@IdRes int viewId, @IntRange(from = 0) int dx) {
        offsets.put(viewId, dx);
        // Only horizontal registration resets the visible state; vertical offsets have no
        // visibility tracking.
        visibleStates.put(viewId, false);
    }

    /**
     * Updates the default or static vertical offsets.
     *
     * @param viewId Targeting view id
     * @param dy     Default vertical offset
     */
    public void setVerticalOffset(@IdRes int viewId, @IntRange(from = 0) int dy) {
        // Vertical offsets never change visibleStates and never trigger onVisibilityChanged.
        verticalOffsets.put(viewId, dy);
    }

    /**
     * Updates the default duration factor, which is default <tt>0.6</tt>
     *
     * @param factor Float factor for translation animation
     */
    public void setDurationFactor(float factor) {
        durationFactor = factor;
    }

    /**
     * Translates layout container to a special point in smooth mode,
     * a running translation animation is cancelled first.
     *
     * @param translation  Translation value
     * @param interpolator the interpolator descried move accelerate
     */
    protected void smoothTranslateTo(int translation, @Nullable TimeInterpolator interpolator) {
        int current = this.translation;
        int diff = translation - current;

        if (interpolator == null) {
            // A negative diff accelerates; otherwise the move runs at constant speed.
            if (diff < 0) {
                // 指数-起飞
                interpolator = new AccelerateInterpolator();
            } else {
                // 线性-匀速飞行
                interpolator = new LinearInterpolator();
            }
        }

        // A running animation is always cancelled, even when it had the same target, and the new
        // one restarts from the current value.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        int currentTranslation = this.translation;
        // The cancel comes first, so asking for the current value stops any animation where it is.
        if (diff == 0) {
            return;
        }

        animator = ValueAnimator.ofInt(currentTranslation, translation);
        // Duration grows with distance: factor 0.6 over 200 px gives 120 ms.
        animator.setDuration((long) Math.abs(durationFactor * diff));
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    /**
     * Translates container to a special x
     *
     * @param translation Translation value
     */
    protected void setTranslation(int translation) {
        if (this.translation != translation) {
            this.translation = translation;
            // Invalidating schedules a frame, and the pre-draw pass then applies the new offsets.
            container.invalidate();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private boolean onPreDraw() {
        updateHorizontal();
        updateVertical();
        // Returning true lets the draw proceed.
        return true;
    }

    private void updateHorizontal() {
        int viewCount = container.getChildCount();
        int width = container.getWidth();
        for (int i = 0; i < viewCount; i++) {
            View view = container.getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            int id = view.getId();
            int index = offsets.indexOfKey(id);
            if (index < 0) {
                continue;
            }

            int offset = offsets.valueAt(index);
            // The same translation is added on both axes through computeOffset.
            int leftOffset = computeOffset(id, offset, translation);

            // The view is moved only when its position differs; visibility is evaluated every pass.
            if (view.getLeft() != leftOffset) {
                view.offsetLeftAndRight(leftOffset - view.getLeft());
            }
            int delta = view.getWidth() >> 2;
            boolean visible = view.getLeft() + delta <= width &&
                    view.getRight() - delta > 0;
            if (visible != visibleStates.get(id, false)) {
                visibleStates.put(id, visible);
                onVisibilityChanged(id, visible);
            }
        }
    }

    private void updateVertical() {
        int viewCount = container.getChildCount();
        int height = container.getHeight();
        for (int i = 0; i < viewCount; i++) {
            View view = container.getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            int id = view.getId();
            int index = verticalOffsets.indexOfKey(id);
            if (index < 0) {
                continue;
            }

            int offset = verticalOffsets.valueAt(index);
            int topOffset = computeOffset(id, offset, translation);

            if (view.getTop() != topOffset) {
                view.offsetTopAndBottom(topOffset - view.getTop());
            }
        }
    }

    @SuppressWarnings({"WeakerAccess", "UnusedParameters"})
    protected void onVisibilityChanged(int id, boolean visible) {
    }

    /**
     * Hook shared by the horizontal and vertical passes; by default offset plus translation.
     */
    protected int computeOffset(@IdRes int id, int offset, int translation) {
        return offset + translation;
    }
}
