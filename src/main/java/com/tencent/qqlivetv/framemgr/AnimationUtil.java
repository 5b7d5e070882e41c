/*
 * Swaps the pending activity transition for the platform's fade in and fade out animations.
 */
package com.tencent.qqlivetv.framemgr;

import android.app.Activity;

/**
 * 界面切换动画。
 */
public class AnimationUtil {

    /**
     * 界面跳转或结束时调用，以淡入淡出代替系统默认的滑动切换。
     */
    public static void exitAnimation(Activity activity) {
        // A null activity leaves the transition unchanged.
        if (activity == null) {
            return;
        }
        // overridePendingTransition only takes effect right after a startActivity or finish call.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
