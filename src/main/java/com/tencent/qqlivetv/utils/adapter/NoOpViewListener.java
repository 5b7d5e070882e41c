package com.tencent.qqlivetv.utils.adapter;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dummy implementation of {@link CombinedViewListener} that does nothing when its methods are called
 */
public class NoOpViewListener implements CombinedViewListener{

    @Override
    public void onClick(View v) {

    }

    /**
     * Returning false here and in onKey leaves the event unconsumed, so the view's own handling
     * still runs.
     */
    @Override
    public boolean onHover(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
