/*
 * A LinearLayout that passes each size change to one optional SizeWatcher after the parent class
 * has handled it. Setting a new watcher replaces the old one, and null stops the callbacks.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 能感应size变化的线性layout
 */
public class IKnowSizeChangeLinearLayout extends LinearLayout {
    private SizeWatcher watcher;

    public IKnowSizeChangeLinearLayout(Context context) {
        super(context);
    }

    public IKnowSizeChangeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IKnowSizeChangeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IKnowSizeChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (watcher != null) {
            // The watcher receives the same new and old sizes; on the first layout, oldw and oldh
            // are 0.
            watcher.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    public void setWatcher(SizeWatcher watcher) {
        this.watcher = watcher;
    }

    public SizeWatcher getWatcher() {
        return watcher;
    }

    public interface SizeWatcher {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }
}
