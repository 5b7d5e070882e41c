package com.tencent.qqlivetv.uikit.utils;

import android.support.annotation.Size;

import java.util.Arrays;

/**
 * Builds the eight-value corner radius arrays used for rounded paths.
 */
public class RoundRadii {

    /**
     * Create an array of radius values for the specified {@link RoundType} and a specified radius.
     *
     * <p>The returned array can be used for rounding a bitmap or a rectangle using a path.</p>
     *
     * @param type The round type for the radius
     * @param radius The radius that will be applied to the specified {@link RoundType}
     *
     * @return An array of 8 radius values for rounding a path
     */
    @Size(8)
    public static float[] radiiFor(RoundType type, float radius) {
        // Holds (x, y) pairs in the corner order Path.addRoundRect takes: top-left, top-right,
        // bottom-right, bottom-left. For example, TOP with radius 8 gives {8,8,8,8,0,0,0,0}. Any
        // type not listed leaves all values at 0, which gives square corners.
        final float[] radii = new float[8];
        Arrays.fill(radii, 0f);

        switch (type) {
            case ALL:
                Arrays.fill(radii, radius);
                break;
            case TOP_LEFT:
                radii[0] = radius;
                radii[1] = radius;
                break;
            case TOP_RIGHT:
                radii[2] = radius;
                radii[3] = radius;
                break;
            case BOTTOM_RIGHT:
                radii[4] = radius;
                radii[5] = radius;
                break;
            case BOTTOM_LEFT:
                radii[6] = radius;
                radii[7] = radius;
                break;
            case TOP:
                radii[0] = radius;
                radii[1] = radius;
                radii[2] = radius;
                radii[3] = radius;
                break;
            case LEFT:
                radii[0] = radius;
                radii[1] = radius;
                radii[6] = radius;
                radii[7] = radius;
                break;
            case RIGHT:
                radii[2] = radius;
                radii[3] = radius;
                radii[4] = radius;
                radii[5] = radius;
                break;
            case BOTTOM:
                radii[4] = radius;
                radii[5] = radius;
                radii[6] = radius;
                radii[7] = radius;
                break;
        }
        return radii;
    }
}
