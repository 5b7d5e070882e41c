package com.tencent.qqlivetv.tvglide.target;

import com.bumptech.glide.request.target.Target;

/**
 * Wraps target.onDestroy() as a Runnable so it can be posted to GlideRunner.
 */
final class OnDestroyRunnable implements Runnable {
    private final Target target;

    private OnDestroyRunnable(Target target) {
        this.target = target;
    }

    static Runnable create(Target target) {
        return new OnDestroyRunnable(target);
    }

    public void run() {
        this.target.onDestroy();
    }
}
