/*
 * Drawable that paints a bitmap clipped to a circle through a BitmapShader, with an optional
 * stroke ring. The constructor takes the radius from the bitmap. onBoundsChange replaces it with
 * half the smaller side of the bounds and stretches the shader so the whole bitmap fills the
 * bounds. draw paints the circle against the top-left corner of the bounds. Once the bitmap is
 * found recycled, the shader is dropped and later draws paint nothing.
 */
package com.lanvenex.video.ui.circle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 实现圆形的位图图片
 */
public class CircleBitmapDrawable extends Drawable {
    private Bitmap bitmap;

    protected float radius;
    protected BitmapShader shader;
    protected final RectF dstRect = new RectF();
    protected final RectF srcRect;
    protected final Paint fillPaint;

    protected final Paint borderPaint;
    protected final float borderWidth;
    protected float strokeRadius;

    public CircleBitmapDrawable(Bitmap bitmap, Integer strokeColor, float strokeWidth) {
        // Integer division happens before conversion to float, so a 75x100 bitmap gives a radius
        // of 37, not 37.5.
        radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
        this.bitmap = bitmap;
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        srcRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader);
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);

        // A null color means no border, and draw skips the ring.
        if (strokeColor == null) {
            borderPaint = null;
        } else {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(strokeColor);
            borderPaint.setStrokeWidth(strokeWidth);
            borderPaint.setAntiAlias(true);
        }
        borderWidth = strokeWidth;

        // A stroke is centered on its path, so pulling the path in by half the width keeps the
        // ring inside the fill edge. For example, radius 40 with width 4 gives 38, and the ring
        // covers 36 to 40.
        strokeRadius = (float) radius - ((float) strokeWidth / 2);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        dstRect.set(0, 0, bounds.width(), bounds.height());
        // Bounds of 100x60 give a radius of 30, so the circle's diameter is the smaller side.
        radius = Math.min(bounds.width(), bounds.height()) / 2;
        strokeRadius = (float) radius - ((float) borderWidth / 2);

        Matrix matrix = new Matrix();
        // FILL scales each axis separately, so the aspect ratio is not kept: a 100x50 bitmap in
        // 80x80 bounds is scaled by 0.8 across and 1.6 down.
        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        if (shader != null) {
            shader.setLocalMatrix(matrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Dropping the references makes every later draw stop at the null-bitmap check.
        if (bitmap.isRecycled()) {
            bitmap = null;
            shader = null;
            fillPaint.setShader(null);
            return;
        }

        int saveCount = canvas.save();
        // The circle is centered at (radius, radius) from the bounds' top-left, so in non-square
        // bounds it sits against the left or top edge rather than in the middle.
        canvas.translate(getBounds().left, getBounds().top);

        canvas.drawCircle(radius, radius, radius, fillPaint);
        if (borderPaint != null) {
            canvas.drawCircle(radius, radius, strokeRadius, borderPaint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha is applied to both the fill and the border.
        fillPaint.setAlpha(alpha);
        if (borderPaint != null) {
            borderPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        fillPaint.setColorFilter(cf);
        // TODO 待验证是否要设置连张和stroke的颜色滤镜
    }

    @Override
    public int getOpacity() {
        // Pixels outside the circle stay transparent, so the drawable is always reported as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
