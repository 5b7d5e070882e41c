/*
 * Draws one line of text itself and, when it is wider than the space it has, scrolls it left with
 * a ValueAnimator that drives a pixel offset read by onDraw. start() decides whether a scroll is
 * needed and builds the animator; stop() and detaching cancel it and put the text back at its
 * start. A second copy trails the first by a fixed gap so each pass loops without a jump.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.graphics.ColorUtils;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lanvenex.utils.log.TvLog2;

/**
 * One line of text that scrolls to the left when it is wider than the view (or than the text
 * width set by MarqueeParent). Each pass ends with the text back at its start; the repeat count
 * says how many further passes follow (-1: endlessly); the listener hears each repeat and the end.
 */
public class MarqueeView extends View {

    /**
     * Read by index in the constructor, 0 for text size and 1 for colour, so this order must match
     * those indexes.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor};
    /**
     * Scroll speed and the gap between the two copies, both in dp and turned into pixels by dp().
     */
    private static final float SPEED_DP_PER_SECOND = 60f;
    private static final float GAP_DP = 40f;

    public interface OnScrollOnceEndListener {
        /**
         * The last pass ended (the text is back at its start).
         */
        void onScrollOnceEnd();

        /**
         * A pass ended and the next one starts.
         */
        void onScrollRepeat();
    }

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private int textColor = Color.WHITE;
    /**
     * 0 means no focus colour, so fully transparent black can't be used as one.
     */
    private int focusColor;
    /**
     * 0 or less falls back to the view's own width in visibleWidth().
     */
    private int textWidth;
    /**
     * Read only when start() builds the animator, so a change affects the next scroll, not a
     * running one.
     */
    private int repeatCount = -1;
    /**
     * Pixels the text is shifted left; 0 is the start position.
     */
    private float offset;
    private String debugTag = "MarqueeView";
    private ValueAnimator animator;
    private OnScrollOnceEndListener listener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        // Defaults to 24sp when the layout sets no text size.
        paint.setTextSize(array.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                getResources().getDisplayMetrics())));
        textColor = array.getColor(1, Color.WHITE);
        array.recycle();
        paint.setColor(textColor);
    }

    public void setDebugTag(String tag) {
        debugTag = tag;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
        offset = 0;
        // The measured width depends on the text, so new text needs a new layout as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        paint.setColor(color);
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    /**
     * The colour that {@link #updateColor} uses while focused; 0 keeps the text colour.
     */
    public void setFocusColor(int color) {
        focusColor = color;
    }

    /**
     * Draws with the focus colour (focused) or the text colour, at the given alpha (0-255).
     */
    public void updateColor(boolean hasFocus, int alpha) {
        int color = hasFocus && focusColor != 0 ? focusColor : textColor;
        // Replaces the colour's alpha with the given one, so alpha 128 on opaque white draws
        // half-transparent white.
        paint.setColor(ColorUtils.setAlphaComponent(color, alpha));
        invalidate();
    }

    /**
     * The width the text is shown in, in pixels; 0 uses the view's width.
     */
    public void setTextWidth(int width) {
        textWidth = width;
        invalidate();
    }

    /**
     * 0 scrolls once, n scrolls n more times, -1 scrolls until {@link #stop()}.
     */
    public void setAnimRepeatCount(int count) {
        repeatCount = count;
    }

    public void setOnScrollOnceEndListener(OnScrollOnceEndListener listener) {
        this.listener = listener;
    }

    private int visibleWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a 400px view with 20px padding on each side gives 360, unless a text width such
        // as 300 is set.
        return textWidth > 0 ? textWidth : width;
    }

    /**
     * Starts scrolling when the text does not fit; a running scroll goes on.
     */
    public void start() {
        // A running scroll is left alone, so repeated start() calls neither restart it nor stack
        // animators.
        if (animator != null && animator.isRunning()) {
            return;
        }
        float contentWidth = paint.measureText(text, 0, text.length());
        // No scroll for empty text, a view not yet laid out (width 0) or text that fits.
        if (TextUtils.isEmpty(text) || visibleWidth() <= 0 || contentWidth <= visibleWidth()) {
            TvLog2.debug(debugTag, "marquee not needed");
            return;
        }
        // One pass moves the text by its width plus the gap, which brings the trailing copy to
        // exactly where the first began.
        final float distance = contentWidth + dp(GAP_DP);
        animator = ValueAnimator.ofFloat(0, distance);
        animator.setInterpolator(new LinearInterpolator());
        // Duration in ms is the distance divided by the speed in pixels per second, times 1000: at
        // density 1.5, 300px of text plus a 60px gap is 360px at 90px/s, so 4000ms.
        animator.setDuration((long) (distance * 1000 / dp(SPEED_DP_PER_SECOND)));
        // A negative count means endless; otherwise the count is the number of extra passes after
        // the first.
        animator.setRepeatCount(repeatCount < 0 ? ValueAnimator.INFINITE : repeatCount);
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Set on cancel so that the end callback which follows a cancel doesn't report a
            // finished scroll.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onScrollRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both a natural end and a cancel put the text back at its start.
                offset = 0;
                invalidate();
                if (!cancelled && listener != null) {
                    listener.onScrollOnceEnd();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            // Clears the field before cancelling, so during the cancel callbacks the view already
            // counts as stopped and a later start() builds a new animator.
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        offset = 0;
        invalidate();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Asks for the full text width plus padding; resolveSize then limits it to what the parent
        // allows, which is how the text can end up wider than the view.
        int desiredWidth = (int) Math.ceil(paint.measureText(text, 0, text.length())) + getPaddingLeft() + getPaddingRight();
        // Height covers the font from top to bottom, plus padding.
        int desiredHeight = (int) Math.ceil(metrics.bottom - metrics.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator so it does not keep updating a detached view.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically; top is negative, so with height 40, top -22 and bottom 6
        // the baseline is (40 - 6 + 22) / 2 = 28.
        float baseline = (getHeight() - metrics.bottom - metrics.top) / 2f;
        int left = getPaddingLeft();
        canvas.save();
        // Clips to the visible width so the scrolled text doesn't spill into the padding or past a
        // set text width.
        canvas.clipRect(left, 0, left + visibleWidth(), getHeight());
        canvas.drawText(text, 0, text.length(), left - offset, baseline, paint);
        // The trailing copy is drawn only while scrolling, one text width plus the gap after the
        // first.
        if (offset > 0) {
            float next = left - offset + paint.measureText(text, 0, text.length()) + dp(GAP_DP);
            canvas.drawText(text, 0, text.length(), next, baseline, paint);
        }
        canvas.restore();
    }

    /**
     * Data binding setters.
     */
    public static class MarqueeViewAdapter {
        public static void setFocusColor(MarqueeView view, int color) {
            // A null view is ignored, so a binding without its target does nothing.
            if (view != null) {
                view.setFocusColor(color);
            }
        }
    }
}
