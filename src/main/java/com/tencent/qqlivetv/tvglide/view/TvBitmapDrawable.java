/*
 * BitmapDrawable that skips drawing once its bitmap is recycled and logs a single error per run of
 * such draws, naming its label.
 */
package com.tencent.qqlivetv.tvglide.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import com.lanvenex.utils.log.TvLog2;

public class TvBitmapDrawable extends BitmapDrawable {

    private String label;
    private boolean recycledWarned;

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap != null && bitmap.isRecycled()) {
            // Logs only on the first draw with a recycled bitmap, avoiding a log line every frame.
            if (!recycledWarned) {
                recycledWarned = true;
                TvLog2.error("TVBitmapDrawable", "The bitmap has been recycled! " + label);
            }
            return;
        }
        // A successful draw re-arms the warning, so a later recycled bitmap is reported again.
        recycledWarned = false;
        super.draw(canvas);
    }

    public String getLabel() {
        return label;
    }
}
