/*
 * Draws one rectangle cut from a bitmap, scaled into the drawable's bounds. It reports that
 * rectangle's size as both its intrinsic and its minimum size, so a layout sizes it to a single
 * tile. The source rectangle can be replaced later, which redraws the same drawable.
 */
package com.tencent.qqlivetv.tvplayer.model.previewImage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class PreviewBitmapDrawable extends Drawable {
    @NonNull
    private final Bitmap bitmap;
    @NonNull
    private final Rect sourceRect = new Rect(0, 0, 0, 0);

    public PreviewBitmapDrawable(@NonNull final Bitmap bitmap,
            @android.support.annotation.Nullable final Rect boundsToSrcRect) {
        this.bitmap = bitmap;
        if (boundsToSrcRect != null) {
            // Copies the values, so later changes to the caller's Rect do not affect this
            // drawable.
            this.sourceRect.set(boundsToSrcRect);
        }
    }

    public void setSourceRect(@NonNull final Rect srcRect) {
        this.sourceRect.set(srcRect);
        // Redraw is needed because the same bounds now show a different region of the bitmap.
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return sourceRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return sourceRect.height();
    }

    @Override
    public int getMinimumWidth() {
        return sourceRect.width();
    }

    @Override
    public int getMinimumHeight() {
        return sourceRect.height();
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        canvas.drawBitmap(bitmap, sourceRect, getBounds(), null);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(@android.support.annotation.Nullable final ColorFilter colorFilter) {

    }
}
