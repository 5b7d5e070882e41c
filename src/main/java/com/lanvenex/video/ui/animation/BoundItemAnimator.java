/*
 * Declares the Boundary directions, in single-step and _ALL forms, and default scale factors of 1.
 */
package com.lanvenex.video.ui.animation;

public class BoundItemAnimator {
    public enum Boundary {
        LEFT, RIGHT, UP, DOWN, DOWN_ALL, UP_ALL, LEFT_ALL, RIGHT_ALL
    };

    private static float defaultScaleX = 1f;
    private static float defaultScaleY = 1f;
}
