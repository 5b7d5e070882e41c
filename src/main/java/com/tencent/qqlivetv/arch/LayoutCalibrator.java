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

import com.lanvenex.utils.log.TvLog2;

/**
 * Moves registered children of the container vertically by one shared translation, so each child's
 * top is its offset plus the translation. It must be used on the main thread.
 */
@MainThread
public abstract class LayoutCalibrator {
    protected static final boolean DEBUG = TvLog2.isDebugMode();
    private float durationFactor = 0.6f;

    /**
     * <code>SparseIntArray</code> contains default offsets of views
     * in layout container, key is a view id and value is default offset.
     */
    @NonNull
    private final SparseIntArray offsets = new SparseIntArray();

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

    private static class TranslateAnimator extends ValueAnimator {
        private final int target;

        public TranslateAnimator(int from, int to) {
            setIntValues(from, to);
            // The end value is kept so a request for the same target can be recognised while this
            // animator runs.
            target = to;
        }
    }

    @Nullable
    private TranslateAnimator animator = null;

    /**
     * Frames without an Integer value are ignored.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = animation -> {
        Object value = animation == null ? null : animation.getAnimatedValue();
        if (value instanceof Integer) {
            translate((int) value);
        }
    };

    @NonNull
    protected final ViewGroup container;

    public LayoutCalibrator(@NonNull ViewGroup container) {
        this.container = container;
        // Positions are reapplied before every draw, so tops reset by a layout pass are corrected
        // before they are drawn.
        this.container.getViewTreeObserver().addOnPreDrawListener(() -> updateChildren());
    }

    /**
     * Updates the default or static offsets.
     *
     * @param viewId Targeting view id
     * @param offset Default offset
     */
    public void setOffset(@IdRes int viewId, @IntRange(from = 0) int offset) {
        // Registering resets the visible state to false, so the next update reports the view as
        // shown if it is on screen.
        offsets.put(viewId, offset);
        visibleStates.put(viewId, false);
    }

    /**
     * Offset derived from another id, for example origin 106 and shift 50 gives 156. An
     * unregistered origin counts as 0. Returns the origin's offset.
     */
    protected int shiftOffset(@IdRes int viewId, @IdRes int originId, @IntRange(from = 0) int shift) {
        int originOffset = offsets.get(originId, 0);
        offsets.put(viewId, originOffset + shift);
        visibleStates.put(viewId, false);
        return originOffset;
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
     * Aligns or exposes a special view
     *
     * @param viewId Targeting view id
     * @param align  Aligns this view to the top if <tt>true</tt>, otherwise only exposes it
     * @param now    Translates at once without animation if <tt>true</tt>
     */
    protected void showView(@IdRes int viewId, boolean align, boolean now, @Nullable TimeInterpolator interpolator) {
        if (DEBUG) {
            TvLog2.debug("LayoutCalibrator", "show() called with: id = [" + getViewName(viewId) + "], align = [" + align + "], now = [" + now + "]");
        }

        // Ids without a registered offset are ignored with a warning.
        int offsetIndex = offsets.indexOfKey(viewId);
        if (offsetIndex < 0) {
            TvLog2.warn("LayoutCalibrator", "show: this view is no defined");
            return;
        }

        int offset = offsets.valueAt(offsetIndex);
        int translation = this.translation;
        // This translation puts the view's top at 0, because top = offset + translation. For
        // example, offset 106 gives target -106.
        int target = -offset;
        int diff = target - translation;
        // With align, the move happens unless the top is already 0. Without align, it happens only
        // when offset + translation is at most 0.
        if ((!align || offset + translation != 0) && (align || offset + translation <= 0)) {
            if (DEBUG) {
                TvLog2.debug("LayoutCalibrator", "show: current = [" + translation + "]");
            }
            if (now) {
                // A running animation is cancelled first so its later frames cannot overwrite the
                // jump.
                if (animator != null) {
                    animator.cancel();
                    animator = null;
                }
                translate(target);
            } else {
                if (interpolator == null) {
                    // Moving up (negative diff) accelerates; moving down runs at constant speed.
                    if (diff < 0) {
                        interpolator = new AccelerateInterpolator();
                    } else {
                        interpolator = new LinearInterpolator();
                    }
                }
                smoothTranslateTo(target, interpolator);
            }
        } else {
            if (DEBUG) {
                TvLog2.debug("LayoutCalibrator", "show: no need to translate");
            }

            // When no move is needed, any running animation is still stopped where it is.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }
    }

    /**
     * Translates layout container to a special point in smooth mode,
     * a translation animation will be finished soon.
     * This method will be quickly end if it is translating to a same
     * translation.
     *
     * @param translation Translation value
     * @param interpolator the interpolator descried move accelerate
     */
    protected void smoothTranslateTo(int translation, @NonNull TimeInterpolator interpolator) {
        if (DEBUG) {
            TvLog2.debug("LayoutCalibrator", "smoothTranslateTo() called with: translation = [" + translation + "]");
        }

        // A running animation to the same target is kept. One to another target is cancelled, and
        // the new one starts from the current translation.
        if (animator != null && animator.isRunning()) {
            if (animator.target == translation) {
                if (DEBUG) {
                    TvLog2.debug("LayoutCalibrator", "smoothTranslateTo: the same translation is performing");
                }
                return;
            }

            animator.cancel();
            animator = null;
        }

        int currentTranslation = this.translation;
        int diff = translation - currentTranslation;

        // Already at the target, so no animator is created.
        if (diff == 0) {
            return;
        }

        animator = new TranslateAnimator(currentTranslation, translation);
        // Duration grows with distance: factor 0.6 over 106 px gives 63 ms after truncation to
        // long.
        animator.setDuration((long) Math.abs(durationFactor * diff));
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    /**
     * Translates container to a special y
     *
     * @param translation Translation value
     */
    protected void translate(int translation) {
        // Repeating the current value does nothing, so visibility callbacks fire only on real
        // movement.
        if (this.translation != translation) {
            if (DEBUG) {
                TvLog2.debug("LayoutCalibrator", "translate() called with: translation = [" + translation + "]");
            }
            this.translation = translation;
            updateChildren();
        }
    }

    /**
     * GONE children and unregistered ids are skipped. A view counts as visible while at least a
     * quarter of its height overlaps the container. For example, height 400 gives delta 100, so it
     * needs top + 100 <= container height and bottom - 100 > 0.
     */
    private boolean updateChildren() {
        int viewCount = container.getChildCount();
        int height = container.getHeight();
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
            int topOffset = computeTranslation(id, offset, translation);

            if (view.getTop() != topOffset) {
                view.offsetTopAndBottom(topOffset - view.getTop());
            }
            int delta = view.getHeight() >> 2;
            boolean visible = view.getTop() + delta <= height && view.getBottom() - delta > 0;
            // Callbacks fire only on changes; the starting state is false.
            if (visible != visibleStates.get(id, false)) {
                visibleStates.put(id, visible);
                onVisibilityChanged(id, visible);
                if (visible) {
                    // A redraw is requested whenever a view becomes visible.
                    container.postInvalidate();
                }
            }
        }
        return true;
    }

    /**
     * @param viewId Targeting view id
     * @return <tt>true</tt> if this view is currently considered visible,
     * <tt>false</tt> otherwise.
     */
    public boolean isViewShown(@IdRes int viewId) {
        return visibleStates.get(viewId, false);
    }

    public int getOffset(@IdRes int viewId) {
        return offsets.get(viewId, 0);
    }

    /**
     * Indicates the animation is running or not running.
     *
     * @return <tt>true</tt> if the animation is running,
     * <tt>false</tt> otherwise.
     */
    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @SuppressWarnings({"WeakerAccess", "UnusedParameters"})
    protected void onVisibilityChanged(int id, boolean visible) {
    }

    /**
     * Hook for subclasses; by default the top is offset plus translation.
     */
    protected int computeTranslation(@IdRes int id, int offset, int translation) {
        return offset + translation;
    }

    protected String getViewName(@IdRes int viewId) {
        return String.valueOf(viewId);
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
