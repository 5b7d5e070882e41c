package com.tencent.qqlivetv.widget.dashDecorateBar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A part of the bar (in permyriad) drawn as a bar of its own height and colour, centred on the
 * track: taller for the highlighted footage, lower for the gaps between.
 */
public class SegmentDashDecoration extends DashDecoration {
    public static final int BAR_HEIGHT_FOCUS = 6;
    public static final int BAR_HEIGHT_UNFOCUS = 3;
    public static final int COLOR_WHITE = 0xFFFFFFFF;
    public static final int COLOR_WHITE2 = 0xB3FFFFFF;
    public static final int COLOR_GRAY = 0x4DFFFFFF;
    public static final int COLOR_GRAY2 = 0x26FFFFFF;

    private final int barHeight;
    private final int color;

    public SegmentDashDecoration(int type, int startPermyriad, int endPermyriad, int barHeight, int color) {
        super(type, startPermyriad, endPermyriad);
        this.barHeight = barHeight;
        this.color = color;
    }

    public int getBarHeight() {
        return barHeight;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF track, int max, int progress) {
        int from = getStart(max);
        int to = getEnd(max);
        if (to <= from) {
            return;
        }
        float half = barHeight / 2f;
        paint.setColor(color);
        canvas.drawRect(xOf(track, from, max), track.centerY() - half, xOf(track, to, max), track.centerY() + half, paint);
    }
}
