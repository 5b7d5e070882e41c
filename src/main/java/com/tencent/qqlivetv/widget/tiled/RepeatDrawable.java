/*
 * Draws a wrapped drawable count times in a row across its bounds: the width is split into count
 * equal steps, and the child is drawn centred in each step, narrowed by overlap. updateLayout
 * derives the step, tile and first-gap rectangles from the bounds, and onBoundsChange and setCount
 * rerun it. At level 0 one extra copy fills the gap left of the first tile, and with clipByLevel
 * on, the level clips drawing to that share of the width. Alpha, colour filter, state and
 * visibility go to the child, whose bounds draw resets before each use.
 */
package com.tencent.qqlivetv.widget.tiled;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 自动重复连接子drawable
 */
public class RepeatDrawable extends Drawable {

    private Drawable drawable;
    /**
     * Width of each equal slot, bounds width divided by count.
     */
    private float stepWidth;
    /**
     * Subtracted from each slot's width to get the tile width.
     */
    private float overlap;
    private int count;
    private RectF bounds;
    private Rect tileBounds;
    private float startOffset;
    private Rect firstBounds;
    private boolean clipByLevel;

    public RepeatDrawable(Drawable drawable, float overlap, int count) {
        this.drawable = drawable;
        this.overlap = overlap;
        this.count = count;
        bounds = new RectF();
        tileBounds = new Rect();
        firstBounds = new Rect();
        clipByLevel = false;
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(int colorFilter, @NonNull PorterDuff.Mode mode) {
        drawable.setColorFilter(colorFilter, mode);
        super.setColorFilter(colorFilter, mode);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps a float copy of the bounds and re-derives the tile layout from it.
        this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        updateLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        // At level 0 the child is also drawn into firstBounds, shifted right by startOffset and
        // centred vertically.
        if (getLevel() == 0) {
            int saveCount = canvas.save();
            drawable.setBounds(firstBounds);
            canvas.translate(bounds.left + startOffset, bounds.top + firstBounds.height() / 2);
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

        int saveCount = canvas.save();
        // tileBounds is centred on the origin, so the translate below puts the first copy in the
        // middle of the first slot and each loop pass moves one slot right.
        drawable.setBounds(tileBounds);

        if (clipByLevel) {
            // Level runs from 0 to 10000; e.g. level 2500 on bounds 400 wide keeps the left 100
            // pixels.
            int w = (int) (bounds.width() * getLevel() / 10000f);
            canvas.clipRect(bounds.left, bounds.top, bounds.left + w, bounds.bottom);
        }
        canvas.translate(bounds.left + stepWidth / 2, bounds.top + bounds.height() / 2f);
        for (int i = 0, n = count; i < n; i++) {
            drawable.draw(canvas);
            canvas.translate(stepWidth, 0);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * 设置个数
     */
    public void setCount(int count) {
        // Layout and redraw happen only when the count actually changes.
        if (this.count != count) {
            this.count = count;
            updateLayout();
            invalidateSelf();
        }
    }

    /**
     * 更新布局
     */
    public void updateLayout() {
        stepWidth = bounds.width() / count;

        // Width 300, count 3 and overlap 20 give a step of 100, a half-width of 40 (tiles 80
        // wide), a startOffset of 10, and a first-gap rectangle 20 wide.
        float width = (stepWidth - overlap) / 2;
        float height = bounds.height() / 2;
        // The negated test also catches NaN, so degenerate sizes become a half-extent of 1 pixel.
        if (!(width > 0)) {
            width = 1;
        }
        if (!(height > 0)) {
            height = 1;
        }
        tileBounds.set((int) -width, (int) -height, (int) width, (int) height);
        // Uses the truncated half-width so the gap matches the integer tile rectangle.
        startOffset = (stepWidth - (int) width * 2) / 2;
        firstBounds.set(0, (int) -height, (int) (startOffset * 2),
                (int) height);
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Requests a redraw on level changes only when clipping is on.
        return clipByLevel;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        drawable.setState(state);
        // Reports a change whenever the child is stateful, whatever setState returned.
        return drawable.isStateful();
    }

    /**
     * 是否可以按level裁剪
     */
    public void setClipByLevel(boolean clipByLevel) {
        // Takes effect on the next draw, because nothing is invalidated here.
        this.clipByLevel = clipByLevel;
    }

    @Override
    public boolean isStateful() {
        return drawable.isStateful();
    }

    @NonNull
    @Override
    public int[] getState() {
        return drawable.getState();
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        drawable.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }
}
