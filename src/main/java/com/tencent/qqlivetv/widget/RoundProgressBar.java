/*
 * Draws a ring chart: a value and unit centred on one line, a label below them, a grey background
 * circle and a coloured arc whose sweep is the progress fraction. The constructor reads colours,
 * text sizes and stroke width from styled attributes, and init then loads the unit and label
 * strings and prepares the two paints. onMeasure derives the shared center and radius, which
 * onDraw uses to place both the text and the ring. Progress is either set directly through
 * setProgress, clamped to 0..1, or stepped by the main-looper handler, which calls advanceProgress
 * for each REFRESH_MODE message while the state is ON_PROGRESS.
 */
package com.tencent.qqlivetv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;

/**
 * 圆环图
 */
public class RoundProgressBar extends View {
    /**
     * 当前进度
     */
    private float progress = 0;

    /**
     * Upper bound for the stepped animation: advanceProgress switches the state to STOP once
     * progress goes past it. It starts at 0.
     */
    private float progressLimit = 0;

    /**
     * 进度的颜色
     */
    private int progressColor;

    /**
     * 圆环的颜色
     */
    private int ringBgColor;

    /**
     * 空闲空间的值
     */
    private String availableValue;

    /**
     * 数据单位
     */
    private String dataUnit;

    /**
     * 可用空间标签
     */
    private String availableSpaceLabel;

    /**
     * 空闲空间的值字体尺寸
     */
    private float valueTextSize;

    /**
     * 空闲空间的值字体颜色
     */
    private int valueColor;

    /**
     * Pixel centre used for both x and y. onMeasure derives it from the measured width alone, so
     * the drawing assumes a square view.
     */
    private int center = 0;
    private int radius = 0;

    /**
     * unitWidth is measured once in init at labelTextSize. valueWidth is measured again on every
     * draw, because availableValue can change.
     */
    private float unitWidth = 0;
    private float valueWidth = 0;

    /**
     * Left x of the value and unit text, recomputed in each onDraw so that the pair stays centred.
     */
    private float unitX = 0;
    private float valueX = 0;

    /**
     * 空闲空间标签字体尺寸
     */
    private float labelTextSize;

    /**
     * 空闲空间标签字体颜色
     */
    private int labelColor;

    /**
     * 圆环宽度
     */
    private float strokeWidth;

    /**
     * 刷新动画
     */
    private static final int REFRESH_MODE = 21;

    /**
     * 是否绘制圆环
     */
    private boolean drawRing = true;

    /**
     * 圆环画笔
     */
    private Paint ringPaint;

    /**
     * 文字画笔
     */
    private Paint textPaint;

    /**
     * 暂停标记
     */
    private static final int STOP = 2;

    /**
     * 进度转移标记
     */
    private static final int ON_PROGRESS = 1;

    /**
     * 动画状态
     */
    private int animationState = ON_PROGRESS;


    /**
     * Runs on the main looper. Each REFRESH_MODE message either steps the progress or stops the
     * loop, depending on animationState, and other message codes are ignored. Returning true marks
     * the message as handled.
     */
    private Handler animHandler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == REFRESH_MODE) {
            switch (animationState) {
                case ON_PROGRESS:
                    advanceProgress();
                    break;
                case STOP:
                    stopAnimation();
                    break;
                default:
            }
        }
        return true;
    });

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // Attributes are read by their position in the RoundProgressBar styleable, and the
        // defaults apply when an attribute is absent. The text sizes default to raw pixel values
        // of 100 and 40, and the stroke width to 8.
        ringBgColor = typedArray.getColor(5, 0x99ffffff);
        progressColor = typedArray.getColor(6, 0xffffffff);

        valueColor = typedArray.getColor(0, 0xffffffff);
        valueTextSize = typedArray.getDimension(1, 100);
        labelColor = typedArray.getColor(3, 0x99ffffff);
        labelTextSize = typedArray.getDimension(4, 40);

        strokeWidth = typedArray.getDimension(7, 8);

        // The array is recycled before init runs, which is fine because init only uses fields that
        // have already been copied out of it.
        typedArray.recycle();

        init(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init(Context context) {
        dataUnit = context.getResources().getString(ResourceHelper.getStringResId(context, "clear_space_data_unit"));
        availableSpaceLabel = context.getResources().getString(ResourceHelper.getStringResId(context, "clear_space_available_space"));
        // Placeholder text shown until setAvailableValue replaces it.
        availableValue = "220";
        // 圆环画笔
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true); // 平滑
        ringPaint.setDither(true);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setStrokeWidth(0);
        textPaint.setAntiAlias(true); // 平滑
        textPaint.setDither(true);

        // The paint is set to the label size before measuring because onDraw draws the unit after
        // switching to labelTextSize. This keeps unitWidth consistent with how the unit is drawn.
        textPaint.setTextSize(labelTextSize);

        unitWidth = textPaint.measureText(dataUnit);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制中间文字
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(valueColor);
        textPaint.setTextSize(valueTextSize);
        valueWidth = textPaint.measureText(availableValue);

        valueX = center - (unitWidth + valueWidth + strokeWidth) / 2;
        // The baseline sits strokeWidth above the centre, while the label's baseline sits
        // labelTextSize + strokeWidth below it, so the two lines do not overlap.
        canvas.drawText(availableValue, valueX, center - strokeWidth, textPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(labelTextSize);
        textPaint.setColor(labelColor);
        // CENTER alignment lets the label centre itself on center whatever its width. The
        // alignment is switched back to LEFT for the unit, because unitX is a left edge.
        canvas.drawText(availableSpaceLabel, center, center + labelTextSize + strokeWidth, textPaint); // 绘制空闲存储空间字样


        textPaint.setTextAlign(Paint.Align.LEFT);
        unitX = center + (valueWidth - unitWidth + strokeWidth) / 2;
        canvas.drawText(dataUnit, unitX, center - strokeWidth, textPaint); // 绘制空闲存储空间单位


        if (drawRing) {
            // 绘制圆环背景
            ringPaint.setColor(ringBgColor);
            ringPaint.setStrokeWidth(strokeWidth);
            // The background is a full circle. Its radius is inset by half the stroke in
            // onMeasure, so the stroke stays inside the view bounds.
            canvas.drawCircle(center, center, radius, ringPaint);

            // 绘制进度环
            ringPaint.setStrokeWidth(strokeWidth); // 线宽
            ringPaint.setColor(progressColor);
            RectF oval = new RectF(center - radius, center - radius, center
                    + radius, center + radius); // 用于定义的圆弧的形状和大小的界限

            // The draw filter is set on the canvas on every draw, just before the arc.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise by 360 * progress.
            // For example, progress 0.25 gives 90 degrees, ending at 3 o'clock. Passing false for
            // useCenter draws only the stroked edge.
            canvas.drawArc(oval, -90, 360 * progress, false, ringPaint); // 根据进度画圆弧
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a measured width of 300 gives 149.5, which truncates to 149. With strokeWidth
        // 8, radius = (int)(149 - 4) = 145.
        center = (int) (getMeasuredWidth() / 2.0 - 0.5);
        radius = (int) (center - strokeWidth / 2.0f);
    }

    /**
     * 获取进度
     */
    public synchronized float getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(float val) {
        // Values at or below 0 become 0 and values above 1 become 1, matching the 0..1 fraction
        // that onDraw multiplies by 360.
        float value = val;
        if (value <= 0) {
            value = 0;
        }
        if (value > 1) {
            value = 1;
        }
        progress = value;
        // postInvalidate allows the call from a non-UI thread, and synchronized pairs the write
        // with getProgress.
        this.postInvalidate(); // 重新绘制进度
    }

    /**
     * Does not invalidate, so the new value appears at the next redraw, for example the next
     * setProgress call.
     */
    public void setAvailableValue(int value) {
        availableValue = String.valueOf(value);
    }


    private void advanceProgress() {
        // Adds 0.02 per step without clamping. With progressLimit 0.5 and a start at 0, progress
        // passes 0.5 after about 26 steps (about 0.52), and the state becomes STOP.
        progress += 0.02;
        if (progress > progressLimit) {
            animationState = STOP;
        }
        postInvalidate();
        // Removing any queued message before sending keeps at most one REFRESH_MODE message
        // pending. The zero delay runs the next step on the following loop turn. After STOP, that
        // next message reaches stopAnimation and the chain ends.
        animHandler.removeMessages(REFRESH_MODE);
        Message msg = animHandler.obtainMessage(REFRESH_MODE);
        animHandler.sendMessageDelayed(msg, 0);
    }

    private void stopAnimation() {
        // Clears any queued refresh. animationState stays STOP, so any later REFRESH_MODE message
        // also lands here.
        animHandler.removeMessages(REFRESH_MODE);
    }

}
