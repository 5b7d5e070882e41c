/*
 * Wraps a highlight drawable and, while the host state is focused or selected, sweeps it once
 * diagonally across the padded area as it fades in and out. The wrapped drawable is sized to cover
 * that area and anchored at its top-left; the animator moves it by changing a canvas translation
 * through setX and setY, and fades it through setAlpha. Outside a running sweep nothing is drawn.
 * Invalidations from the wrapped drawable are forwarded as this drawable's own, and deferred while
 * a layout pass is under way.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.Interpolator;

import com.tencent.qqlivetv.utils.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

// 高光动画
public class LightAnimDrawable extends Drawable implements Animatable, Drawable.Callback {
    /**
     * toMillis on milliseconds returns 700 unchanged; every phase length below is a fraction of
     * it.
     */
    private static final long DURATION_MS = TimeUnit.MILLISECONDS.toMillis(700);

    private final Rect padding;
    private final Rect drawBounds, paddedBounds;

    private boolean boundsDirty = false;
    /**
     * drawing marks a layout pass in progress; pendingInvalidate remembers an invalidation that
     * arrived during it.
     */
    private boolean drawing = false, pendingInvalidate = false;

    private final Drawable drawable;
    private int boundsWidth, boundsHeight;
    private int animWidth, animHeight;

    private float translateX, translateY;
    private AnimatorSet animator;

    private boolean focused = false;

    public LightAnimDrawable(@NonNull Drawable drawable) {
        this.padding = new Rect();
        this.drawBounds = new Rect();
        this.paddedBounds = new Rect();
        this.drawable = drawable;
        // The wrapped drawable's padding insets the sweep area.
        this.drawable.getPadding(padding);
        // Becoming its callback routes the wrapped drawable's invalidations and scheduling through
        // this drawable.
        this.drawable.setCallback(this);
        // Forces a layout on the first draw even if onBoundsChange never runs.
        this.boundsDirty = true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        applyBounds(bounds);
    }

    private void computeLayout(Rect outerBounds) {
        this.boundsDirty = false;
        final Rect bounds = this.paddedBounds;
        bounds.set(outerBounds.left + this.padding.left, outerBounds.top + this.padding.top,
                outerBounds.right - this.padding.right, outerBounds.bottom - this.padding.bottom);
        this.boundsWidth = bounds.width();
        this.boundsHeight = bounds.height();

        float intrinsicHeight = drawable.getIntrinsicHeight();
        float intrinsicWidth = drawable.getIntrinsicWidth();

        // The larger ratio makes the drawable cover both sides. Example: a 300x100 padded area and
        // a 100x100 drawable give max(3, 1) = 3, so it becomes 300x300. The wrapped drawable must
        // report a positive intrinsic size, since both ratios divide by it.
        float scale = Math.max(bounds.width() / intrinsicWidth, bounds.height() / intrinsicHeight);
        this.animWidth = (int) (intrinsicWidth * scale);
        this.animHeight = (int) (intrinsicHeight * scale);

        // Anchored at the padded top-left; movement comes only from the canvas translation in
        // draw.
        this.drawBounds.set(bounds.left, bounds.top, bounds.left + this.animWidth, bounds.top + this.animHeight);
        this.drawable.setBounds(this.drawBounds);
    }

    @Override
    public boolean isRunning() {
        return this.animator != null && this.animator.isRunning();
    }

    @Override
    public void stop() {
        if (this.animator != null) {
            if (this.animator.isRunning()) {
                this.animator.cancel();
            }
            this.animator = null;
        }
    }

    @Override
    public void start() {
        // Does nothing on devices without animation support or while unfocused, so onStateChange
        // is what normally begins the sweep.
        if (!DeviceUtils.supportsAnimation()) {
            return;
        }
        if (!focused) {
            return;
        }

        // Starting again cancels the running sweep and begins a new one from the start.
        if (this.animator != null) {
            stop();
        }

        // Sizes are captured now, so a bounds change during a sweep does not alter its path.
        this.animator = createAnimator(this, boundsWidth, boundsHeight, animWidth, animHeight);
        this.animator.addListener(new InvalidateListener(this));
        this.animator.start();
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter cf) {
        drawable.setColorFilter(cf);
    }

    @Override
    @Keep
    public void setAlpha(int i) {
        drawable.setAlpha(i);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (this.boundsDirty) {
            applyBounds(getBounds());
        }

        int saveCount = canvas.save();
        // Clipping uses the outer bounds rather than the padded area, so the sweep can show in the
        // padding.
        canvas.clipRect(getBounds());
        canvas.translate(this.translateX, this.translateY);
        // Only a running sweep is drawn, so the highlight vanishes on end or cancel.
        if (drawable != null && isRunning()) {
            drawable.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    private void beginDrawing() {
        this.drawing = true;
    }

    /**
     * A single invalidateSelf stands in for however many invalidations arrived during the pass.
     */
    private void endDrawing() {
        this.drawing = false;
        if (this.pendingInvalidate) {
            this.pendingInvalidate = false;
            invalidateSelf();
        }
    }

    /**
     * The drawing flag wraps layout because drawable.setBounds may call invalidateDrawable;
     * finally clears the flag even if layout throws.
     */
    private void applyBounds(Rect outerBound) {
        try {
            beginDrawing();
            computeLayout(outerBound);
        } finally {
            endDrawing();
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        if (this.drawing) {
            this.pendingInvalidate = true;
        } else {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long l) {
        scheduleSelf(runnable, l);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
        unscheduleSelf(runnable);
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = false;
        boolean isFocused = false;
        for (int state : stateSet) {
            // Selected counts as focused, so a selected item gets the sweep too.
            if (state == android.R.attr.state_focused || state == android.R.attr.state_selected) {
                isFocused = true;
                break;
            }
        }

        if (this.focused != isFocused) {
            changed = true;
        }

        // Gaining focus starts a sweep and losing it cancels one; a repeated equal state returns
        // false and leaves the animation alone.
        if (changed) {
            this.focused = isFocused;
            if (this.focused && !isRunning()) {
                start();
            } else if (!this.focused && isRunning()) {
                stop();
            }
        }

        return changed;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Keep
    public void setX(float x) {
        this.translateX = x;
        invalidateSelf();
    }

    @Keep
    public void setY(float y) {
        this.translateY = y;
        invalidateSelf();
    }

    // Sweeps the light from before the top-left corner to past the bottom-right corner while fading in and out
    @NonNull
    private static AnimatorSet createAnimator(@NonNull LightAnimDrawable drawable, int boundsWidth, int boundsHeight,
                                              int animWidth, int animHeight) {
        // With boundsWidth 300 and animWidth 300, x runs from -150 to 300, so the drawable starts
        // half off the left and ends wholly past the right edge; y follows the same rule with the
        // heights.
        final ObjectAnimator moveX = ObjectAnimator.ofFloat(drawable, "x",
                -0.5f * animWidth, boundsWidth * 1.5f - animWidth * 0.5f);
        final ObjectAnimator moveY = ObjectAnimator.ofFloat(drawable, "y",
                -0.5f * animHeight, 1.5f * boundsHeight - animHeight * 0.5f);

        final AnimatorSet moveAnim = new AnimatorSet();
        moveAnim.setDuration(DURATION_MS);
        moveAnim.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                // v to the power 3.5 starts slowly and speeds up: halfway through the time, the
                // sweep has covered about 9 percent of its path.
                return (float) Math.pow(v, 3.5);
            }
        });
        moveAnim.playTogether(moveX, moveY);

        final Animator showAnim = ObjectAnimator.ofInt(drawable, "alpha", 0, 255);
        showAnim.setDuration((long) (0.25f * DURATION_MS));

        final Animator hideAnim = ObjectAnimator.ofInt(drawable, "alpha", 255, 0);
        hideAnim.setDuration((long) (0.25f * DURATION_MS));
        // playSequentially starts the fade out only after the fade in, so with this delay it runs
        // from 525 to 700 ms and ends with the sweep.
        hideAnim.setStartDelay((long) (0.5f * DURATION_MS));

        final AnimatorSet alphaAnim = new AnimatorSet();
        alphaAnim.playSequentially(showAnim, hideAnim);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(moveAnim, alphaAnim);
        return set;
    }

    /**
     * Holds the drawable weakly so the animator does not keep it alive, and redraws at start, end
     * and cancel so the first and last frames appear.
     */
    private static class InvalidateListener implements Animator.AnimatorListener {

        @NonNull
        private final WeakReference<LightAnimDrawable> drawableRef;

        private InvalidateListener(@NonNull LightAnimDrawable drawable) {
            this.drawableRef = new WeakReference<>(drawable);
        }

        @Override
        public void onAnimationStart(Animator animator) {
            if (this.drawableRef.get() != null) {
                this.drawableRef.get().invalidateSelf();
            }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (this.drawableRef.get() != null) {
                this.drawableRef.get().invalidateSelf();
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (this.drawableRef.get() != null) {
                this.drawableRef.get().invalidateSelf();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
