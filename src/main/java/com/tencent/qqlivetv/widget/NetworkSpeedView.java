/*
 * Draws a speed gauge: a needle line and a gradient arc that starts at the left (180 degrees) and
 * sweeps clockwise through the current angle. init must be called before the first draw, because
 * onDraw uses the paints and arc bounds it creates. updateAngle starts a 100 ms linear move from
 * the displayed angle to the target. When shaking is on, the needle then oscillates around the
 * target until stopShake. Each onDraw recomputes the geometry from the clock and posts a runnable
 * that invalidates again while animating is set.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.lanvenex.utils.log.TvLog2;

public class NetworkSpeedView extends View {
    private int centerX;
    private int centerY;
    /**
     * The needle runs outward from this radius to radius + 90.
     */
    private double radius;
    private Paint linePaint = null;
    private float lineStartX = 0;
    private float lineStartY = 0;
    private float lineEndX = 0;
    private float lineEndY = 0;

    private Paint arcPaint = null;
    private RectF arcBounds = null;

    /**
     * This is the displayed angle in degrees, measured clockwise from the left-pointing direction.
     * lastAngle is where the current move began and targetAngle is where it ends.
     */
    private float angle = 0f;
    private float lastAngle = 0f;
    private float targetAngle = 0f;
    private long updateTime = 0;
    private long targetTime = 0;
    private boolean shaking = false;
    private boolean animating = false;

    private Handler handler = new Handler();

    /**
     * These are the SweepGradient stops. positions[2] is rewritten every frame so the bright band
     * follows the needle.
     */
    private int[] colors = new int[]{0x7FFFFFFF, 0x00FFFFFF, 0x7FFFFFFF, 0x7FFFFFFF};
    private float[] positions = new float[]{0.0f, 0.5f, 0.75f, 1.0f};

    public NetworkSpeedView(Context context) {
        super(context);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkSpeedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(int centerx, int centery, double radius, int colorResId) {
        TvLog2.info("NetworkSpeedView", "init.centerx=" + centerx + ",centery=" + centery + ",radius=" + radius);
        this.centerX = centerx;
        this.centerY = centery;
        this.radius = radius;

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(getResources().getColor(colorResId));

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStrokeWidth(50f);
        // A 50 px stroke is centred on its path, so an oval of radius + 25 puts the stroke between
        // radius and radius + 50.
        int radiusHelper = (int)(this.radius + 25d);
        float left = this.centerX - radiusHelper;
        float top = this.centerY - radiusHelper;
        float right = this.centerX + radiusHelper;
        float bottom = this.centerY + radiusHelper;
        arcBounds = new RectF(left, top, right, bottom);

        invalidate();
    }

    /**
     * Taking lastAngle from the displayed angle means an update that arrives during a move
     * continues from where the needle is.
     */
    public void updateAngle(float angle, boolean isShake) {
        TvLog2.debug("NetworkSpeedView", "updateAngel.angel=" + angle + ",isshake=" + isShake);
        updateTime = SystemClock.elapsedRealtime();
        lastAngle = this.angle;
        targetTime = updateTime + 100;
        this.targetAngle = angle;
        this.shaking = isShake;
        animating = true;
        invalidate();
    }

    /**
     * This only clears the flag. The posted runnable keeps redrawing because animating is still
     * set, and the next frame settles on the target and ends the animation.
     */
    public void stopShake() {
        shaking = false;
    }

    private void updateGeometry() {
        long animStartTime = SystemClock.elapsedRealtime();
        if(animStartTime < targetTime) {
            // Moving
            long animatedTime = animStartTime - updateTime;
            long timeToMove = targetTime - updateTime;
            float speed = targetAngle - lastAngle;
            // This is linear interpolation. For example, moving from 0 to 90 with 50 of 100 ms
            // elapsed gives 45.
            angle = lastAngle + animatedTime * speed / timeToMove;
        } else {
            if(shaking) {
                int timeToShake = (int) (animStartTime - targetTime);
                int shakePeriod = 200;
                int timePeriod = 2;
                int shakeAmplitude = 5;
                // The needle swings ±5 degrees in a sine with one full cycle per 200 ms. At 50 ms
                // after arrival it sits at target + 5.
                angle = (float)(targetAngle + shakeAmplitude * Math.sin(timeToShake % shakePeriod * timePeriod * Math.PI / shakePeriod));
            } else {
                angle = targetAngle;
                animating = false;
            }
        }

        // The angle is converted to radians and cos and sin are subtracted, so 0 points left of
        // centre and 90 points straight up. For example, at 90 the start point is (centerX,
        // centerY - radius).
        double angleFactor = Math.PI * angle / 180.0f;
        lineStartX = (int)(centerX - Math.cos(angleFactor) * radius);
        lineStartY = (int)(centerY - Math.sin(angleFactor) * radius);
        lineEndX = (int)(centerX - Math.cos(angleFactor) * (radius + 90));
        lineEndY = (int)(centerY - Math.sin(angleFactor) * (radius + 90));
        // SweepGradient fractions start at 3 o'clock and run clockwise, so the arc start is at 0.5
        // and the needle is at 0.5 + angle/360. At 90 degrees this gives 0.75. The value is capped
        // at 1 for angles past 180.
        float endFactor = (0.5f + angle / 360.0f);
        if(endFactor > 1.0f) {
            endFactor = 1.0f;
        }
        positions[2] = endFactor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        updateGeometry();

        // A new shader is built each frame because positions changed in updateGeometry.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, positions);
        arcPaint.setShader(sweepGradient);
        canvas.drawArc(arcBounds, 180.0f, angle, false, arcPaint);

        canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);

        // Posting defers the next invalidate to the handler. The loop stops once updateGeometry
        // clears animating.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(animating) {
                    invalidate();
                }
            }
        });
    }
}
