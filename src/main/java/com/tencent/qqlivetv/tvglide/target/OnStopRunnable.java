package com.tencent.qqlivetv.tvglide.target;

import com.bumptech.glide.request.target.Target;

/**
 * Wraps target.onStop() as a Runnable for posting to GlideRunner.
 */
final class OnStopRunnable implements Runnable {
    private final Target target;

    private OnStopRunnable(Target target) {
        this.target = target;
    }

    static Runnable create(Target target) {
        return new OnStopRunnable(target);
    }

    public void run() {
        this.target.onStop();
    }
}
