package com.tencent.qqlivetv.tvplayer.model.previewImage;

/**
 * How fast a held seek key seeks: the longer it is held (ms, weighted), the smaller the factor
 * that the seek step is divided by, so the step grows smoothly.
 */
public class FactorLimiter {
    /** The time the key is held after which the step has doubled. */
    private static final double HALF_TIME_MS = 1000.0;

    public static double applyFilter(float heldMs) {
        if (heldMs <= 0) {
            return 1.0;
        }
        return HALF_TIME_MS / (HALF_TIME_MS + heldMs);
    }
}
