package com.tencent.qqlivetv.tvglide.target;

import com.bumptech.glide.request.a.f;

/**
 * Wraps target.k_() as a Runnable for posting to GlideRunner.
 */
final class OnStopRunnable implements Runnable {
    private final f target;

    private OnStopRunnable(f target) {
        this.target = target;
    }

    static Runnable create(f target) {
        return new OnStopRunnable(target);
    }

    public void run() {
        this.target.k_();
    }
}
