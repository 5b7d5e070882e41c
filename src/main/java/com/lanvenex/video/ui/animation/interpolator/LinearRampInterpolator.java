/*
 * Rises linearly from 0 to 1 over the first (1 - rampStart) of the time, then holds at 1. With
 * rampStart 0.25 the ramp ends at 0.75, and an input of 0.375 gives 0.5.
 */
package com.lanvenex.video.ui.animation.interpolator;

import android.animation.TimeInterpolator;

public class LinearRampInterpolator implements TimeInterpolator {
    private final float rampEnd;
    public LinearRampInterpolator(float rampStart)
    {
        rampEnd = 1f - rampStart;
    }

    @Override
    public float getInterpolation(float input) {
        if (input < rampEnd)
            return input / rampEnd;
        else
            return 1f;
    }
}
