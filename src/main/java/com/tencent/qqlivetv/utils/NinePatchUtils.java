/*
 * Builds a NinePatchDrawable at runtime from a plain bitmap with dp-based padding and stretch
 * rectangles. createNinePatchDrawable converts the bitmap and both rects from dp to px when the
 * sizes change. It then asks buildNinePatchChunk for a serialized chunk with at most one
 * horizontal and one vertical stretch range. The chunk is validated with
 * NinePatch.isNinePatchChunk before the drawable is made. The padding and center Rects are
 * modified in place during scaling, so callers that reuse them see px values afterward.
 */
package com.tencent.qqlivetv.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.util.DensityUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchUtils {

    @Nullable
    public static NinePatchDrawable createNinePatchDrawable(@NonNull Resources res, @NonNull Bitmap bitmap, @NonNull Rect padding,
                                                            @NonNull Rect center) {
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();

        int newWidth = DensityUtils.dpToPx((float) oldWidth);
        int newHeight = DensityUtils.dpToPx((float) oldHeight);
        // If dp conversion leaves both sizes unchanged, the bitmap and rects are used as given.
        boolean needScaleBitmap = oldWidth != newWidth || oldHeight != newHeight;

        if (needScaleBitmap) {
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            padding.top = DensityUtils.dpToPx((float) padding.top);
            padding.bottom = DensityUtils.dpToPx((float) padding.bottom);
            padding.left = DensityUtils.dpToPx((float) padding.left);
            padding.right = DensityUtils.dpToPx((float) padding.right);
            center.top = DensityUtils.dpToPx((float) center.top);
            center.bottom = DensityUtils.dpToPx((float) center.bottom);
            center.left = DensityUtils.dpToPx((float) center.left);
            center.right = DensityUtils.dpToPx((float) center.right);
        }
        byte[] chunk = NinePatchUtils.buildNinePatchChunk(bitmap.getWidth(), bitmap.getHeight(), padding, center);

        if (NinePatch.isNinePatchChunk(chunk)) {
            // Matching the bitmap density to the display density keeps the drawable from scaling
            // the already converted pixels a second time.
            bitmap.setDensity(res.getDisplayMetrics().densityDpi);
            NinePatchDrawable patchDrawable = new NinePatchDrawable(res, bitmap, chunk, padding, null);
            // Bounds are the px size of the original dp dimensions, which equals the scaled bitmap
            // size.
            patchDrawable.setBounds(0, 0, DensityUtils.dpToPx((float) oldWidth),
                    DensityUtils.dpToPx((float) oldHeight));
            return patchDrawable;
        }
        // Returns null when the platform rejects the chunk.
        return null;
    }

    public static byte[] buildNinePatchChunk(@IntRange(from = 0) int width, @IntRange(from = 0) int height,
                                             @NonNull Rect padding, @NonNull Rect center) {
        // Any non-empty center rect yields exactly one start/end pair per axis, and an empty one
        // yields none and a single patch.
        int horizontalEntries = center.isEmpty() ? 0 : 2;
        int verticalEntries = center.isEmpty() ? 0 : 2;

        int horizontalPatches = horizontalEntries + 1;
        int verticalPatches = verticalEntries + 1;

        // Drop a patch on each side where the center rect touches the edge
        if (!center.isEmpty()) {
            // Example: a 100×50 bitmap with center (10,10,90,40) keeps 3×3 = 9 patches. If
            // center.left were 0, it would drop to 2×3 = 6.
            if (center.left == 0) {
                horizontalPatches--;
            }
            if (center.right == width) {
                horizontalPatches--;
            }
            if (center.top == 0) {
                verticalPatches--;
            }
            if (center.bottom == height) {
                verticalPatches--;
            }
        }
        int patches = horizontalPatches * verticalPatches;

        // Capacity is exact. There are 4 header bytes and seven 4-byte fields (32 bytes), plus 4
        // bytes per div value and per patch. For the 9-patch example that is 8 + 8 + 36 + 32 = 84
        // bytes, and for an empty center it is 36.
        ByteBuffer buffer = ByteBuffer
                .allocate(4 * horizontalEntries + 4 * verticalEntries + 4 * patches + 32)
                .order(ByteOrder.nativeOrder());

        buffer.put((byte) 1);
        // Counts are written as single bytes, matching the header fields that follow the leading
        // 1.
        buffer.put((byte) horizontalEntries);
        buffer.put((byte) verticalEntries);
        buffer.put((byte) patches);

        buffer.putInt(0); // skip
        buffer.putInt(0); // skip

        // Padding goes into the chunk as well as into the drawable constructor.
        buffer.putInt(padding.left);
        buffer.putInt(padding.right);
        buffer.putInt(padding.top);
        buffer.putInt(padding.bottom);

        buffer.putInt(0); // skip

        if (horizontalEntries > 0) {
            buffer.putInt(center.left);
            buffer.putInt(center.right);
        }
        if (verticalEntries > 0) {
            buffer.putInt(center.top);
            buffer.putInt(center.bottom);
        }

        // one color entry per patch
        for (int i = 0; i < patches; i++) {
            buffer.putInt(1);
        }
        // array() returns the whole backing array, which is filled exactly because the capacity
        // matches what was written.
        return buffer.array();
    }
}
