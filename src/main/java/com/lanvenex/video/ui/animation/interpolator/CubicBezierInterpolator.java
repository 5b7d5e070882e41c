/*
 * Maps animation time to progress along a cubic Bézier curve from (0,0) to (1,1) shaped by two
 * control points. getInterpolation uses Newton's method in solveCurveX to find the curve parameter
 * t whose x equals the input time, then returns the curve's y at that t. The polynomial
 * coefficients live in shared PointF fields that are rewritten on every sample, and
 * sampleCurveDerivativeX reads the x coefficients left by the latest sampleCurveX call.
 */
package com.lanvenex.video.ui.animation.interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 实现时间曲线的三次贝塞尔插值
 */
public class CubicBezierInterpolator implements Interpolator {
    /**
     * Newton's method stops once |x(t) - x| is below 0.001.
     */
    private static final double epsilon = 0.001;
    /**
     * The loop counts from 1 to 13, so there are at most 13 Newton steps.
     */
    protected static final int NewtonIterations = 14;

    protected PointF controlPoint1;
    protected PointF controlPoint2;

    protected PointF cubicCoeff = new PointF();
    protected PointF quadraticCoeff = new PointF();
    protected PointF linearCoeff = new PointF();

    public CubicBezierInterpolator(PointF controlPoint1, PointF controlPoint2) {
        // Only the x coordinates are restricted, which keeps x(t) increasing over [0, 1]. The y
        // values may leave [0, 1] to produce overshoot.
        if (controlPoint1.x < 0 || controlPoint1.x > 1)
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        if (controlPoint2.x < 0 || controlPoint2.x > 1)
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");

        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    public CubicBezierInterpolator(float startX, float startY, float endX, float endY) {
        this(new PointF(startX, startY), new PointF(endX, endY));
    }

    @Override
    public float getInterpolation(float normalizedTime) {
        return sampleCurveY(solveCurveX(normalizedTime));
    }

    private float sampleCurveX(float t) {
        // Power form x(t) = a·t³ + b·t² + c·t, with c = 3·p1, b = 3·(p2 - p1) - c and a = 1 - c -
        // b. For p1.x = 0.25 and p2.x = 0.75 this gives c = 0.75, b = 0.75 and a = -0.5, so x(0.5)
        // = 0.5.
        linearCoeff.x = 3 * controlPoint1.x;
        quadraticCoeff.x = 3 * (controlPoint2.x - controlPoint1.x) - linearCoeff.x;
        cubicCoeff.x = 1 - linearCoeff.x - quadraticCoeff.x;

        // Horner evaluation of a·t³ + b·t² + c·t.
        return ((cubicCoeff.x * t + quadraticCoeff.x) * t + linearCoeff.x) * t;
    }

    protected float sampleCurveY(float t) {
        linearCoeff.y = 3 * controlPoint1.y;
        quadraticCoeff.y = 3 * (controlPoint2.y - controlPoint1.y) - linearCoeff.y;
        cubicCoeff.y = 1 - linearCoeff.y - quadraticCoeff.y;

        return ((cubicCoeff.y * t + quadraticCoeff.y) * t + linearCoeff.y) * t;
    }

    private float sampleCurveDerivativeX(float t)
    {
        // dx/dt = 3a·t² + 2b·t + c, using the coefficients stored by the preceding sampleCurveX
        // call.
        return (3 * cubicCoeff.x * t + 2 * quadraticCoeff.x) * t + linearCoeff.x;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    protected float solveCurveX(float x) {
        // The input time itself is the first guess for t, which is exact for a straight-line
        // curve.
        float t2 = x;
        float v, d2;
        int iteration;

        // Newton's method iterations
        for (iteration = 1; iteration < NewtonIterations; iteration++) {
            v = sampleCurveX(t2) - x;
            if (Math.abs(v) < epsilon)
                return t2;

            d2 = sampleCurveDerivativeX(t2);

            t2 -= v / d2;
        }

        // If no step came within epsilon, the last estimate is returned as is.
        return t2;
    }
}
