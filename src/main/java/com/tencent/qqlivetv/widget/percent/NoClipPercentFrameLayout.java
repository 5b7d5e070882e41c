package com.tencent.qqlivetv.widget.percent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link PercentFrameLayout} that lets its children draw outside its bounds (a scaled focus,
 * a shadow).
 */
public class NoClipPercentFrameLayout extends PercentFrameLayout {
    public NoClipPercentFrameLayout(Context context) {
        this(context, null);
    }

    public NoClipPercentFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoClipPercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClipChildren(false);
        setClipToPadding(false);
    }
}
