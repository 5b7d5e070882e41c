/*
 * Wraps one child Drawable and lays it out inside its own bounds, less the child's padding, by an
 * ImageView.ScaleType. CENTER keeps the child at its intrinsic size and centres it. CENTER_CROP
 * scales the child to cover the area, keeps its aspect ratio and clips to the bounds. Any other
 * value, or null, stretches the child to fill the area. Setters and state or level changes only
 * mark the layout dirty, and draw or onBoundsChange recomputes it. The class is the child's
 * callback: it forwards scheduling, and while it resizes the child it holds back invalidations and
 * replays a single one afterwards.
 */
package com.tencent.qqlivetv.model.imageslide;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;

public class ScaleTypeDrawable extends Drawable implements Drawable.Callback {
    private Drawable drawable;

    /**
     * Last recorded intrinsic size of the child, or -1 with no child. setDrawable compares against
     * it to decide whether a new or reused child needs its layout recomputed.
     */
    private int intrinsicHeight = -1;

    private int intrinsicWidth = -1;

    private int gravity = Gravity.CENTER;

    private ImageView.ScaleType scaleType;

    /**
     * Final rect handed to the child, while insetBounds is this drawable's bounds shrunk by
     * padding; both are reused across layouts to avoid allocation.
     */
    private final Rect drawBounds = new Rect();

    private final Rect insetBounds = new Rect();

    /**
     * The child's padding, refreshed whenever the child, its state or its level changes.
     * computeDrawBounds subtracts it and getPadding reports it.
     */
    private final Rect padding = new Rect();

    /**
     * While true, invalidations from the child are recorded in invalidatePending instead of
     * forwarded, so the many setBounds side effects collapse into one redraw.
     */
    private boolean suspended = false;

    private boolean invalidatePending = false;

    /**
     * Set by any change that affects layout; draw recomputes the layout before painting when this
     * is true.
     */
    private boolean boundsDirty = false;

    /**
     * True only after a CENTER_CROP layout whose aspect ratios differ, because the child's rect
     * then extends past this drawable's bounds.
     */
    private boolean clipToBounds = false;

    private Matrix matrix = null;

    @Override public void draw(@NonNull Canvas canvas) {
        // Lazy layout: changes made through setters take effect on the next draw even if the
        // bounds never change.
        if (boundsDirty) {
            applyBounds(getBounds());
        }
        if (clipToBounds) {
            // The save and restore pair keeps the clip from leaking into whatever is drawn on the
            // canvas afterwards.
            int i = canvas.save();
            canvas.clipRect(getBounds());
            if (drawable != null) {
                drawable.draw(canvas);
            }
            canvas.restoreToCount(i);
        } else if (drawable != null) {
            drawable.draw(canvas);
        }

    }

    /**
     * Reports no intrinsic size, so the host decides the size; the child's own size is kept only
     * in the fields.
     */
    @Override public int getIntrinsicHeight() {
        return -1;
    }

    @Override public int getIntrinsicWidth() {
        return -1;
    }

    @Override public void setAlpha(int alpha) {

    }

    @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : 0;
    }

    private void computeDrawBounds(Rect bounds) {
        final Rect dr = this.drawBounds;
        final Rect ir = this.insetBounds;
        // Cleared even when there is no child, so a missing child doesn't force a recompute on
        // every draw.
        boundsDirty = false;
        if (drawable != null) {
            // Reset on each pass, so only a CENTER_CROP branch with mismatched ratios turns
            // clipping back on.
            clipToBounds = false;
            ir.set(bounds.left + padding.left, bounds.top + padding.top,
                    bounds.right - padding.right, bounds.bottom - padding.bottom);
            final int dWidth = drawable.getIntrinsicWidth();
            final int dHeight = drawable.getIntrinsicHeight();
            final int cWidth = ir.width();
            final int cHeight = ir.height();
            if (scaleType == null) {
                dr.set(ir);
            } else {
                switch (scaleType) {
                case CENTER:
                    // Example: content 200x100 and child 50x40 give dx 75 and dy 30, so the child
                    // sits at (left+75, top+30, left+125, top+70). A larger child gives negative
                    // offsets and spills past the bounds unclipped.
                    final int dx = (cWidth - dWidth) / 2, dy = (cHeight - dHeight) / 2;
                    dr.set(ir.left + dx, ir.top + dy, ir.left + dx + dWidth, ir.top + dy + dHeight);
                    break;
                case CENTER_CROP:
                    // Example: child 400x200 (ratio 2.0) in content 300x300 (ratio 1.0) is
                    // relatively wider. destWidth = 400*(300/200) = 600 and destLeft = left +
                    // (300-600)/2 = left-150, so the clip trims 150 from each side.
                    float dr1_widthDevideHeight = (float) dWidth / dHeight;
                    float canvas_widthDevideHeight = (float) cWidth / cHeight;
                    // Ratios within 0.001 count as equal, and the child then fills the area
                    // exactly with no clipping.
                    if (Math.abs(dr1_widthDevideHeight - canvas_widthDevideHeight) < 0.001f) {
                        dr.set(ir);
                    } else {
                        clipToBounds = true;
                        //按图片比较窄高的比例
                        if (dr1_widthDevideHeight > canvas_widthDevideHeight) {
                            //把图片高调整到与Canvas等高,获得相应的宽
                            int destWidth = (int) (dWidth * ((float) cHeight / dHeight));
                            int destLeft = ir.left + (cWidth - destWidth) / 2;
                            dr.set(destLeft, ir.top, (destLeft + destWidth), ir.bottom);
                        } else {
                            //把图片宽调整到与Canvas等宽,获得相应的高
                            int destHeight = (int) (dHeight * ((float) cWidth / dWidth));
                            int destTop = ir.top + (cHeight - destHeight) / 2;
                            dr.set(ir.left, destTop, ir.right, (destTop + destHeight));
                        }
                    }
                    break;
                default:
                    dr.set(ir);
                    break;
                }
            }
            // Setting the child's bounds can call back into invalidateDrawable; applyBounds
            // suspends around this call so those calls coalesce.
            this.drawable.setBounds(dr);
        }
    }

    private void beginSuspend() {
        suspended = true;
    }

    private void endSuspend() {
        suspended = false;
        if (invalidatePending) {
            invalidatePending = false;
            invalidateSelf();
        }
    }

    @Override public void invalidateDrawable(@NonNull Drawable who) {
        if (suspended) {
            invalidatePending = true;
        } else {
            invalidateSelf();
        }
    }

    @Override public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }

    /**
     * The finally block ends suspension even if the layout throws, so a pending invalidation is
     * never lost and later ones aren't swallowed.
     */
    private void applyBounds(Rect rect) {
        try {
            beginSuspend();
            computeDrawBounds(rect);
        } finally {
            endSuspend();
        }
    }

    /**
     * Bounds changes are laid out at once rather than deferred to draw.
     */
    @Override protected void onBoundsChange(Rect bounds) {
        applyBounds(bounds);
    }

    /**
     * Only a stateful child is consulted. A state change may alter its padding, so padding is
     * re-read and the layout marked dirty; the recompute waits for the next draw.
     */
    @Override protected boolean onStateChange(int[] state) {
        boolean changed = false;

        if (drawable != null && drawable.isStateful()) {
            if (drawable.setState(state)) {
                changed = true;
                drawable.getPadding(padding);
            }
        }

        if (changed) {
            boundsDirty = true;
            invalidateSelf();
        }

        return changed;
    }

    @Override protected boolean onLevelChange(int level) {
        boolean changed = false;
        if (drawable != null && drawable.setLevel(level)) {
            changed = true;
            drawable.getPadding(padding);
        }
        if (changed) {
            boundsDirty = true;
            invalidateSelf();
        }
        return changed;
    }

    @Override public boolean isStateful() {
        return drawable != null && drawable.isStateful();
    }

    @Override public void jumpToCurrentState() {
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    /**
     * Always copies the stored padding and returns true, even when there is no child and the
     * padding is empty.
     */
    @Override public boolean getPadding(@NonNull Rect rect) {
        rect.set(padding);
        return true;
    }

    /**
     * 设置可以显示的Drawable
     *
     * @param drawable 可以展示的drawable
     */
    public void setDrawable(Drawable drawable) {
        // Same child passed again: the layout is redone only if its intrinsic size moved since
        // last recorded, e.g. after it finished loading content.
        if (this.drawable == drawable) {
            if (drawable != null) {
                boolean sizeChanged = this.intrinsicHeight != drawable.getIntrinsicHeight() ||
                        this.intrinsicWidth != drawable.getIntrinsicWidth();
                if (sizeChanged) {
                    boundsDirty = true;
                    this.intrinsicHeight = drawable.getIntrinsicHeight();
                    this.intrinsicWidth = drawable.getIntrinsicWidth();
                    invalidateSelf();
                }
            }
            return;
        }

        // A different child defaults to a relayout. When both the old and new child exist and
        // share an intrinsic size, the new one takes the old child's bounds and skips the
        // relayout.
        boolean sizeChanged = true;
        if (this.drawable != null && drawable != null) {
            sizeChanged = this.intrinsicHeight != drawable.getIntrinsicHeight() ||
                    this.intrinsicWidth != drawable.getIntrinsicWidth();
            if (!sizeChanged) {
                drawable.setBounds(this.drawable.getBounds());
            }
        }

        if (this.drawable != null) {
            // Detaches the outgoing child, so its invalidations and schedules no longer reach this
            // wrapper.
            this.drawable.setCallback(null);
        }

        if (drawable != null) {
            drawable.setCallback(this);
            drawable.getPadding(padding);
            this.intrinsicHeight = drawable.getIntrinsicHeight();
            this.intrinsicWidth = drawable.getIntrinsicWidth();
        } else {
            // With no child, padding and recorded size return to their empty values, so a later
            // child always counts as a size change.
            padding.setEmpty();
            this.intrinsicHeight = -1;
            this.intrinsicWidth = -1;
        }
        this.drawable = drawable;
        if (sizeChanged) {
            boundsDirty = true;
        }
        invalidateSelf();
    }

    @Override public ConstantState getConstantState() {
        if (drawable != null) {
            return drawable.getConstantState();
        }
        return null;
    }

    /**
     * 设置ScaleType
     *
     * @param scaleType 只支持{@link ImageView.ScaleType#CENTER_CROP ScaleType.CENTER_CROP} and {@link
     * ImageView.ScaleType#CENTER ScaleType.CENTER}
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        // Only a real change marks the layout dirty and redraws.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            boundsDirty = true;
            invalidateSelf();
        }
    }
}
