/*
 * Draws a bitmap cropped to the circle inscribed in its bounds. The bitmap is painted through a
 * clamped BitmapShader whose matrix scales it to cover the bounds and centres it, as a centre crop
 * does. setBitmap and setDpBounds both recompute that matrix, and setDpBounds also sets the radius
 * to half the shorter side.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

public class CircleImageDrawable extends CanvasDrawable {

    private Bitmap bitmap;
    private Paint paint;
    private BitmapShader shader;
    private float radius;
    private int bitmapHeight, bitmapWidth;
    private final Matrix matrix;

    public CircleImageDrawable() {
        this.matrix = new Matrix();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void setBitmap(Bitmap bitmap) {
        // Passing the bitmap already held does nothing. Passing null clears the bitmap and leaves
        // the old shader on the paint, but drawContent then draws nothing.
        if (bitmap != this.bitmap) {
            this.bitmap = bitmap;

            if (this.bitmap != null) {
                this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.paint.setShader(shader);
                this.bitmapHeight = this.bitmap.getHeight();
                this.bitmapWidth = this.bitmap.getWidth();

                updateMatrix();
            }
        }
    }

    private void updateMatrix() {
        // With empty bounds the matrix waits: a bitmap set before layout is fitted when
        // setDpBounds later calls this.
        if (this.bitmap == null || getBounds().isEmpty()) {
            return;
        }

        float scale, dx = 0, dy = 0;
        matrix.set(null);

        // Cross-multiplying compares aspect ratios without division. Example: a 200x100 bitmap in
        // 100x100 bounds gives 20000 > 10000, so scale is 100/100 = 1 and dx = (100 - 200) / 2 =
        // -50, cropping 50 px from each side.
        if (bitmapWidth * getBounds().height() > getBounds().width() * bitmapHeight) {
            scale = (float) getBounds().height() / bitmapHeight;
            dx = (getBounds().width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) getBounds().width() / bitmapWidth;
            dy = (getBounds().height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and shifted by the bounds' origin because the shader
        // works in canvas coordinates.
        matrix.postTranslate((int) (dx + 0.5f) + getBounds().left, (int) (dy + 0.5f) + getBounds().top);
        shader.setLocalMatrix(matrix);
    }

    public boolean hasBitmap() {
        return this.bitmap != null;
    }

    @Override
    public void setDpBounds(int dpLeft, int dpTop, int dpRight, int dpBottom) {
        super.setDpBounds(dpLeft, dpTop, dpRight, dpBottom);
        // Read after super so it uses the new pixel bounds; a 100x60 px area gives a radius of 30.
        this.radius = Math.min(getBounds().height() / 2f, getBounds().width() / 2f);
        updateMatrix();
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        if (this.bitmap == null) {
            return;
        }

        canvas.drawCircle(getBounds().centerX(), getBounds().centerY(), this.radius, this.paint);
    }
}
