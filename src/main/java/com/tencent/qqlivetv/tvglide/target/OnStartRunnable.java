package com.tencent.qqlivetv.tvglide.target;

import com.bumptech.glide.request.a.f;

/**
 * Wraps target.l_() as a Runnable so it can be posted to GlideRunner.
 */
final class OnStartRunnable implements Runnable {
    private final f target;

    private OnStartRunnable(f target) {
        this.target = target;
    }

    static Runnable create(f target) {
        return new OnStartRunnable(target);
    }

    public void run() {
        this.target.l_();
    }
}
