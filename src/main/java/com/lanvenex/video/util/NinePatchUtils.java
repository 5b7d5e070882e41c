/*
 * Builds a NinePatchDrawable from a bitmap that carries a compiled nine-patch chunk, and returns
 * null when the chunk is missing or invalid. The drawable's content padding is read straight from
 * the chunk bytes as four little-endian ints.
 */
package com.lanvenex.video.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NinePatchUtils {

    @Nullable
    public static NinePatchDrawable createNinePatchDrawable(@NonNull Resources res, @NonNull Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Rect padding = new Rect();
        byte[] chunk = bitmap.getNinePatchChunk();
        if (NinePatch.isNinePatchChunk(chunk)) {
            readNinePatchPadding(chunk, padding);
            // Giving the bitmap the screen's density keeps Android from rescaling it when it is
            // drawn.
            bitmap.setDensity(res.getDisplayMetrics().densityDpi);
            NinePatchDrawable drawable = new NinePatchDrawable(res, bitmap, chunk, padding, null);
            // The bitmap's pixel width and height are passed through DensityUtils.dpToPx to set
            // the bounds.
            drawable.setBounds(0, 0, DensityUtils.dpToPx((float) width), DensityUtils.dpToPx((float) height));
            return drawable;
        }

        return null;
    }

    // Reads a little-endian int from the chunk
    private static int readIntLE(byte[] data, int offset) {
        // For example, bytes 0x10, 0x00, 0x00, 0x00 give 16. The top byte needs no mask because
        // its sign bits are shifted out.
        return ((int)data[offset + 0] & 0xff)
                | (((int)data[offset + 1] & 0xff) << 8)
                | (((int)data[offset + 2] & 0xff) << 16)
                | ((int)data[offset + 3] << 24);
    }

    // Padding values are stored at offsets 12, 16, 20 and 24 of the chunk
    public static void readNinePatchPadding(byte[] chunk, Rect out) {
        // The chunk must be at least 28 bytes long, or reading the last value throws
        // ArrayIndexOutOfBoundsException. The caller's Rect is overwritten in place.
        out.left = readIntLE(chunk, 12);
        out.right = readIntLE(chunk, 16);
        out.top = readIntLE(chunk, 20);
        out.bottom = readIntLE(chunk, 24);
    }
}
