package com.tencent.qqlivetv.tvglide.target;

import com.bumptech.glide.request.a.f;

/**
 * Wraps target.m_() as a Runnable so it can be posted to GlideRunner.
 */
final class OnDestroyRunnable implements Runnable {
    private final f target;

    private OnDestroyRunnable(f target) {
        this.target = target;
    }

    static Runnable create(f target) {
        return new OnDestroyRunnable(target);
    }

    public void run() {
        this.target.m_();
    }
}
