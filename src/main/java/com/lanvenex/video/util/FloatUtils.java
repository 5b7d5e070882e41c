/*
 * Compares two floats within an absolute tolerance of 1e-6, treating NaN or infinite inputs as
 * unequal.
 */
package com.lanvenex.video.util;

public class FloatUtils {

    public static boolean approxEquals(float x, float y) {
        if (Float.isNaN(x) || Float.isNaN(y) || Float.isInfinite(x) || Float.isInfinite(y)) {
            return false;
        }
        return Math.abs(x - y) < 1e-6f;
    }
}
