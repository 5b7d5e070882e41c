/*
 * Adapts animation callbacks to the page given at construction. Start and repeat do nothing, and
 * the end calls remove on that page, so removal follows the attached animation.
 */
package com.tencent.adcore.view;

import android.view.animation.Animation;

/**
 * Removes the landing page once its closing slide has ended.
 */
class AnimationEndListener implements Animation.AnimationListener {
    private final AdCorePage page;

    AnimationEndListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        page.remove();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
