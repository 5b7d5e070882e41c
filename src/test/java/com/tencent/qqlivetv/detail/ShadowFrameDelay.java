package com.tencent.qqlivetv.detail;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Robolectric 4.18.1 binds Choreographer.getFrameDelay() (long) to its ShadowChoreographer's own
 * getFrameDelay() (Duration) and fails, so ValueAnimator.getFrameDelay() throws under it. The
 * detail pages' player anchors read it; this gives them Robolectric's frame delay.
 */
@Implements(className = "android.animation.AnimationHandler", isInAndroidSdk = false)
public class ShadowFrameDelay {
    @Implementation
    protected static long getFrameDelay() {
        return ShadowChoreographer.getFrameDelay().toMillis();
    }
}
