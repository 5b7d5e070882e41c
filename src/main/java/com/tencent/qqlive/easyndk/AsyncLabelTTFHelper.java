/*
 * Renders a text string into a PNG of the requested size and reports it to NativeHttpProxy as if
 * it were a downloaded image, keyed by the request's key, url and pendingKey. getInstance lazily
 * builds the single helper, and its constructor starts one HandlerThread. Because of that one
 * thread, label requests are drawn one at a time in the order they were posted.
 * sendLabelTTFRequest only posts the work; the static drawLabel does the drawing and returns null
 * on rejected input.
 */
package com.tencent.qqlive.easyndk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.ByteArrayOutputStream;

/**
 * Draws the text labels that the native UI asks for (a label request of NativeHttpProxy) into
 * PNG images off the main thread, and answers them like image requests.
 */
public class AsyncLabelTTFHelper {
    private static final String TAG = "AsyncLabelTTFHelper";
    /** Horizontal alignment in the low nibble of the mask: 1 left, 2 right, 3 center. */
    private static final int ALIGN_LEFT = 1;
    private static final int ALIGN_RIGHT = 2;
    /** Vertical alignment in the high nibble: 1 top, 2 bottom, 3 center. */
    private static final int ALIGN_TOP = 1;
    private static final int ALIGN_BOTTOM = 2;

    /**
     * volatile is needed for the double-checked locking in getInstance, so that a thread reading a
     * non-null instance also sees its handler fully set.
     */
    private static volatile AsyncLabelTTFHelper instance;
    private final Handler handler;

    private AsyncLabelTTFHelper() {
        HandlerThread thread = new HandlerThread("AsyncLabelTTF");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static AsyncLabelTTFHelper getInstance() {
        if (instance == null) {
            synchronized (AsyncLabelTTFHelper.class) {
                if (instance == null) {
                    instance = new AsyncLabelTTFHelper();
                }
            }
        }
        return instance;
    }

    public void sendLabelTTFRequest(final int key, final String url, final String pendingKey, final String text,
            final int width, final int height, final int alignMask, final String fontName, final int fontSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                byte[] png = drawLabel(text, width, height, alignMask, fontName, fontSize);
                if (png == null) {
                    // A null image is reported as an image failure with the same key, url and
                    // pendingKey that a success would carry.
                    NativeHttpProxy.onImageFailure(1, 1, url, "label draw failed", key, pendingKey);
                } else {
                    NativeHttpProxy.onImageResponse(png, false, url, key, pendingKey);
                }
            }
        });
    }

    static byte[] drawLabel(String text, int width, int height, int alignMask, String fontName, int fontSize) {
        // Bitmap.createBitmap throws on a zero or negative width or height, so bad sizes are
        // turned into a null result here. Empty text and a non-positive font size are rejected
        // too; large sizes are not checked.
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0 || fontSize <= 0) {
            TvLog2.error(TAG, "drawLabel: bad label " + width + "x" + height + " size " + fontSize);
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(fontSize);
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textWidth = paint.measureText(text);
        float textHeight = metrics.descent - metrics.ascent;
        // Example: alignMask 0x23 gives horizontal 3 and vertical 2. With width 200 and textWidth
        // 80, x is (200-80)/2 = 60. With height 50 and textHeight 30, top is 50-30 = 20. Any
        // nibble other than 1 or 2, including 0, centers on that axis.
        int horizontal = alignMask & 0x0F;
        int vertical = (alignMask >> 4) & 0x0F;
        float x = horizontal == ALIGN_LEFT ? 0 : horizontal == ALIGN_RIGHT ? width - textWidth : (width - textWidth) / 2;
        float top = vertical == ALIGN_TOP ? 0 : vertical == ALIGN_BOTTOM ? height - textHeight : (height - textHeight) / 2;
        // drawText places the baseline, and ascent is negative, so top - ascent puts the text's
        // top at top. For example, top 20 with ascent -24 gives baseline 44.
        canvas.drawText(text, x, top - metrics.ascent, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The bitmap can be recycled here because compress has already copied the pixels into out
        // as PNG bytes.
        bitmap.recycle();
        return out.toByteArray();
    }
}
