/*
 * Observable colour int that substitutes pendingColor whenever 0 is set, so 0 acts as a request
 * for the pending colour rather than a stored value; applyPendingColor pushes that colour only
 * when one is present.
 */
package com.tencent.qqlivetv.arch.css.field;

import android.databinding.ObservableInt;
import android.support.annotation.ColorInt;

public class CssObservableColor extends ObservableInt {
    @ColorInt
    protected int pendingColor = 0;

    public CssObservableColor() {
        super(-1);
    }

    public CssObservableColor(@ColorInt int color) {
        super(color);
    }


    public boolean hasPendingColor() {
        return pendingColor != 0;
    }

    public boolean applyPendingColor() {
        if (hasPendingColor()) {
            set(pendingColor);
            return true;
        }
        return false;
    }

    @Override
    public void set(@ColorInt int color) {
        // With pendingColor still 0, set(0) stores 0.
        if (color == 0) {
            super.set(pendingColor);
        } else {
            super.set(color);
        }
    }

    public void clearPendingColor() {
        pendingColor = 0;
    }
}
