/*
 * Draws text, with an optional icon, inside the bounds of a CanvasDrawable, building a
 * StaticLayout lazily and scrolling it as a marquee when asked. Setters only mark the layout dirty
 * and invalidate; buildLayout runs on the next draw or measure, computes the measured size and
 * tries startMarquee. The marquee needs MARQUEE ellipsize and a single line wider than its limit,
 * and it runs only while visible and focused or selected. A Scroller, Handler-based below API 16
 * and Choreographer-based otherwise, advances an offset; drawContent reads it to shift the line
 * and draw a second copy. State changes update the colour and start or stop the marquee.
 */
package com.tencent.qqlivetv.arch.yjcanvas;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.Gravity;

import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjviewutils.StaticLayoutCompat;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.lang.ref.WeakReference;

/**
 * 文本对象
 */

public class TextCanvas extends CanvasDrawable implements Animatable, Drawable.Callback {
    /**
     * layout is what drawContent paints; nextLayout is the alternate that startMarquee and
     * stopMarquee swap in and out according to marqueeState.
     */
    private StaticLayout layout;
    private StaticLayout nextLayout;
    private CharSequence text;
    private ColorStateList textColors;
    private Drawable icon;

    /**
     * Set by anything that affects the layout; buildLayout clears it and rebuilds, so setters
     * never lay out text directly.
     */
    private boolean dirty = false;
    /**
     * -1 means no limit; a non-negative fixedWidth overrides it in buildLayout.
     */
    private int maxWidth = -1;

    /**
     * -1 means unset; buildLayout uses line-limited ellipsizing only for values above 1, and
     * height clamping treats unset as one line.
     */
    private int maxLines = -1;
    private int minLines = -1;

    private int fixedWidth = -1;
    private int fixedHeight = -1;
    /**
     * textWidth is the first line's width, refreshed only for MARQUEE; textX and textY are where
     * the layout's top-left is drawn.
     */
    private int textWidth, textX, textY;
    //行间距
    private float spacingAdd = 0;

    //行高倍数
    private float spacingMult = 1;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private TextUtils.TruncateAt ellipsize = null;

    private int measuredWidth = 0;
    private int measuredHeight = 0;

    //marquee repeat limit (default = 3)
    private int repeatLimit = 3;

    private Scroller scroller;
    private static final int NEXT_LAYOUT_NONE = 0;
    private static final int NEXT_LAYOUT_PREPARED = 1;
    private static final int NEXT_LAYOUT_SHOWN = 2;
    private int marqueeState = NEXT_LAYOUT_NONE;

    private int gravity = 0;
    private boolean selected;
    private boolean focused;

    /**
     * Borrowed from DrawableCache and handed back in recycle; it starts out white.
     */
    private final TextPaint paint;

    public TextCanvas() {
        paint = DrawableCache.obtainTextPaint();
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        // Building lazily here means several setter calls cost a single rebuild.
        if (dirty) {
            buildLayout();
        }
        if (layout == null) {
            return;
        }
        if (icon != null) {
            // The icon is drawn before the clip and translation, across the bounds it was given.
            icon.draw(canvas);
        }
        final int saveCount = canvas.save();
        //clip canvas
        canvas.clipRect(getBounds());
        canvas.translate(textX, textY);
        //如果配置了ellipsize为跑马灯，并且需要跑马灯的时候
        if (scroller != null && scroller.isScrolling()) {
            // While scrolling, the text moves left by the scrolled amount; getParagraphDirection
            // returns 1 or -1, so right-to-left text moves the other way.
            float dx = -scroller.getScrolled();
            canvas.translate(dx * layout.getParagraphDirection(0), 0);
        }
        layout.draw(canvas);

        // Once scrolling passes startOffset, a second copy is drawn loopOffset further along, on
        // top of the scroll shift, so the start of the line follows its end into view.
        if (scroller != null && scroller.isPastStart()) {
            final float dx = scroller.getLoopOffset();
            canvas.translate(dx * layout.getParagraphDirection(0), 0);
            layout.draw(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    private void updateTextPosition() {
        if (getBounds().isEmpty() || TextUtils.isEmpty(text)) {
            return;
        }
        // Empty bounds or text leave the previous position; the measured size read below calls
        // buildLayout, so positioning can rebuild the layout at once.
        textX = getBounds().left;
        textY = getBounds().top;

        if (gravity == Gravity.CENTER) {
            if (getMeasuredWidth() < getBounds().width()) {
                // Centering applies only for exactly Gravity.CENTER. Example: bounds left 10,
                // width 300 and measured width 100 give textX = 110.
                textX = (getBounds().width() - getMeasuredWidth()) / 2 + getBounds().left;
            }
            // Vertical centering follows the same rule, so text taller than the bounds stays at
            // the top and is clipped.
            if (getMeasuredHeight() < getBounds().height()) {
                textY = (getBounds().height() - getMeasuredHeight()) / 2 + getBounds().top;
            }
        }
    }

    public void setGravity(int value) {
        // No invalidate here; the new position shows on the next draw.
        gravity = value;
        updateTextPosition();
    }

    public void setText(CharSequence value) {
        // Clearing the text stops any marquee and also drops maxWidth and the fixed sizes, so
        // later text starts with no width limit.
        if (value == null) {
            if (scroller != null && (scroller.isWaiting() || scroller.isScrolling())) {
                stopMarquee();
            }
            text = null;
            layout = null;
            maxWidth = -1;
            fixedWidth = -1;
            fixedHeight = -1;
            dirty = true;
        } else if (text != null && value.getClass() != text.getClass() || !TextUtils.equals(value, text)) {
            text = value;
            dirty = true;
            if (isVisible()) {
                invalidate();
            }
            updateTextPosition();
        }
    }

    public void setIcon(Drawable icon) {
        if (icon != this.icon) {
            this.icon = icon;
            if (this.icon != null) {
                this.icon.setCallback(this);
                this.icon.setBounds(getBounds());
            }
            invalidate();
        }
    }

    @Override
    protected void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        // Changed bounds stop the marquee and mark the layout dirty, so the next buildLayout
        // recomputes sizes and restarts the marquee if it is still needed; positioning runs before
        // dirty is set and uses the current layout's size.
        if (scroller != null && (scroller.isWaiting() || scroller.isScrolling())) {
            stopMarquee();
        }
        updateTextPosition();
        if (icon != null) {
            icon.setBounds(bounds);
        }
        dirty = true;
    }

    private void buildLayout() {
        if (dirty) {
            dirty = false;

            //如果当前正在进行跑马灯效果，则停止
            if (scroller != null && (scroller.isWaiting() || scroller.isScrolling())) {
                stopMarquee();
            }

            // A fixed width wins over maxWidth; when both are -1 there is no width limit.
            int width = fixedWidth < 0 ? maxWidth : fixedWidth;

            if (TextUtils.isEmpty(text)) {
                layout = null;
            } else {
                // More than one line with a width goes through StaticLayoutCompat with maxLines;
                // unset maxLines with a width wraps at that width; every other case lays out at
                // width 1048576 and ellipsizes at width, or at 1048576 when width is negative.
                if (maxLines > 1 && width > 0) {
                    layout = StaticLayoutCompat.createStaticLayout(text, 0,
                            text.length(), paint, width, alignment, spacingMult, spacingAdd,
                            false, ellipsize, width, maxLines);
                } else if (maxLines == -1 && width > 0) {
                    layout = new StaticLayout(text, 0, text.length(), paint, width, alignment,
                            spacingMult, spacingAdd, false, ellipsize, width);
                } else {
                    layout = new StaticLayout(text, 0, text.length(), paint, 1048576,
                            alignment, spacingMult, spacingAdd, false, ellipsize, width < 0 ? 1048576 : width);
                }
            }

            // The measured width is the first line's width, capped at width. Example: a 420 px
            // first line with a 300 px limit measures 300.
            measuredWidth = (layout == null || layout.getLineCount() == 0) ? 0 : (int) layout
                    .getLineWidth(0);
            if (width >= 0 && width < measuredWidth) {
                measuredWidth = width;
            }

            // The height comes from the layout or fixedHeight and is then clamped between the
            // minLines and maxLines heights; with both unset that is exactly one line. Example:
            // line height 30, maxLines 3 and layout height 60 stay at 60.
            if (fixedHeight < 0) {
                measuredHeight = (layout == null) ? 0 : layout.getHeight();
            } else {
                measuredHeight = fixedHeight;
            }
            measuredHeight = Math.max(measuredHeight, getMinHeight());
            measuredHeight = Math.min(measuredHeight, getMaxHeight());

            nextLayout = null;
            if (isVisible()) {
                invalidate();
            }

            //如果是跑马灯，需要再设置一些参数
            if (ellipsize == TextUtils.TruncateAt.MARQUEE) {
                // textWidth is only refreshed here, so shouldScroll sees a current value only
                // under MARQUEE.
                textWidth = layout != null ? (int) layout.getLineWidth(0) : 0;
            }
            // startMarquee returns at once unless ellipsize is MARQUEE, so calling it on every
            // rebuild costs little.
            startMarquee();
        }
    }

    private void invalidateLayout() {
        dirty = true;
        if (isVisible()) {
            invalidate();
        }
    }

    public CharSequence getText() {
        return text;
    }

    public void setTextSizeDp(float sizeDp) {
        setTextSizePx(DensityUtils.spToPx(sizeDp));
    }

    void setTextSizePx(float sizePx) {
        // Only a different size triggers a relayout.
        if (!TvVideoUtils.isFloatEqual(paint.getTextSize(), sizePx)) {
            paint.setTextSize(sizePx);
            invalidateLayout();
        }
    }

    public ColorStateList getTextColors() {
        return textColors;
    }

    public void setTextColors(ColorStateList colors) {
        // A null list is ignored and keeps the current colours.
        if (colors != null) {
            textColors = colors;
            updateColor();
        }
    }

    public void setTextColor(@ColorInt int color) {
        textColors = ColorStateList.valueOf(color);
        updateColor();
    }

    private int currentColor;

    private void updateColor() {
        ColorStateList colors = textColors;
        // The colour is picked for the current state set, 0 when nothing matches; the paint and
        // the invalidation happen only on a change.
        int newColor = colors.getColorForState(getStateSet(), 0);

        final boolean colorChanged = (newColor != currentColor);
        if (colorChanged) {
            currentColor = newColor;
            paint.setColor(currentColor);
        }

        if (colorChanged && isVisible()) {
            invalidate();
        }
    }

    int getMeasuredWidth() {
        // Measuring first runs any pending rebuild, so the returned values match the current
        // settings.
        buildLayout();
        return measuredWidth;
    }

    int getMeasuredHeight() {
        buildLayout();
        return measuredHeight;
    }

    public int getDisplayWidth() {
        return DensityUtils.pxToDp(getMeasuredWidth());
    }

    public int getDisplayHeight() {
        return DensityUtils.pxToDp(getMeasuredHeight());
    }

    public void setMaxWidthDp(int maxWidthDp) {
        // -1 passes through unconverted, so it still means no limit.
        setMaxWidthPx(maxWidthDp != -1 ? DensityUtils.dpToPx((float) maxWidthDp) : -1);
    }

    void setMaxWidthPx(int maxWidthPx) {
        if (maxWidth != maxWidthPx) {
            maxWidth = maxWidthPx;
            invalidateLayout();
        }
    }

    public void setMaxLines(int value) {
        if (maxLines != value) {
            maxLines = value;
            invalidateLayout();
        }
    }

    private int getMinHeight() {
        return getLineHeight() * (minLines < 0 ? 1 : minLines);
    }

    private int getMaxHeight() {
        return getLineHeight() * (maxLines < 0 ? 1 : maxLines);
    }

    private int getLineHeight() {
        // The font's interline spacing scaled by spacingMult plus spacingAdd, truncated. Example:
        // 24 * 1.5 + 2 = 38.
        return (int) (paint.getFontMetricsInt(null) * spacingMult + spacingAdd);
    }

    public void setEllipsize(TextUtils.TruncateAt value) {
        if (ellipsize != value) {
            ellipsize = value;
            invalidateLayout();
        }
    }

    @Override
    public boolean isStateful() {
        // Stateful under MARQUEE, because selection starts and stops the scroll, or when the
        // colours depend on state.
        return (ellipsize == TextUtils.TruncateAt.MARQUEE
                || (textColors != null && textColors.isStateful()));
    }

    @Override
    protected boolean onStateChanged(int[] state) {
        if (textColors != null && textColors.isStateful()) {
            updateColor();
        }
        //是否跑马灯，由selected状态控制
        final boolean select = this.selected;
        boolean sel = false;
        boolean focus = false;
        for (int stateValue : state) {
            if (stateValue == android.R.attr.state_selected) {
                sel = true;
            } else if (stateValue == android.R.attr.state_focused) {
                focus = true;
            }
        }
        this.selected = sel;
        this.focused = focus;

        // Only a selection change matters for the marquee; a focus change alone updates focused
        // but neither starts nor stops scrolling, and a colour change alone still returns false.
        if (this.selected != select && ellipsize == TextUtils.TruncateAt.MARQUEE) {
            if (this.selected) {
                //进行一次layout
                buildLayout();
                //尝试开启跑马灯
                startMarquee();
            } else {
                //尝试停止跑马灯
                stopMarquee();
            }
            return true;
        }
        return false;
    }

    public boolean isFocused() {
        return this.focused;
    }

    public boolean isSelected() {
        return this.selected;
    }

    /**
     * 显示layout，是否显示跑马灯效果
     */
    private void startMarquee() {
        if (ellipsize != TextUtils.TruncateAt.MARQUEE || layout == null) {
            return;
        }
        if ((scroller == null || scroller.isIdle())//未处于跑马灯状态
                && isVisible()//显示
                && (isFocused() || isSelected())//聚焦或者选中了
                && layout.getLineCount() == 1//内容就一行
                && shouldScroll()//文本内容超宽了
                ) {
            // A prepared alternate layout is swapped in and marked shown before scrolling starts;
            // stopMarquee swaps it back.
            if (marqueeState == NEXT_LAYOUT_PREPARED) {
                marqueeState = NEXT_LAYOUT_SHOWN;
                StaticLayout tmp = layout;
                layout = nextLayout;
                nextLayout = tmp;
                invalidate();
            }

            // The scroller is created once, on first need, and reused afterward.
            if (scroller == null) {
                scroller = createScroller();
            }
            scroller.startDelayed(repeatLimit);
        }
    }

    private void stopMarquee() {
        if (scroller != null && !scroller.isIdle()) {
            scroller.stop();
        }
        if (marqueeState == NEXT_LAYOUT_SHOWN) {
            //恢复原布局
            marqueeState = NEXT_LAYOUT_PREPARED;
            StaticLayout tmp = nextLayout;
            nextLayout = layout;
            layout = tmp;
            invalidate();
        }
    }

    private Scroller createScroller() {
        // From API 16 Choreographer paces scrolling by frame time; older versions use a Handler
        // with a fixed frame delay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return new HandlerScroller(this);
        } else {
            return new ChoreographerScroller(this);
        }
    }

    private boolean shouldScroll() {
        // The limit is maxWidth when set, else the bounds width; text no wider than that never
        // scrolls. Example: a 500 px line in 300-wide bounds scrolls.
        final int height = maxWidth > 0 ? maxWidth : getBounds().width();
        return height > 0 && textWidth > height;
    }

    @Override
    public void start() {
        // Ignored unless MARQUEE and the scroller is idle; the rebuild and start happen only while
        // focused or selected.
        if (ellipsize != TextUtils.TruncateAt.MARQUEE || (scroller != null && !scroller.isIdle())) {
            return;
        }
        if (isFocused() || isSelected()) { //尝试进行跑马灯效果
            buildLayout();
            startMarquee();
        }
    }

    @Override
    public void stop() {
        stopMarquee();
    }

    @Override
    public boolean isRunning() {
        // Counts the start delay and the first-loop phase as running, not only active scrolling.
        return scroller != null && (scroller.isWaiting() || scroller.isScrolling());
    }

    public void setMarqueeRepeatLimit(int value) {
        // Used at the next start. Example: 3 runs passes at counts 3, 2 and 1 and stops on
        // reaching 0; 0 stops at once; a negative count is never decremented, so scrolling repeats
        // until stopped.
        repeatLimit = value;
    }

    /**
     * 获取基准线偏移量
     */
    public int getBaselineOffset(@NonNull Rect r) {
        // Distance from the bottom of the drawn glyphs to the font descent, measured over the
        // whole layout text; r receives those text bounds and is overwritten.
        if (layout == null || TextUtils.isEmpty(layout.getText())) {
            return 0;
        }
        String layoutText = layout.getText().toString();
        paint.getTextBounds(layoutText, 0, layoutText.length(), r);
        return paint.getFontMetricsInt().descent - r.bottom;
    }

    /**
     * 释放资源
     */
    @Override
    public void recycle() {
        // Hands the borrowed paint back to DrawableCache.
        DrawableCache.recycleTextPaint(paint);
    }

    @Override
    public void setVisible(boolean value) {
        // Visibility is read before super changes it, so only a real change starts or stops the
        // marquee.
        final boolean visible = isVisible();
        super.setVisible(value);
        if (visible == value) {
            return;
        }
        if (value) {
            startMarquee();
        } else {
            stopMarquee();
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        invalidate();
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long time) {
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
    }

    /**
     * Phases run idle, then waiting through the start delay and first-loop pause, then scrolling;
     * drawContent reads only the scrolled amount, the loop offset and the phase checks.
     */
    private static interface Scroller {
        void stop();

        void startDelayed(int repeat);

        float getScrolled();

        float getLoopOffset();

        boolean isPastStart();

        boolean isScrolling();

        boolean isWaiting();

        boolean isIdle();
    }

    /**
     * api16以下的滑动处理，使用Handler
     */
    private static final class HandlerScroller extends Handler implements Scroller {

        /**
         * Timings in milliseconds: 500 before a run, 1200 as the pause at each end of a pass, 33
         * between frames.
         */
        private static final int START_DELAY = 500;
        private static final int SWING_DELAY = 1200;
        private static final int FRAME_DELAY = 33;
        private static final byte PHASE_IDLE = 0;
        private static final byte PHASE_WAITING = 1;
        private static final byte PHASE_FIRST_LOOP = 2;
        private static final byte PHASE_LOOPING = 3;

        private static final int MSG_START = 1;
        private static final int MSG_FRAME = 2;
        private static final int MSG_RENEW = 3;
        private static final int MSG_START_DELAY = 4;

        private final WeakReference<TextCanvas> owner;
        private byte phase = PHASE_IDLE;
        private final float frameStep;

        private float limitOffset, startOffset, loopOffset, pauseOffset;

        float resetOffset;

        float scrolled;
        private int repeatCount;

        HandlerScroller(TextCanvas canvas) {
            // frameStep is the pixels added per frame message: 30 times density, divided by 33.
            // Example: density 2 gives 60/33, about 1.82 px.
            final float speed = 30 * canvas.getContext().getResources().getDisplayMetrics().density;
            frameStep = speed / FRAME_DELAY;
            owner = new WeakReference<>(canvas);
        }

        @Override
        public void handleMessage(Message msg) {
            // Flow: startDelayed posts MSG_START_DELAY; startScrolling posts MSG_START after the
            // pause; MSG_START switches to looping and ticks; ticks repost MSG_FRAME until
            // limitOffset, then MSG_RENEW after the pause starts the next pass with one repeat
            // fewer.
            switch (msg.what) {
                case MSG_START:
                    phase = PHASE_LOOPING;
                    tick();
                    break;

                case MSG_FRAME:
                    tick();
                    break;

                case MSG_RENEW:
                    // A renew that arrives when the phase is no longer looping is ignored.
                    if (phase == PHASE_LOOPING) {
                        if (repeatCount >= 0) {
                            --repeatCount;
                        }
                        startScrolling(repeatCount);
                    }
                    break;

                case MSG_START_DELAY:
                    startScrolling(msg.arg1);
                    break;
                default:
                    break;
            }
        }

        public void tick() {
            if (phase != PHASE_LOOPING) {
                return;
            }
            // Dropping pending frames first keeps at most one frame message queued.
            removeMessages(MSG_FRAME);

            TextCanvas canvas = owner.get();
            // If the owner is gone or has neither focus nor selection, no further frame is posted.
            if (canvas == null || (!canvas.isFocused() && !canvas.isSelected())) {
                return;
            }

            scrolled += frameStep;

            // Reaching the limit clamps the offset and waits for the renew instead of the next
            // frame.
            if (scrolled > limitOffset) {
                scrolled = limitOffset;
                sendEmptyMessageDelayed(MSG_RENEW, SWING_DELAY);
            } else {
                sendEmptyMessageDelayed(MSG_FRAME, FRAME_DELAY);
            }

            canvas.invalidate();
        }

        @Override
        public void stop() {
            // Every pending message is removed before resetting, so no queued step can restart
            // scrolling.
            removeMessages(MSG_START_DELAY);
            removeMessages(MSG_START);
            removeMessages(MSG_FRAME);
            removeMessages(MSG_RENEW);
            resetScroll();
            phase = PHASE_IDLE;
        }

        private void resetScroll() {
            scrolled = 0;
            TextCanvas canvas = owner.get();
            if (canvas != null) {
                canvas.invalidate();
            }
        }

        @Override
        public void startDelayed(int repeat) {
            removeMessages(MSG_START_DELAY);
            removeMessages(MSG_START);
            removeMessages(MSG_FRAME);
            removeMessages(MSG_RENEW);

            phase = PHASE_WAITING;

            Message message = obtainMessage();
            message.what = MSG_START_DELAY;
            message.arg1 = repeat;
            sendMessageDelayed(message, START_DELAY);
        }

        public void startScrolling(int repeat) {
            // A count of 0 ends the marquee fully, resetting the offset to the start.
            if (repeat == 0) {
                stop();
                return;
            }
            repeatCount = repeat;
            TextCanvas canvas = owner.get();
            // Without an owner or a layout, nothing is computed and the phase is left as it was.
            if (canvas == null || canvas.layout == null) {
                return;
            }

            phase = PHASE_FIRST_LOOP;
            scrolled = 0;
            final int measuredWidth = canvas.measuredWidth;
            final int textWidth = canvas.textWidth;
            final float initialOffset = measuredWidth / 3.0f;
            // Example: measuredWidth 300 and textWidth 600 give initialOffset 100, startOffset
            // 400, limitOffset 700 and loopOffset 700; at the limit the first copy sits at -700
            // and the second at 0, exactly where the line began.
            startOffset = textWidth - measuredWidth + initialOffset;
            limitOffset = startOffset + measuredWidth;
            loopOffset = textWidth + initialOffset;
            pauseOffset = textWidth + measuredWidth / 6.0f;
            resetOffset = textWidth + startOffset + textWidth;
            canvas.invalidate();
            sendEmptyMessageDelayed(MSG_START, SWING_DELAY);
        }

        @Override
        public float getScrolled() {
            return scrolled;
        }

        @Override
        public float getLoopOffset() {
            return loopOffset;
        }

        @Override
        public boolean isPastStart() {
            return phase == PHASE_LOOPING && scrolled > startOffset;
        }

        @Override
        public boolean isScrolling() {
            return phase == PHASE_LOOPING;
        }

        @Override
        public boolean isWaiting() {
            return phase == PHASE_WAITING || phase == PHASE_FIRST_LOOP;
        }

        @Override
        public boolean isIdle() {
            return phase == PHASE_IDLE;
        }
    }

    /**
     * 16之后首选Choreographer，协助对绘制的计划。移动频率设备刷新率。
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static final class ChoreographerScroller implements Scroller {

        private static final byte PHASE_IDLE = 0;
        private static final byte PHASE_WAITING = 1;
        private static final byte PHASE_FIRST_LOOP = 2;
        private static final byte PHASE_LOOPING = 3;


        private final WeakReference<TextCanvas> owner;
        private byte phase = PHASE_IDLE;

        private final Choreographer choreographer;
        private final float speed;

        private float limitOffset, startOffset, loopOffset, resetOffset, pauseOffset;

        private float scrolled;
        private int repeatCount;

        private long lastFrameTime;

        ChoreographerScroller(TextCanvas canvas) {
            // speed is in pixels per second, 30 times density, and onFrame scales it by the
            // elapsed milliseconds. Example: density 2 and a 16 ms frame add 0.96 px.
            speed = 30 * canvas.getContext().getResources().getDisplayMetrics().density;
            owner = new WeakReference<>(canvas);
            choreographer = Choreographer.getInstance();
        }

        public long toMillis(long nanos) {
            return nanos / 1000000;
        }

        private Choreographer.FrameCallback scrollFrame = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                onFrame(frameTimeNanos);
            }
        };

        private Choreographer.FrameCallback startFrame = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Seeding lastFrameTime from this same frame makes the first onFrame add nothing.
                phase = PHASE_LOOPING;
                lastFrameTime = toMillis(frameTimeNanos);
                onFrame(frameTimeNanos);
            }
        };

        private Choreographer.FrameCallback endFrame = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Like the Handler version's renew: it takes effect only while looping, and a
                // non-negative count is decremented before the next pass.
                if (phase == PHASE_LOOPING) {
                    if (repeatCount >= 0) {
                        --repeatCount;
                    }
                    startScrolling(repeatCount);
                }
            }
        };

        public void onFrame(long frameTimeNanos) {
            if (phase != PHASE_LOOPING) {
                return;
            }
            // Removing the pending frame first keeps at most one scroll frame posted.
            choreographer.removeFrameCallback(scrollFrame);
            TextCanvas canvas = owner.get();
            if (canvas == null || (!canvas.isFocused() && !canvas.isSelected())) {
                return;
            }
            long now = toMillis(frameTimeNanos);
            long delta = now - lastFrameTime;
            lastFrameTime = now;
            scrolled += delta / 1000.0f * speed;
            if (scrolled > limitOffset) {
                scrolled = limitOffset;
                // At the limit the offset is clamped and the next pass waits 1200 ms.
                choreographer.postFrameCallbackDelayed(endFrame, 1200);
            } else {
                choreographer.postFrameCallback(scrollFrame);
            }
            canvas.invalidate();
        }

        @Override
        public void stop() {
            // All four callbacks are removed, so no posted frame can restart scrolling after the
            // reset.
            choreographer.removeFrameCallback(pendingFrame);
            choreographer.removeFrameCallback(startFrame);
            choreographer.removeFrameCallback(scrollFrame);
            choreographer.removeFrameCallback(endFrame);
            notifyOwner();
            phase = PHASE_IDLE;
        }

        private void notifyOwner() {
            scrolled = 0;
            TextCanvas canvas = owner.get();
            if (canvas != null) {
                canvas.invalidate();
            }
        }

        private int pendingRepeat = 0;

        private Choreographer.FrameCallback pendingFrame = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                startScrolling(pendingRepeat);
            }
        };

        @Override
        public void startDelayed(int repeat) {
            choreographer.removeFrameCallback(pendingFrame);
            choreographer.removeFrameCallback(startFrame);
            choreographer.removeFrameCallback(scrollFrame);
            choreographer.removeFrameCallback(endFrame);
            phase = PHASE_WAITING;
            pendingRepeat = repeat;
            // The pass begins through pendingFrame after 500 ms, with the count held in
            // pendingRepeat.
            choreographer.postFrameCallbackDelayed(pendingFrame, 500);
        }

        public void startScrolling(int repeat) {
            if (repeat == 0) {
                stop();
                return;
            }
            repeatCount = repeat;
            TextCanvas canvas = owner.get();
            if (canvas == null || canvas.layout == null) {
                return;
            }
            phase = PHASE_FIRST_LOOP;
            scrolled = 0;
            final int measuredWidth = canvas.measuredWidth;
            final int textWidth = canvas.textWidth;
            final float initialOffset = measuredWidth / 3.0f;
            startOffset = textWidth - measuredWidth + initialOffset;
            limitOffset = startOffset + measuredWidth;
            loopOffset = textWidth + initialOffset;
            pauseOffset = textWidth + measuredWidth / 6.0f;
            resetOffset = textWidth + startOffset + textWidth;
            canvas.invalidate();
            // Looping begins on the next frame, with no pause before the first pass, unlike the
            // Handler version.
            choreographer.postFrameCallback(startFrame);
        }

        @Override
        public float getScrolled() {
            return scrolled;
        }

        @Override
        public float getLoopOffset() {
            return loopOffset;
        }

        @Override
        public boolean isPastStart() {
            return phase == PHASE_LOOPING && scrolled > startOffset;
        }

        @Override
        public boolean isScrolling() {
            return phase == PHASE_LOOPING;
        }

        @Override
        public boolean isWaiting() {
            return phase == PHASE_WAITING || phase == PHASE_FIRST_LOOP;
        }

        @Override
        public boolean isIdle() {
            return phase == PHASE_IDLE;
        }
    }
}
