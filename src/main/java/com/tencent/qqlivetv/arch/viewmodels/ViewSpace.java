/*
 * Provides a placeholder view that measures to zero size and draws nothing, together with a static
 * helper that puts another view into the placeholder's slot in its parent, keeping the same child
 * index and layout params.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ViewSpace extends View {
    public ViewSpace(Context context) {
        this(context, null);
    }

    public ViewSpace(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewSpace(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewSpace(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(true);
    }

    /**
     * Always reports 0 by 0, whatever the specs or the layout params ask for.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

    }

    @Override
    public void draw(Canvas canvas) {
    }

    /**
     * Does nothing if any argument is null. The new view is added at the old view's index, using
     * the old view's layout params when they exist.
     */
    public static void replaceView(View oldView, View newView, ViewGroup parent) {
        if (oldView == null || newView == null || parent == null) {
            return;
        }
        int start = parent.indexOfChild(oldView);
        parent.removeViewInLayout(oldView);
        final ViewGroup.LayoutParams lp1 = oldView.getLayoutParams();
        final ViewGroup.LayoutParams lp2 = newView.getLayoutParams();
        // A WRAP_CONTENT width or height in the old params takes the new view's value unless that
        // value is MATCH_PARENT. For example, an old height of WRAP_CONTENT and a new height of
        // 200 give 200.
        if (lp1 != null && lp2 != null) {
            // 针对LayoutParams.WRAP_CONTENT特殊处理
            if (lp1.height == ViewGroup.LayoutParams.WRAP_CONTENT && lp2.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp1.height = lp2.height;
            }
            if (lp1.width == ViewGroup.LayoutParams.WRAP_CONTENT && lp2.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp1.width = lp2.width;
            }
            // Id, tag and visibility are copied over only when both views have layout params.
            newView.setId(oldView.getId());
            newView.setTag(oldView.getTag());
            newView.setVisibility(oldView.getVisibility());
            parent.addView(newView, start, lp1);
        } else if(lp1 != null) {
            parent.addView(newView, start, lp1);
        } else {
            parent.addView(newView, start);
        }
    }
}
