/*
 * Tooltip-style bubble: a view group that inflates a text view and an arrow view and places them
 * so the arrow's bottom tip sits on an anchor point with the text just above it. Callers set the
 * anchor with setAnchorPoint or showAt, and each of these requests a layout. onLayout then
 * positions both children from their measured sizes. showAt can also hide the whole bubble after a
 * delay.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.R;

public class BubbleView extends ViewGroup {
    @Nullable
    private TextView bubbleText;
    @Nullable
    private View bubbleArrow;

    @NonNull
    private final Point anchor = new Point(0, 0);

    /**
     * Hides the whole bubble, not just its children. showAt posts it and cancels any earlier one
     * first, so only the latest timer counts.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.INVISIBLE);
        }
    };

    public BubbleView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs before the view sizes itself, so their
        // measured sizes are ready for onLayout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        layoutArrow(width, height);
        layoutText(width, height);
    }

    /**
     * Centers the text on anchor.x and ends it where the arrow begins. Example: anchor (100, 200),
     * text 80x30 and arrow 20x10 give left 60 and top 160. Left and top are clamped into 0..width
     * and 0..height, so an anchor at x 20 puts the text at left 0. A child first becomes visible
     * here.
     */
    private void layoutText(int width, int height) {
        if (bubbleText == null) {
            return;
        }
        int arrowHeight = bubbleArrow == null? 0 : bubbleArrow.getMeasuredHeight();
        int textWidth = bubbleText.getMeasuredWidth();
        int textHeight = bubbleText.getMeasuredHeight();
        int l = Math.min(Math.max(0, anchor.x - textWidth / 2), width);
        int t = Math.min(Math.max(0, anchor.y - textHeight - arrowHeight), height);
        bubbleText.layout(l, t, l + textWidth, t + textHeight);
        bubbleText.setVisibility(View.VISIBLE);
    }

    /**
     * Centers the arrow on anchor.x with its bottom at anchor.y, clamped the same way as the text.
     */
    private void layoutArrow(int width, int height) {
        if (bubbleArrow == null) {
            return;
        }
        int arrowWidth = bubbleArrow.getMeasuredWidth();
        int arrowHeight = bubbleArrow.getMeasuredHeight();
        int l = Math.min(Math.max(0, anchor.x - arrowWidth / 2), width);
        int t = Math.min(Math.max(0, anchor.y - arrowHeight), height);
        bubbleArrow.layout(l, t, l + arrowWidth, t + arrowHeight);
        bubbleArrow.setVisibility(View.VISIBLE);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bubble_view, this, true);

        bubbleText = findViewById(R.id.bubble_text);
        bubbleArrow = findViewById(R.id.bubble_arrow);

        if (bubbleText != null) bubbleText.setVisibility(View.INVISIBLE);
        if (bubbleArrow != null) bubbleArrow.setVisibility(View.INVISIBLE);
    }

    public void setAnchorPoint(int anchorX, int anchorY) {
        anchor.set(anchorX, anchorY);
        requestLayout();
    }

    public void setBubbleText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        bubbleText.setText(text);
        requestLayout();
    }

    /**
     * 在指定位置显示气泡
     *
     * @param x X坐标
     * @param y Y坐标
     * @param duration 显示时长，为-1时不自动隐藏
     */
    public void showAt(int x, int y, long duration) {
        // Both children are hidden first, so they appear only after the next layout positions them
        // at the new anchor.
        if (bubbleText != null) bubbleText.setVisibility(View.INVISIBLE);
        if (bubbleArrow != null) bubbleArrow.setVisibility(View.INVISIBLE);
        anchor.set(x, y);
        requestLayout();
        setVisibility(View.VISIBLE);
        removeCallbacks(hideRunnable);
        // A duration of -1 keeps the bubble up until something else hides it; the removeCallbacks
        // above has still cancelled any pending hide.
        if (duration == -1) return;
        postDelayed(hideRunnable, duration);
    }
}
