/*
 * blur(Callback) hands the work to a pool thread, where the private blur() scales the source,
 * copies its pixels into an int array and runs boxBlur back and forth between that array and a
 * buffer. It then writes the pixels into a writable bitmap. Any OutOfMemoryError or
 * RuntimeException is logged and turns the result into null. The callback is always posted to the
 * main thread, even on failure.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.thread.ThreadPoolManager;

/**
 * Blurs a bitmap off the main thread: it is scaled down by the given factor, then box-blurred
 * three times with the given radius (about a gaussian blur). The result, or null when the blur
 * failed, reaches the callback on the main thread.
 */
public class BlurTask {
    private static final String TAG = "BlurTask";

    public interface Callback {
        void onBlurred(@Nullable Bitmap bitmap);
    }

    private final Bitmap source;
    private final int radius;
    private final float scale;

    public BlurTask(Context context, Bitmap source, int radius, float scale) {
        this.source = source;
        // A radius below 1 becomes 1, so every window spans at least 3 pixels.
        this.radius = Math.max(1, radius);
        // A zero or negative scale falls back to 1, meaning no downscaling.
        this.scale = scale > 0 ? scale : 1f;
    }

    public void blur(final Callback callback) {
        ThreadPoolManager.execute2(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    // Runs on the pool thread. The source bitmap must not be recycled by its owner
                    // while this reads it.
                    result = blur();
                } catch (OutOfMemoryError | RuntimeException e) {
                    TvLog2.error(TAG, "blur failed: " + e);
                }
                final Bitmap blurred = result;
                ThreadPoolManager.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is tolerated; the work still runs and the result is
                        // dropped.
                        if (callback != null) {
                            callback.onBlurred(blurred);
                        }
                    }
                });
            }
        });
    }

    private Bitmap blur() {
        if (source == null || source.isRecycled()) {
            return null;
        }
        // Rounding with a floor of 1 keeps a tiny scale from giving an empty bitmap. For example,
        // 1920x1080 at scale 0.125 gives 240x135, and 3x3 at 0.1 gives 1x1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels.
        // After the loop the result therefore sits in pixels, which is what setPixels writes.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        // If scaling returned the source itself, for instance at the same size, or an immutable
        // bitmap, a mutable ARGB_8888 copy is made. This keeps setPixels from failing or writing
        // into the caller's bitmap.
        Bitmap out = small.isMutable() && small != source ? small : small.copy(Bitmap.Config.ARGB_8888, true);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** One box pass along rows (horizontal) or columns, edges clamped. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // The window length is the divisor. With r=1 it is 3, and each channel is averaged with
        // integer division, so fractions are truncated.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // Primes the sums with positions -r to r, clamped to the line. For r=1 at the start of
            // a line this adds pixel 0 twice plus pixel 1.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            // Sliding window: output i is written first, then the pixel at i-r leaves and the one
            // at i+r+1 enters. Both are clamped, so edge pixels repeat instead of indexing outside
            // the line.
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                int pOut = in[index(line, clamp(i - r, length), width, horizontal)];
                int pIn = in[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                green += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                blue += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        // Rows are addressed line*width+i and columns i*width+line. width is the stride in both
        // directions, so the same arrays serve both passes.
        return horizontal ? line * width + i : i * width + line;
    }
}
