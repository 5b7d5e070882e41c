/*
 * Shows one Drawable inside the bounds of a CanvasDrawable, sizing it from its intrinsic size and
 * the scale type. setDrawable and onBoundsChanged both end in updateBounds, which places the
 * drawable. For CENTER_CROP with a size mismatch, updateBounds also fills drawMatrix with a scale
 * and a translation. drawContent then either draws directly or clips to the bounds and draws
 * through that matrix. The canvas registers itself as the drawable's callback so the drawable's
 * invalidations repaint it, and it forwards alpha and state changes to the current drawable.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.DensityUtils;

/**
 * 显示Drawable
 */

public class DrawableCanvas extends CanvasDrawable implements Drawable.Callback {
    private Drawable drawable;
    /**
     * Cached intrinsic size of the current drawable, reset to 0 when the drawable is cleared; a 0
     * in either dimension makes drawContent skip drawing.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;

    private ImageView.ScaleType scaleType;
    /**
     * Last requested alpha; 255 is the starting value and is not pushed onto a newly set drawable,
     * only other values are.
     */
    private int alpha;
    /**
     * 裁剪矩阵
     */
    private Matrix drawMatrix;
    /**
     * Reusable matrix that drawMatrix points to while cropping; drawMatrix is null whenever no
     * transform is needed.
     */
    private Matrix cropMatrix;

    public DrawableCanvas() {
        alpha = 255;
        drawMatrix = null;
        cropMatrix = new Matrix();
        scaleType = ImageView.ScaleType.FIT_XY;
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        if (drawable == null) {
            return;
        }

        //没有原始宽高时不绘制
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return;
        }

        // A null matrix means the drawable's bounds already give its final placement, so no clip
        // or transform is needed.
        if (drawMatrix == null) {
            drawable.draw(canvas);
        } else {//裁剪中
            // The clip keeps the scaled overflow of a cropped image inside the bounds; restoring
            // to the saved count undoes both the clip and the concat.
            final int saveCount = canvas.getSaveCount();
            canvas.save();
            canvas.clipRect(getBounds());
            if (drawMatrix != null) {
                canvas.concat(drawMatrix);
            }
            drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public void setDrawable(Drawable drawable) {
        // A null drawable zeroes the cached size first, so nothing is drawn even before the
        // reference is replaced.
        if (drawable == null) {
            intrinsicWidth = 0;
            intrinsicHeight = 0;
        }
        // Setting the same instance again does nothing, so its intrinsic size is not re-read.
        if (drawable != this.drawable) {
            this.drawable = drawable;
            if (this.drawable != null) {
                intrinsicWidth = this.drawable.getIntrinsicWidth();
                intrinsicHeight = this.drawable.getIntrinsicHeight();
                // Only a non-default alpha is applied, so a new drawable keeps its own alpha until
                // this canvas has been given another value.
                if (alpha != 255) {
                    this.drawable.setAlpha(alpha);
                }
                this.drawable.setCallback(this);
                updateBounds();
            }
            this.invalidate();
        }
    }

    public void setAlpha(int alpha) {
        // Equal values are ignored; otherwise the value is pushed to the current drawable, if any,
        // and setDrawable reapplies it to later drawables.
        if (this.alpha != alpha) {
            this.alpha = alpha;
            if (drawable != null) {
                drawable.setAlpha(this.alpha);
            }
        }
    }

    public int getDisplayWidth() {
        return DensityUtils.pxToDp(getIntrinsicWidth());
    }

    public int getDisplayHeight() {
        return DensityUtils.pxToDp(getIntrinsicHeight());
    }

    int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    protected void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        updateBounds();
    }

    private void updateBounds() {
        // Nothing is placed until there is a drawable and non-empty bounds; a later bounds change
        // runs this again.
        if (drawable == null || getBounds().isEmpty()) {
            return;
        }
        final int drawableWidth = intrinsicWidth;
        final int drawableHeight = intrinsicHeight;

        final int vwidth = getBounds().width();
        final int vheight = getBounds().height();
        // fits is true when each dimension either matches the bounds or is negative, meaning the
        // drawable reports no size for it.
        final boolean fits = (drawableWidth < 0 || vwidth == drawableWidth)
                && (drawableHeight < 0 || vheight == drawableHeight);
        //图片有宽高且不是FIT_XY时，按原始尺寸放置
        if (drawableWidth > 0 && drawableHeight > 0 && ImageView.ScaleType.FIT_XY != scaleType) {
            // The drawable keeps its intrinsic size, anchored at the top-left of the bounds; any
            // centering comes from the matrix.
            drawable.setBounds(getBounds().left, getBounds().top, getBounds().left + drawableWidth, getBounds().top + drawableHeight);
            //图片尺寸与视图一致时不需要缩放
            if (fits) {
                drawMatrix = null;
            } else if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                drawMatrix = cropMatrix;
                // Generate the required transform.
                float scale;
                float dx = 0, dy = 0;

                //图片宽高比例
                if (drawableWidth * vheight > vwidth * drawableHeight) {
                    //图片比视图更宽时，按照视图高度缩放
                    scale = (float) vheight / (float) drawableHeight;
                    // Example: a 200x100 image in 100x100 bounds has 200*100 > 100*100, so scale =
                    // 100/100 = 1 and dx = (100 - 200) * 0.5 = -50, centering the overflow on both
                    // sides.
                    dx = (vwidth - drawableWidth * scale) * 0.5f;
                } else {
                    // Otherwise the width sets the scale: a 100x200 image in 100x100 bounds gets
                    // scale 1 and dy = -50.
                    scale = (float) vwidth / (float) drawableWidth;
                    dy = (vheight - drawableHeight * scale) * 0.5f;
                }

                drawMatrix.setScale(scale, scale);

                // 比例调整后，自身位置也应调整
                drawMatrix.postTranslate(Math.round(dx), Math.round(dy));
                TvLog2.warn("DrawableCanvas", "configureBounds PIC CROP!");
            }
        } else {//图片没有定义宽高或者不缩放，进行位置调整
            // Without an intrinsic size, or under FIT_XY, the drawable is stretched to the whole
            // bounds and drawn without a matrix.
            drawable.setBounds(getBounds());
            drawMatrix = null;
        }
    }

    public boolean hasDrawable() {
        return drawable != null;
    }

    @Override
    protected boolean onStateChanged(int[] state) {
        // Reports the drawable's own setState result, and false when there is no drawable.
        return drawable != null && drawable.setState(state);
    }

    @Override
    public boolean isStateful() {
        return drawable != null && drawable.isStateful();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Any invalidation from the drawable repaints this canvas; schedule and unschedule
        // requests are dropped.
        this.invalidate();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long time) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
    }
}
