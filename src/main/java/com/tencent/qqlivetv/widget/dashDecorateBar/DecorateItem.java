package com.tencent.qqlivetv.widget.dashDecorateBar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * One decoration of a {@link DashDecorateSeekBar}'s track: the part of the track from start to
 * end (in the bar's progress units) drawn in its own way. Type 1 marks a highlighted part, type 2
 * a plain one.
 */
public abstract class DecorateItem {
    public final int type;
    public final int start;
    public final int end;

    protected DecorateItem(int type, int start, int end) {
        this.type = type;
        this.start = start;
        this.end = end;
    }

    /** The start on a bar whose progress runs from 0 to max. */
    public int getStart(int max) {
        return start;
    }

    /** The end on a bar whose progress runs from 0 to max. */
    public int getEnd(int max) {
        return end;
    }

    /**
     * Draws this decoration on track (the bar's track, whose width stands for 0..max); progress
     * is the bar's current progress.
     */
    public abstract void draw(Canvas canvas, Paint paint, RectF track, int max, int progress);

    /** The horizontal position of value on track. */
    protected static float xOf(RectF track, int value, int max) {
        if (max <= 0) {
            return track.left;
        }
        float fraction = Math.max(0f, Math.min(1f, value / (float) max));
        return track.left + fraction * track.width();
    }
}
