/*
 * Paints one stretch of the track as up to two rectangles split at the progress value: the played
 * part in color and the rest in altColor.
 */
package com.tencent.qqlivetv.widget.dashDecorateBar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A part of the track in two colours: color where it has been played (up to the bar's progress),
 * altColor beyond.
 */
public class SegmentDecorateItem extends DecorateItem {
    private final int altColor;
    private final int color;

    public SegmentDecorateItem(int type, int start, int end, int altColor, int color) {
        super(type, start, end);
        this.altColor = altColor;
        this.color = color;
    }

    public int getAltColor() {
        return altColor;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF track, int max, int progress) {
        int from = getStart(max);
        int to = getEnd(max);
        // An empty or reversed stretch draws nothing and leaves the paint's colour as it was.
        if (to <= from) {
            return;
        }
        // played is progress held inside [from, to]. With from 20, to 60 and progress 45, 20..45
        // is drawn in color and 45..60 in altColor. A progress of 10 gives 20, so the whole
        // stretch is altColor. A progress of 80 gives 60, so the whole stretch is color.
        int played = Math.max(from, Math.min(to, progress));
        paint.setColor(color);
        if (played > from) {
            canvas.drawRect(xOf(track, from, max), track.top, xOf(track, played, max), track.bottom, paint);
        }
        paint.setColor(altColor);
        if (to > played) {
            canvas.drawRect(xOf(track, played, max), track.top, xOf(track, to, max), track.bottom, paint);
        }
    }
}
