/*
 * Draws a status bitmap in one of several modes. Mode 0 hides the view and draws nothing, and
 * modes 2 and 3 stretch the whole bitmap over the view. Mode 1 animates a sweep: the bitmap's
 * right edge grows in from the left side, then the bitmap slides out to the right, and each cycle
 * covers twice the view width in 500 ms. In mode 1, onDraw invalidates after every frame. The time
 * between frames, kept in lastFrameTime, advances scrollOffset.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class NetworkSniffLineView extends View {

    private Bitmap bitmap = null;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * scrollOffset runs from 0 to twice the view width. The first half of that range reveals the
     * bitmap and the second half hides it.
     */
    private int scrollOffset = 0;
    private long lastFrameTime = 0l;
    private int mode = 0;
    private RectF drawRect = new RectF();

    public NetworkSniffLineView(Context context) {
        super(context);
    }

    public NetworkSniffLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkSniffLineView(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When mode is 0 or the id is not positive, the view is hidden and mode is cleared, but the
     * old bitmap is kept. Otherwise the resource must be a BitmapDrawable or the cast throws, and
     * the sweep restarts from offset 0.
     */
    public void setSniffState(int resId, int mode) {
        if(mode == 0 || resId <= 0) {
            setVisibility(View.INVISIBLE);
            this.mode = 0;
        } else {
            this.mode = mode;

            if(resId > 0) {
                bitmap = ((BitmapDrawable)getResources().getDrawable(resId)).getBitmap();
            }

            if(bitmap != null) {
                scrollOffset = 0;
                invalidate();
            }
        }
    }

    private void drawSweep(Canvas canvas) {
        // A first frame, a gap of 500 ms or more, or a clock that went backwards all restart the
        // sweep at 0 instead of jumping. For example, with a width of 200 the cycle is 400 px, so
        // a 16 ms frame adds (int)(16*400/500) = 12 px.
        if(lastFrameTime == 0) {
            scrollOffset = 0;
        } else {
            final long now = SystemClock.elapsedRealtime();
            final long elapsedTime = now - lastFrameTime;
            if(elapsedTime >= 500 || elapsedTime < 0) {
                scrollOffset = 0;
            } else {
                final float maxScrollTime = 500f;
                final float maxScrollDistance = getWidth() * 2;
                scrollOffset += (int)(elapsedTime * maxScrollDistance / maxScrollTime);

                // This wraps the offset back into the cycle. An offset exactly equal to the cycle
                // length is left as it is.
                while(scrollOffset > maxScrollDistance) {
                    scrollOffset -= maxScrollDistance;
                }
            }
        }

        lastFrameTime = SystemClock.elapsedRealtime();

        // For example, with a view width of 200 and a bitmap width of 100, offset 50 takes the
        // rightmost 25 bitmap pixels into 0..50. Offset 300 gives dstOffset 100 and drawWidth
        // (400-300)*100/200 = 50, so the leftmost 50 pixels go into 100..200.
        if (scrollOffset < getWidth()) {
            int drawWidth = (int)(scrollOffset * bitmap.getWidth() * 1.0f / getWidth());
            Rect srcRect = new Rect(bitmap.getWidth() - drawWidth, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dstRect = new RectF (0, 0, scrollOffset, getHeight());
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        } else  {
            int dstOffset = scrollOffset - getWidth();
            int drawWidth = (int) (((getWidth() * 2 - scrollOffset) * bitmap.getWidth() * 1.0f) / getWidth());
            Rect srcRect = new Rect(0, 0, drawWidth, bitmap.getHeight());
            RectF dstRect = new RectF (dstOffset, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // modes 2 and 3 draw the whole bitmap, mode 1 animates a sweep
        if (mode == 2 || mode == 3) {
            if(bitmap != null) {
                drawRect.set(0, 0, getWidth(), getHeight());
                canvas.drawBitmap(bitmap, null, drawRect, paint);
            }
            return;
        } else if (mode == 1) {
            drawSweep(canvas);
            // Invalidating on every frame keeps mode 1 animating for as long as the mode stays 1.
            invalidate();
            return;
        }
    }
}
