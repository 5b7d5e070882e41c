package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.tencent.qqlivetv.model.imageslide.TVImageView;

/**
 * A network image shown in a circle (avatars, logos).
 */
public class CircleTVImageView extends TVImageView {
    private final Path clip = new Path();

    public CircleTVImageView(Context context) {
        super(context);
    }

    public CircleTVImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTVImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        clip.reset();
        clip.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
