package com.tencent.qqlivetv.arch.util;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The focus zoom of items: a focused view grows to its focus scale, an unfocused one returns to
 * its size.
 */
public class FocusAnimUtils {

    public static void animateFocus(View view, boolean focused, float scale, int duration) {
        if (view == null) {
            return;
        }
        float target = focused ? scale : 1.0f;
        view.animate().cancel();
        if (view.getScaleX() == target && view.getScaleY() == target) {
            return;
        }
        view.animate()
                .scaleX(target)
                .scaleY(target)
                .setDuration(duration)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }
}
