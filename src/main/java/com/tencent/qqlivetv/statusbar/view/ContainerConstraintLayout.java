/*
 * Reads a show priority from the layout attributes once, at construction, and reports it through
 * Container, so the status bar can tell always-shown items (0) from competing ones.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.autolayout.AutoConstraintLayout;

/**
 * A status bar container whose priority comes from the layout's app:showPriority (0 by default).
 */
public class ContainerConstraintLayout extends AutoConstraintLayout implements Container {

    private int priority;

    public ContainerConstraintLayout(Context context) {
        // Both shorter constructors funnel into the three-argument one, so the attribute is read
        // however the view is made.
        this(context, null);
    }

    public ContainerConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContainerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContainerConstraintLayout);
        priority = array.getInt(R.styleable.ContainerConstraintLayout_showPriority, 0);
        // Recycles the TypedArray once the value is read, as the platform requires.
        array.recycle();
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
