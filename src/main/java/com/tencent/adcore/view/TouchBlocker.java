package com.tencent.adcore.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the landing page from reaching the screen under it.
 */
class TouchBlocker implements View.OnTouchListener {
    private final AdCorePage page;

    TouchBlocker(AdCorePage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return page.hasLandingView();
    }
}
