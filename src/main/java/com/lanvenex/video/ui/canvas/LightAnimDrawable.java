/*
 * Sweeps a wrapped drawable diagonally across its bounds as a light effect while the host state is
 * focused or selected. onStateChange starts or stops an AnimatorSet, which drives the x and y
 * offsets and the alpha through the @Keep setters. draw clips to the bounds, shifts by the offsets
 * and paints the inner drawable only while that set runs. Layout scales the inner drawable to
 * cover the padded bounds, and invalidations from the inner drawable that arrive during layout are
 * deferred until it ends.
 */
package com.lanvenex.video.ui.canvas;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.ui.animation.interpolator.CubicBezierInterpolator;
import com.tencent.qqlivetv.utils.DeviceUtils;

public class LightAnimDrawable extends Drawable implements Animatable, Drawable.Callback {
    private AnimatorSet animator;

    private Rect padding = new Rect();
    private Rect availableBounds = new Rect();
    private Rect drawableBounds = new Rect();

    private Drawable drawable;
    private int width;
    private int height;
    /**
     * Size of the inner drawable after it is scaled to cover the available area. These values set
     * the sweep's start and end offsets.
     */
    private int scaledWidth;
    private int scaledHeight;
    private float offsetX;
    private float offsetY;
    private boolean boundsDirty;
    private boolean focused;

    @Override
    protected void onBoundsChange(Rect bounds) {
        layoutInDrawing(bounds);
    }

    private void updateBounds(Rect bounds) {
        boundsDirty = false;
        Rect r = availableBounds;
        r.set(bounds.left + padding.left,
                bounds.top + padding.top,
                bounds.right - padding.right,
                bounds.bottom - padding.bottom);
        width = r.width();
        height = r.height();
        if (drawable == null) {
            return;
        }

        // Ensure the final drawable is at least as large as the requested
        // bounds
        final float drawableHeight = drawable.getIntrinsicHeight();
        final float drawableWidth = drawable.getIntrinsicWidth();
        // The larger ratio makes the drawable cover the whole area. For example, a 100x50 drawable
        // in 300x300 uses ratio 6 and becomes 600x300.
        final float heightRatio = r.height() / drawableHeight;
        final float widthRatio = r.width() / drawableWidth;
        float scaleAmount = Math.max(heightRatio, widthRatio);
        scaledWidth = (int) (scaleAmount * drawableWidth);
        scaledHeight = (int) (scaleAmount * drawableHeight);
        drawableBounds.set(r.left, r.top, r.left + scaledWidth, r.top + scaledHeight);
        drawable.setBounds(drawableBounds);
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void stop() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = null;
    }

    @Override
    public void start() {
        // Nothing starts on devices rejected by DeviceUtils.isSupported, or while the drawable is
        // not focused.
        if (!DeviceUtils.isSupported()) {
            return;
        }

        if (!focused) {
            return;
        }

        // A running set is cancelled and replaced, so each start restarts the sweep from the
        // beginning.
        if (animator != null) {
            stop();
        }
        // Uses the sizes from the last layout, which are zero before any layout.
        animator = createAnimator(this, width, height, scaledWidth, scaledHeight);
        animator.start();
    }

    @Keep
    public void setX(float x) {
        offsetX = x;
        invalidateSelf();
    }

    @Keep
    public void setY(float y) {
        offsetY = y;
        invalidateSelf();
    }

    @NonNull
    private static AnimatorSet createAnimator(@NonNull LightAnimDrawable drawable,
                                              final int width, final int height,
                                              final int scaledWidth, final int scaledHeight) {
        // x runs from minus half the scaled width to 1.5 widths minus that half. For example,
        // width 300 and scaled width 600 give -300 to 150.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(
                drawable,
                "x",
                -0.5f * scaledWidth,
                1.5f * width - 0.5f * scaledWidth
        );
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(
                drawable,
                "y",
                -0.5f * scaledHeight,
                1.5f * height - 0.5f * scaledHeight
        );
        AnimatorSet translationAnim = new AnimatorSet();
        // The duration grows with the diagonal but is clamped to 600 to 900 ms. For example,
        // 400x300 has a diagonal of 500, giving 747 ms.
        final long interval = Math.max(
                Math.min((long) (1.495726466178894 * Math.sqrt(width * width + height * height)),
                        900), 600);
        translationAnim.setDuration(interval);
        translationAnim.setInterpolator(new CubicBezierInterpolator(0, 0, 1, 1));
        translationAnim.setStartDelay(200);
        translationAnim.playTogether(xAnim, yAnim);

        // The fade-in runs from 200 to 340 ms. The fade-out, sequenced after it with a delay of
        // interval minus 140, starts at interval plus 200, just as the sweep ends, and lasts 140
        // ms.
        Animator alphaInAnim = ObjectAnimator.ofInt(drawable, "alpha", 0, 255);
        alphaInAnim.setDuration(140);
        alphaInAnim.setStartDelay(200);
        Animator alphaOutAnim = ObjectAnimator.ofInt(drawable, "alpha", 255, 0);
        alphaOutAnim.setDuration(140);
        alphaOutAnim.setStartDelay(interval - 140);
        AnimatorSet alphaAnim = new AnimatorSet();
        alphaAnim.playSequentially(alphaInAnim, alphaOutAnim);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationAnim, alphaAnim);
        return set;
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    @Keep
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // When boundsDirty is set, layout re-runs against the current bounds before drawing.
        if (boundsDirty) {
            layoutInDrawing(getBounds());
        }

        final int count = canvas.save();
        canvas.clipRect(getBounds());
        canvas.translate(offsetX, offsetY);
        if (drawable != null) {
            // The inner drawable only appears while the animation runs. Otherwise the draw is only
            // a clipped save and restore.
            if (isRunning()) {
                drawable.draw(canvas);
            }
        }
        canvas.restoreToCount(count);
    }

    /**
     * While drawing is true, invalidations from the inner drawable are held in invalidatePending
     * and issued once by endDrawing.
     */
    private boolean drawing;
    private boolean invalidatePending;

    private void beginDrawing() {
        drawing = true;
    }

    private void endDrawing() {
        drawing = false;
        if (invalidatePending) {
            invalidatePending = false;
            invalidateSelf();
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable d) {
        if (drawing) {
            invalidatePending = true;
        } else {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }

    private void layoutInDrawing(Rect bounds) {
        // The finally block always clears drawing and flushes a deferred invalidation, even if
        // layout throws.
        try {
            beginDrawing();
            updateBounds(bounds);
        } finally {
            endDrawing();
        }
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean stateChanged = false;
        boolean f = false;
        // Either state_focused or state_selected counts as focused.
        for (int s : state) {
            if (s == android.R.attr.state_focused
                    || s == android.R.attr.state_selected) {
                f = true;
                break;
            }
        }

        if (focused != f) {
            focused = f;
            stateChanged = true;
        }

        // Gaining focus starts an idle sweep, and losing it stops a running one. The result
        // reports whether focus changed.
        if (stateChanged) {
            if (f && !isRunning()) {
                start();
            } else if (!f && isRunning()) {
                stop();
            }
        }
        return stateChanged;
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
