package com.tencent.qqlivetv.model.child.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Blinks an input cursor (fades it out and in) until cancelled. Preparing it for another view
 * moves the blinking there.
 */
public class CursorAnimator extends EntranceAnimator {
    private ObjectAnimator blink;

    @Override
    protected void animateView(View view) {
        if (blink == null) {
            blink = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            blink.setRepeatCount(ValueAnimator.INFINITE);
            blink.setRepeatMode(ValueAnimator.REVERSE);
            getAnimatorSet().play(blink);
        } else {
            blink.setTarget(view);
        }
    }
}
