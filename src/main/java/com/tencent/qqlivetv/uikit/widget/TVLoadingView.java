/*
 * Image view that spins its drawable around the view's centre, turning it by about 7.5 degrees on
 * each draw and requesting another draw every time.
 */
package com.tencent.qqlivetv.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TVLoadingView extends AppCompatImageView {
    private float angle = 0;
    private float centerX = 0;
    private float centerY = 0;

    public TVLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the laid-out size: a 120-pixel-wide view pivots at x = 60.
        centerX = (right - left) / 2.0f;
        centerY = (bottom - top) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float cx = centerX;
        final float cy = centerY;

        int save = canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(angle);
        canvas.translate(-cx, -cy);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        final float increment = 7.4999995f;
        angle += increment;
        if (angle > 360) {
            angle -= 360;
        }
        // Requests the next frame from inside onDraw, so the rotation continues for as long as the
        // view keeps being drawn.
        postInvalidate();
    }
}
