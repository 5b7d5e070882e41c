package com.tencent.qqlivetv.tvglide.target;

import com.bumptech.glide.request.target.Target;

/**
 * Wraps target.onStart() as a Runnable so it can be posted to GlideRunner.
 */
final class OnStartRunnable implements Runnable {
    private final Target target;

    private OnStartRunnable(Target target) {
        this.target = target;
    }

    static Runnable create(Target target) {
        return new OnStartRunnable(target);
    }

    public void run() {
        this.target.onStart();
    }
}
