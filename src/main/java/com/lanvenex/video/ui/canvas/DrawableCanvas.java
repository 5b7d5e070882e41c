/*
 * Draws one Drawable inside the item's bounds, with optional aspect-keeping fit, center crop, an
 * extra scale matrix and rounded corners. setDrawable and onBoundsChanged feed updateMatrix, which
 * sets the drawable's bounds and the transform matrix. They also feed updateClip, which builds the
 * rounded clip path and, for a BitmapDrawable, a BitmapShader mapped onto the bounds. onDraw then
 * fills the path with the shader paint, clips and draws through the matrices, or draws directly.
 * Drawable invalidations go to the item's listener, while schedule requests are ignored.
 */
package com.lanvenex.video.ui.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.widget.ImageView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.util.FloatUtils;
import com.tencent.qqlivetv.tvglide.view.TvBitmapDrawable;
import com.tencent.qqlivetv.uikit.utils.RoundRadii;
import com.tencent.qqlivetv.uikit.utils.RoundType;

public class DrawableCanvas extends CanvasItem implements Drawable.Callback {
    //FIT_XY 时保持图片宽高比绘制
    private boolean keepAspect;
    /**
     * Applied after matrix. onBoundsChanged resets it to a scale by scale about the bounds center
     * when scale is not about 1.
     */
    private Matrix extraMatrix;
    private float scale = 1;
    //为 false 时不使用 clipPath 裁剪
    private boolean useClipPath = true;
    private Drawable drawable;
    private BitmapShader shader;
    private Bitmap shaderBitmap;
    private Path clipPath;
    private Paint paint;
    /**
     * Passed with roundType to RoundRadii.radiiFor to get the corner radii used for clipPath.
     */
    private float radius = 8;
    /**
     * Either null or pointing at drawMatrix, so one Matrix object is reused rather than allocated
     * per update.
     */
    private Matrix matrix = null;
    private Matrix drawMatrix = new Matrix();
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private int alpha = 255;
    private boolean alphaSet = false;
    private RoundType roundType = RoundType.NONE;
    /**
     * Either flag makes updateClip rebuild clipPath even when the size is unchanged.
     */
    private boolean pathDirty = false;
    private boolean shaderDirty = false;
    private boolean roundCorners;
    //为 true 时不使用 BitmapShader 绘制圆角
    private boolean skipShader;
    private RectF drawRect;
    private RectF tmpRect = new RectF();
    private SparseArray<Object> tags = null;
    private RectF bitmapRect;
    /**
     * Size of the rect used for the last clipPath, compared against the current bounds to detect a
     * resize.
     */
    private float lastWidth;
    private float lastHeight;
    /**
     * Cached from the current drawable. They are reset to zero by setDrawable(null), which makes
     * onDraw skip drawing.
     */
    private int intrinsicWidth;
    private int intrinsicHeight;

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (drawable == null) {
            return;
        }

        // Zero skips drawing. A drawable reporting -1 (no intrinsic size) still draws.
        if (intrinsicWidth == 0 || intrinsicHeight == 0) {
            return;
        }

        if (roundCorners && clipPath != null) {
            // A recycled shader bitmap cannot be drawn, so the drawable is dropped and this frame
            // draws nothing. A TvBitmapDrawable also logs its label.
            if (shaderBitmap != null && shaderBitmap.isRecycled()) {
                if (drawable instanceof TvBitmapDrawable) {
                    TvBitmapDrawable bitmapDrawable = (TvBitmapDrawable) drawable;
                    TvLog2.error("DrawableCanvas", "Bitmap cannot be recycled ! " + bitmapDrawable.getLabel());
                }
                // drop the drawable whose bitmap was recycled
                setDrawable(null);
                return;
            }

            // The paint's shader already holds the bitmap mapped to the bounds by its local
            // matrix, so filling clipPath paints the rounded image without clipping the canvas.
            if (shader != null && paint != null) {
                canvas.drawPath(clipPath, paint);
            } else {
                // The canvas is clipped and transformed here. restoreToCount returns it to the
                // save count seen before save.
                int restoreCount = canvas.getSaveCount();
                canvas.save();

                // Below API 16, the path's bounding rectangle is used as a plain rect clip instead
                // of clipPath.
                boolean canvasCrashNow = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
                if (canvasCrashNow) {
                    clipPath.computeBounds(tmpRect, true);
                    canvas.clipRect(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom,
                            Region.Op.INTERSECT);
                } else if (useClipPath) {
                    canvas.clipPath(clipPath);
                } else if (matrix != null) {
                    canvas.clipRect(getBounds());
                }
                if (matrix != null) {
                    canvas.concat(matrix);
                }
                if (extraMatrix != null) {
                    canvas.concat(extraMatrix);
                }
                drawable.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        } else {
            // Drawing with no matrices needs no save or restore.
            if (matrix == null && extraMatrix == null) {
                drawable.draw(canvas);
            } else {
                int restoreCount = canvas.getSaveCount();
                canvas.save();
                if (matrix != null) {
                    // A center-crop matrix can push content past the bounds, so the canvas is
                    // clipped to them before the transform.
                    canvas.clipRect(getBounds());
                    canvas.concat(matrix);
                }
                if (extraMatrix != null) {
                    canvas.concat(extraMatrix);
                }
                drawable.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    public void setDrawable(Drawable drawable) {
        // A null drawable zeroes the cached intrinsic size even when the field was already null.
        if (drawable == null) {
            intrinsicWidth = 0;
            intrinsicHeight = 0;
        }

        // Setting the same instance again changes nothing else.
        if (drawable == this.drawable) {
            return;
        }

        Drawable old = this.drawable;
        this.drawable = drawable;

        if (this.drawable != null) {
            // Only a non-default alpha is pushed, so a new drawable keeps its own alpha while
            // alpha is 255.
            if (alpha != 255) {
                drawable.setAlpha(alpha);
            }
            this.drawable.setCallback(this);
            // A replacement with the same intrinsic size reuses the old drawable's bounds and
            // keeps the current matrix. For example, swapping two 300x200 bitmaps skips
            // updateMatrix.
            if (old == null || intrinsicWidth != this.drawable.getIntrinsicWidth() || intrinsicHeight != this.drawable.getIntrinsicHeight()) {
                intrinsicWidth = this.drawable.getIntrinsicWidth();
                intrinsicHeight = this.drawable.getIntrinsicHeight();
                updateMatrix();
            } else {
                this.drawable.setBounds(old.getBounds());
            }
        }

        // The forced update discards the old shader so one is built for the new bitmap.
        updateClip(true);
        invalidate();
    }

    private void clearPath() {
        clipPath = null;
    }

    private void updateClip(boolean forceAllShader) {
        // A forced update releases the shader and its bitmap first, even when there is no
        // drawable.
        if (forceAllShader) {
            if (shader != null) {
                shader = null;
                shaderBitmap = null;
            }
            if (paint != null) {
                paint.setShader(null);
            }
        }

        if (drawable == null) {
            return;
        }

        if (drawRect == null) {
            drawRect = new RectF();
        }
        drawRect.set(getBounds());

        // rectDirty compares against the size stored when the last path was built.
        boolean rectDirty = lastWidth != drawRect.width() || lastHeight != drawRect.height();
        // rebuild the round rect path when the size changed or the path is dirty
        if (roundCorners && (pathDirty || shaderDirty || rectDirty || clipPath == null)) {
            lastWidth = drawRect.width();
            lastHeight = drawRect.height();
            clipPath = new Path();
            clipPath.addRoundRect(drawRect, getRoundRadii(), Path.Direction.CW);
            pathDirty = false;
            shaderDirty = false;
        }

        // With skipShader set or rounding off, no shader is built, and onDraw clips the canvas
        // instead.
        if (skipShader || !roundCorners) {
            return;
        }

        // A shader is only made for a BitmapDrawable on a resize or forced update. Other drawables
        // rely on the clip path in onDraw.
        if (drawable instanceof BitmapDrawable
                && (rectDirty || forceAllShader)) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                boolean bitmapRectDirty = false;
                if (bitmapRect == null) {
                    bitmapRect = new RectF();
                    bitmapRectDirty = true;
                } else if (bitmapRect.width() != bitmap.getWidth()
                        || bitmapRect.height() != bitmap.getHeight()) {
                    bitmapRectDirty = true;
                }

                if (bitmapRectDirty) {
                    bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }

                // FILL stretches the bitmap to drawRect, replacing any matrix from updateMatrix.
                // For example, a 400x200 bitmap in 200x200 bounds at (0,0) scales by 0.5
                // horizontally and 1 vertically.
                matrix = drawMatrix;
                matrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);

                // A new shader is only created on a forced update. A plain resize only remaps the
                // existing shader's local matrix.
                if (forceAllShader) {
                    if (paint == null) {
                        paint = new Paint();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAntiAlias(true);
                    }
                    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                    shaderBitmap = bitmap;
                }

                if (matrix != null) {
                    shader.setLocalMatrix(matrix);
                }
            }
        }
    }

    public void setAlpha(int alpha) {
        // The first call always applies, even when the value equals the default 255.
        if (this.alpha != alpha || !alphaSet) {
            alphaSet = true;
            this.alpha = alpha;
            if (drawable != null) {
                drawable.setAlpha(this.alpha);
            }
        }
    }

    public int getAlpha() {
        return alpha;
    }

    @Override
    protected void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        // Empty bounds are ignored. Otherwise the path is cleared, the drawable bounds and matrix
        // are recalculated, and updateClip then rebuilds the path for the new size.
        if (drawable != null && !getBounds().isEmpty()) {
            clearPath();
            updateMatrix();
            updateClip(false);
            // update extra matrix
            if (extraMatrix != null && !FloatUtils.approxEquals(scale, 1.f)) {
                // For example, bounds (0,0,200,100) with scale 1.1 scale about (100,50).
                final int cx = (bounds.left + bounds.right) / 2;
                final int cy = (bounds.top + bounds.bottom) / 2;
                extraMatrix.setScale(scale, scale, cx, cy);
            }
        }
    }

    private void updateMatrix() {
        if (drawable == null || getBounds().isEmpty()) {
            return;
        }

        final int dWidth = intrinsicWidth;
        final int dHeight = intrinsicHeight;

        final int dBoundsWidth = getBounds().width();
        final int dBoundsHeight = getBounds().height();

        // True when each intrinsic dimension is negative or equals the bounds size, so non-FIT_XY
        // types need no transform.
        boolean interceptClip = false;
        if ((dWidth < 0 || dBoundsWidth == dWidth)
                && (dHeight < 0 || dBoundsHeight == dHeight)) {
            interceptClip = true;
        }

        if (dWidth > 0 && dHeight > 0) {
            if (ImageView.ScaleType.FIT_XY == scaleType) {
                if (keepAspect) {
                    //KEEP ASPECT
                    drawable.setBounds(getBounds().left, getBounds().top,
                            getBounds().left + dWidth, getBounds().top + dHeight);

                    float scale;
                    float dx = 0;
                    float dy = 0;
                    // Compares aspect ratios by cross-multiplying. A relatively wider drawable
                    // fits the width and is centered vertically. For example, 400x200 in 200x200
                    // gives scale 0.5 and dy 50.
                    if (dWidth * dBoundsHeight > dBoundsWidth * dHeight) {
                        scale = (float) dBoundsWidth / (float) dWidth;
                        dy = (dBoundsHeight - dHeight * scale) * 0.5f;
                    } else {
                        scale = (float) dBoundsHeight / (float) dHeight;
                        dx = (dBoundsWidth - dWidth * scale) * 0.5f;
                    }

                    matrix = drawMatrix;
                    matrix.setScale(scale, scale);
                    matrix.postTranslate((float) Math.round(dx), (float) Math.round(dy));
                } else {
                    drawable.setBounds(getBounds());
                    matrix = null;
                }
            } else {
                // Non-FIT_XY types lay the drawable out at its intrinsic size from the top-left of
                // the bounds.
                drawable.setBounds(getBounds().left, getBounds().top,
                        getBounds().left + dWidth, getBounds().top + dHeight);

                if (interceptClip) {
                    matrix = null;
                } else {
                    // The ratio test is reversed so the drawable covers the bounds and the
                    // overflow is centered. For example, 400x200 in 200x200 gives scale 1 and dx
                    // -100.
                    if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                        matrix = drawMatrix;

                        float scale;
                        float dx = 0;
                        float dy = 0;

                        if (dWidth * dBoundsHeight > dBoundsWidth * dHeight) {
                            scale = (float) dBoundsHeight / (float) dHeight;
                            dx = (dBoundsWidth - dWidth * scale) * 0.5f;
                        } else {
                            scale = (float) dBoundsWidth / (float) dWidth;
                            dy = (dBoundsHeight - dHeight * scale) * 0.5f;
                        }

                        matrix.setScale(scale, scale);
                        matrix.postTranslate((float) Math.round(dx), (float) Math.round(dy));
                    }
                }
            }
        } else {
            // A zero or negative intrinsic dimension stretches the drawable over the bounds with
            // no matrix.
            drawable.setBounds(getBounds());
            matrix = null;
        }
    }

    public boolean hasDrawable() {
        return drawable != null;
    }

    @Override
    protected boolean onStateChanged(int[] state) {
        // The drawable decides whether the new state needs a redraw. Without a drawable, the
        // result is false.
        if (drawable != null) {
            return drawable.setState(state);
        } else {
            return false;
        }
    }

    @Override
    public boolean isStateful() {
        return drawable != null && drawable.isStateful();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // Any redraw request becomes an invalidation of this item, whichever drawable sent it.
        invalidate();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // ignored
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        // ignored
    }

    private float[] getRoundRadii() {
        return RoundRadii.radiiFor(roundType, radius);
    }
}
