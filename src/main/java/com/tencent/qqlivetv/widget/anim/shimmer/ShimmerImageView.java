/*
 * Draws a translucent white band that sweeps from left to right over the image. startShimmer runs
 * an endless linear animator whose updates set fraction, the shared state, and request a redraw.
 * onDraw turns fraction into the band's position and draws a gradient rectangle over the image.
 * stopShimmer, which also runs on detach, cancels the animator and sets fraction to -1, which
 * hides the band.
 */
package com.tencent.qqlivetv.widget.anim.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * An image with a band of light that sweeps across it, from left to right, again and again while
 * the shimmer runs.
 */
public class ShimmerImageView extends AppCompatImageView {
    /**
     * One animator cycle lasts 2500 ms: 1500 ms of sweep followed by 1000 ms of rest.
     */
    private static final long DURATION_MS = 1500;
    private static final long REPEAT_DELAY_MS = 1000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private ValueAnimator animator;
    /**
     * A value from 0 to 1 is the band's progress across the view; -1 means no band is drawn.
     */
    private float fraction = -1f;
    /**
     * The width the cached shader was built for.
     */
    private int shaderWidth;

    public ShimmerImageView(Context context) {
        this(context, null);
    }

    public ShimmerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startShimmer() {
        // A start while the shimmer is already running is ignored, so animators never stack.
        if (animator != null && animator.isStarted()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS + REPEAT_DELAY_MS);
        animator.setStartDelay(0);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The band crosses in the first part of each cycle and rests for the delay after.
                float t = animation.getAnimatedFraction() * (DURATION_MS + REPEAT_DELAY_MS) / DURATION_MS;
                // For example, an animated fraction of 0.3 gives 0.3 × 2500 / 1500 = 0.5, so the
                // band is halfway across. A fraction of 0.8 gives 1.33, so fraction becomes -1 and
                // the view rests.
                fraction = t <= 1f ? t : -1f;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            // Cancelling ends the update calls, and fraction is reset so the band disappears at
            // once.
            animator.cancel();
            animator = null;
        }
        fraction = -1f;
        invalidate();
    }

    public boolean isShimmerStarted() {
        return animator != null && animator.isStarted();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not go on invalidating a detached view.
        stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (fraction < 0f || width == 0 || height == 0) {
            return;
        }
        // The band is a third of the view's width.
        float band = width / 3f;
        // The gradient spans 0 to band in its own coordinates, so it is rebuilt only when the
        // width changes.
        if (paint.getShader() == null || shaderWidth != width) {
            paint.setShader(new LinearGradient(0, 0, band, 0,
                    new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            shaderWidth = width;
        }
        // x runs from -band to width, so the band enters and leaves fully off-view. For example,
        // width 300 (band 100) at fraction 0.5 gives x = -100 + 0.5 × 400 = 100.
        float x = -band + fraction * (width + band);
        // Moves the gradient together with the rectangle, so its bright middle stays at the band's
        // centre.
        matrix.setTranslate(x, 0);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(x, 0, x + band, height, paint);
    }
}
