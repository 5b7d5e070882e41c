/*
 * Ease-out with overshoot, f(t) = (t-1)²·((s+1)(t-1) + s) + 1 with s = 1.70158. It gives f(0) = 0
 * and f(1) = 1, and passes above 1 in between; for example, f(0.5) ≈ 1.0877.
 */
package com.lanvenex.video.ui.animation.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseBackOutInterpolator implements Interpolator {
    private float overshoot = 1.70158f;

    public EaseBackOutInterpolator() {
    }

    /**
     * Constructor for inflation from XML; the attributes are ignored, so the overshoot stays
     * fixed.
     */
    public EaseBackOutInterpolator(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        float result;
        float inputPart;
        inputPart = input - 1f;
        result = inputPart * inputPart * ((overshoot + 1f) * inputPart + overshoot) + 1f;
        return result;
    }
}
