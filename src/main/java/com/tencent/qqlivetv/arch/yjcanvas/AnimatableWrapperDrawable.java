/*
 * Holds a drawable through DrawableCanvas and, when that drawable is Animatable, drives its
 * animation. setDrawable stops a running previous animation, hands the drawable on, then starts
 * the new one at once. start, stop and isRunning act on the current delegate and do nothing, or
 * report false, when there is none.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class AnimatableWrapperDrawable extends DrawableCanvas implements Animatable {

    private Animatable delegate;

    @Override
    public void start() {
        if (delegate != null) {
            delegate.start();
        }
    }

    @Override
    public void stop() {
        if (delegate != null) {
            try {
                // Any Throwable from the delegate's stop is swallowed, so a swap or stop always
                // continues.
                delegate.stop();
            } catch (Throwable ignore) {

            }
        }
    }

    @Override
    public boolean isRunning() {
        return delegate != null && delegate.isRunning();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Setting the same drawable again neither stops nor restarts it, because the delegate is
        // compared by reference.
        if (drawable != delegate && isRunning()) {
            stop();
        }

        super.setDrawable(drawable);

        if (drawable != this.delegate) {
            if (drawable instanceof Animatable) {
                this.delegate = (Animatable) drawable;
                start();
            } else {
                // A non-animatable drawable clears the delegate, so later start and stop calls
                // become no-ops.
                this.delegate = null;
            }
        }
    }
}
