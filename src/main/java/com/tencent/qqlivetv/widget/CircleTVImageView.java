/*
 * Draws a network image clipped to the largest circle centred in the view, then, if enabled,
 * strokes a white ring just inside that circle's edge. The path and paint are fields reused on
 * every draw.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.tencent.qqlivetv.model.imageslide.TVImageView;

/**
 * A network image shown in a circle (avatars, logos).
 */
public class CircleTVImageView extends TVImageView {
    /**
     * Rebuilt from the current size on each draw, so size changes need no extra handling.
     */
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean borderEnabled = false;

    public CircleTVImageView(Context context) {
        super(context);
    }

    public CircleTVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws a thin white ring around the circle (e.g. around a VIP's avatar). */
    public void setEnableBorder(boolean enabled) {
        if (borderEnabled != enabled) {
            borderEnabled = enabled;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With a zero side there is no circle to clip to, so the image is drawn plainly.
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        // Save and restore keep the clip from applying to the ring or to later drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderEnabled) {
            // At least 2 px, otherwise one fortieth of the shorter side: a 200 by 120 view gives
            // 3.
            float stroke = Math.max(2f, Math.min(width, height) / 40f);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(stroke);
            borderPaint.setColor(0xFFFFFFFF);
            // The radius shrinks by half the stroke because the stroke is centred on the path: 60
            // minus 1.5 gives 58.5, so the outer edge lands on the clip circle.
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - stroke / 2f, borderPaint);
        }
    }
}
