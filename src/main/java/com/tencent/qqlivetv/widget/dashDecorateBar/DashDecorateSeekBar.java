/*
 * A seek bar that can draw a list of decorations in place of its usual track. setMode and
 * setDecorates change the shared state and request a redraw. In onDraw, mode 0 or an empty list
 * leaves the standard drawing as it is. Any other mode, with at least one decoration, builds a
 * track rectangle centred in the content area, with the progress drawable's height. Each
 * decoration draws itself on that track with the bar's max and progress, and the thumb is drawn
 * last on top. The progress drawable itself is not drawn in that path.
 */
package com.tencent.qqlivetv.widget.dashDecorateBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A seek bar whose track can show decorations (parts of the video highlighted or greyed) instead
 * of its progress drawable: mode 0 draws the bar as usual, mode 1 draws the decorations set by
 * {@link #setDecorates(Collection)} and the thumb above them.
 */
public class DashDecorateSeekBar extends SeekBar {
    /** 0: the plain bar; 1: the decorations. */
    protected int decorateMode = 0;
    /**
     * Holds only non-null items, drawn in list order, so later items paint over earlier ones.
     */
    private final List<DecorateItem> decorates = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw rather than allocated each time.
     */
    private final RectF track = new RectF();

    public DashDecorateSeekBar(Context context) {
        super(context);
    }

    public DashDecorateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashDecorateSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DashDecorateSeekBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMode(int mode) {
        // Setting the same mode again does not trigger a redraw.
        if (decorateMode != mode) {
            decorateMode = mode;
            invalidate();
        }
    }

    public int getMode() {
        return decorateMode;
    }

    public void setDecorates(Collection<? extends DecorateItem> items) {
        // Replaces the whole list; null items are skipped, and a null collection just clears it.
        decorates.clear();
        if (items != null) {
            for (DecorateItem item : items) {
                if (item != null) {
                    decorates.add(item);
                }
            }
        }
        invalidate();
    }

    public void clearDecorates() {
        decorates.clear();
        invalidate();
    }

    public List<DecorateItem> getDecorates() {
        // Returns the live list; changes made through it do not trigger a redraw.
        return decorates;
    }

    /** Puts drawable in as the progress drawable, sized to the bar at once. */
    public void setProgressDrawableDirectly(Drawable drawable) {
        // A null drawable, or the one already set, is ignored.
        if (drawable == null || drawable == getProgressDrawable()) {
            return;
        }
        setProgressDrawable(drawable);
        // Sizes the drawable to the padded content area right away, so it draws at the right size
        // before the next layout.
        drawable.setBounds(0, 0, getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        invalidate();
    }

    /** The bar itself was shown or hidden. */
    protected void onVisibilityChanged(int visibility) {
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes to the bar's own visibility reach the hook; changes from ancestors are
        // filtered out.
        if (changedView == this) {
            onVisibilityChanged(visibility);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Mode 1 with no decorations draws as a plain bar, and any non-zero mode with decorations
        // takes the decoration path.
        if (decorateMode == 0 || decorates.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        Drawable progress = getProgressDrawable();
        Rect bounds = progress != null ? progress.getBounds() : null;
        // The track height comes from the progress drawable when its height is positive, otherwise
        // from the full content height.
        float barHeight = bounds != null && bounds.height() > 0 ? bounds.height() : contentHeight;
        float centerY = getPaddingTop() + contentHeight / 2f;
        // For example, a bar 500 × 40 with padding 20 on each side and 10 at top and bottom has
        // contentHeight 20 and centerY 20. With a progress height of 4, the track is (20, 18, 480,
        // 22).
        track.set(getPaddingLeft(), centerY - barHeight / 2f, getWidth() - getPaddingRight(), centerY + barHeight / 2f);
        int max = getMax();
        int current = getProgress();
        for (DecorateItem item : decorates) {
            // Every item gets the same track, max and progress, so any showing of progress on the
            // track is left to the items.
            item.draw(canvas, paint, track, max, current);
        }
        Drawable thumb = getThumb();
        if (thumb != null) {
            int save = canvas.save();
            // The thumb's bounds are relative to the padded content, so the canvas is shifted by
            // the left padding less the thumb offset, and by the top padding. The save and restore
            // undo that shift.
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            thumb.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
