/*
 * Draws a bitmap clipped to a circle, with an optional ring border, by filling a circle with a
 * paint that carries a clamped BitmapShader. The constructor sizes the circle from the bitmap.
 * onBoundsChange then recomputes radius and strokeRadius from the bounds and rescales the shader
 * so the whole bitmap spans the bounds rectangle. draw paints the circle from the top-left corner
 * of the bounds.
 */
package com.tencent.qqlivetv.model.circle;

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

public class CircleBitmapDrawable extends Drawable {
    protected final BitmapShader shader;
    protected final RectF bitmapRect;
    protected final Paint fillPaint;
    protected final Paint strokePaint;
    protected float radius;
    protected float strokeRadius;
    protected final float borderWidth;

    protected final RectF viewRect = new RectF();  // bounds size, placed at the origin

    public CircleBitmapDrawable(Bitmap bitmap, Integer borderColor, float borderWidth) {
        radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(shader); 
        fillPaint.setFilterBitmap(true);
        fillPaint.setDither(true);

        if (borderColor == null) {
            strokePaint = null;
        } else {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(borderColor);
            strokePaint.setStrokeWidth(borderWidth);
            strokePaint.setAntiAlias(true);
        }

        this.borderWidth = borderWidth;
        // Insetting by half the border width keeps the centred stroke inside the filled circle:
        // radius 50 and border 4 give strokeRadius 48, so the ring covers 46 to 50.
        this.strokeRadius = radius - borderWidth / 2;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        viewRect.set(0, 0, bounds.width(), bounds.height());
        // The division is done on ints before widening to float, so 101x80 bounds give radius 40
        // and 101x120 bounds give 50.
        radius = Math.min(bounds.width(), bounds.height()) / 2;
        this.strokeRadius = radius - borderWidth / 2;

        final Matrix shaderMatrix = new Matrix();
        // FILL scales each axis on its own, so a non-square bitmap is stretched to the bounds size
        // rather than cropped.
        shaderMatrix.setRectToRect(bitmapRect, viewRect, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(shaderMatrix); 
    }

    @Override
    public void draw(Canvas canvas) {
        final int sc = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);

        // After the translate the circle's centre is (radius, radius), so for 200x100 bounds it
        // shows only the left 100x100 of the stretched image.
        canvas.drawCircle(this.radius, this.radius, this.radius, fillPaint);

        if (strokePaint != null) {
            canvas.drawCircle(this.radius, this.radius, strokeRadius, strokePaint);
        }

        canvas.restoreToCount(sc);
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        if (strokePaint != null) {
            strokePaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Only the fill paint gets the filter; the border keeps its colour.
        fillPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
