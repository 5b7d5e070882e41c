package com.tencent.qqlivetv.utils.adapter;

import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewListener that delegates the view callback to any listener provided
 */
public class DelegatingViewListener extends NoOpViewListener{

    /**
     * Read on every callback, so setListener takes effect for the next event without rebinding any
     * view.
     */
    private Object listener;

    /**
     *
     * @param listener the new listener
     *                 This can be any of one or more listener types
     *
     */
    public void setListener(@Nullable Object listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener instanceof View.OnClickListener) {
            ((View.OnClickListener)listener).onClick(v);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (listener instanceof View.OnFocusChangeListener) {
            ((View.OnFocusChangeListener)listener).onFocusChange(v, hasFocus);
        }
    }

    /**
     * With no matching listener, hover and key events report false and stay unconsumed, while
     * clicks and focus changes are ignored.
     */
    @Override
    public boolean onHover(View v, MotionEvent event) {
        return listener instanceof View.OnHoverListener && ((View.OnHoverListener)listener).onHover(v, event);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return listener instanceof View.OnKeyListener && ((View.OnKeyListener)listener).onKey(v, keyCode, event);
    }
}
