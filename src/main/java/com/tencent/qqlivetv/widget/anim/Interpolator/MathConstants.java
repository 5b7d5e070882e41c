package com.tencent.qqlivetv.widget.anim.Interpolator;

/**
 * Constants the easing interpolators share.
 */
public final class MathConstants {
    /** A full turn in radians. */
    public static final double _2PI = 2 * Math.PI;

    private MathConstants() {
    }
}
