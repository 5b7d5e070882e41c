/*
 * Draws a one-line menu label from three canvases, painted in the same order in every draw mode:
 * an optional background band, an optional underline, then the text. Setters for text, width range
 * and size type request an actual-size change when the result may differ. onSizeChanged then works
 * out width and height from the text, the range and the size type, ignoring the sizes passed in.
 * That pass stores contentWidth and contentHeight and repositions the underline and background,
 * which read the text bounds and content size it has just set.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.text.TextUtils;

import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

/**
 * 菜单文本视图
 */
public class MenuTextView extends SpecifySizeView {

    private final DrawableCanvas menuBackgroundCanvas = new DrawableCanvas();

    private final TextCanvas textCanvas = new TextCanvas();

    private final DrawableCanvas underlineCanvas = new DrawableCanvas();

    private final Rect paddingRect = new Rect();

    /**
     * Non-positive limits, including this initial Integer.MIN_VALUE, are ignored by onSizeChanged.
     */
    private int maxWidth = Integer.MIN_VALUE;

    private int minWidth = Integer.MIN_VALUE;

    /**
     * Width and height from the last onSizeChanged; the background band is placed from them.
     */
    private int contentWidth;

    private int contentHeight;

    /**
     * true: the width follows the text and the height is the text height; false: 28 of padding on
     * each side and a fixed height of 56.
     */
    private boolean largeSize = true;

    public MenuTextView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        addCanvas(menuBackgroundCanvas);
        addCanvas(textCanvas);
        addCanvas(underlineCanvas);

        textCanvas.setTextSizeDp(32);
        textCanvas.setMaxLines(1);
        textCanvas.setEllipsize(TextUtils.TruncateAt.END);
        setDrawMode(4);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Painting order sets the stacking: background first, underline over it, text on top.
        if (menuBackgroundCanvas.hasDrawable()) {
            menuBackgroundCanvas.drawIfVisible(canvas);
        }
        if (underlineCanvas.hasDrawable()) {
            underlineCanvas.drawIfVisible(canvas);
        }
        textCanvas.drawIfVisible(canvas);
    }

    /**
     * 设置主文本和字体大小，一次性设置
     * 文本尺寸变化时会触发actualSizeChange事件，父视图事件回调需要重新计算大小
     *
     * @param text 字符串
     * @param textSize 文本大小
     */
    public void setTextWithSize(@NonNull String text, @Px int textSize) {
        int oldTextWidth = textCanvas.getDisplayWidth();
        int oldTextHeight = textCanvas.getDisplayHeight();
        textCanvas.setText(text);
        textCanvas.setTextSizeDp(textSize);
        int newTextWidth = textCanvas.getDisplayWidth();
        int newTextHeight = textCanvas.getDisplayHeight();
        // Height matters only in large mode, because small mode uses a fixed height of 56.
        if (newTextWidth != oldTextWidth || (largeSize && newTextHeight != oldTextHeight)) {
            requestActualSizeChanged();
        }
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(@ColorInt int textColor) {
        textCanvas.setTextColor(textColor);
    }

    /**
     * 设置主文本下的横线，可传空
     */
    public void setUnderline(@Nullable Drawable drawable) {
        underlineCanvas.setDrawable(drawable);
        updateUnderlinePosition();
    }

    /**
     * 设置菜单背景，可传空
     */
    public void setMenuBackground(@Nullable Drawable drawable) {
        menuBackgroundCanvas.setDrawable(drawable);
        updateMenuBackgroundPosition();
    }

    @Override
    public void onSizeChanged(int w, int h, boolean changed) {
        // Large mode uses the text height, small mode a fixed 56.
        int contentSizeDp = largeSize ? textCanvas.getDisplayHeight() : 56;
        // The text is measured without the limit an earlier pass set, so a wider range shows more.
        textCanvas.setMaxWidthDp(-1);
        int textWidth = textCanvas.getDisplayWidth();
        // leftOffset is the candidate total width; small mode adds 28 per side before the range is
        // applied, so maxWidth and minWidth bound the whole width, padding included.
        int leftOffset = largeSize ? textWidth : textWidth
                + 28
                + 28;
        if (maxWidth > 0 && leftOffset > maxWidth) {
            leftOffset = maxWidth;
        }
        if (minWidth > 0 && leftOffset < minWidth) {
            leftOffset = minWidth;
        }
        // The padding comes back off, leaving the room for the text. Example, small mode, text
        // width 200, maxWidth 180: 200+56=256, clamped to 180, minus 56 gives 124.
        if (!largeSize) {
            leftOffset -= 28;
            leftOffset -= 28;
        }
        // Text wider than its room is limited to that width, where it is ellipsized or marquees.
        if (leftOffset < textWidth) {
            textCanvas.setMaxWidthDp(leftOffset);
        }
        // A minWidth larger than the text widens the view and the text is centred: large mode,
        // text 100, minWidth 160 gives width 160 with the text from 30 to 130.
        int finalWidth = largeSize ? Math.max(leftOffset, textCanvas.getDisplayWidth())
                : Math.max(leftOffset, textCanvas.getDisplayWidth()) + 28 + 28;
        // The text's vertical position is shifted by half the value getBaselineOffset returns.
        int baselineOffset = textCanvas.getBaselineOffset(paddingRect);
        textCanvas.setDpBounds(
                (finalWidth - textCanvas.getDisplayWidth()) >> 1,
                (contentSizeDp - textCanvas.getDisplayHeight() + baselineOffset) >> 1,
                (textCanvas.getDisplayWidth() + finalWidth) >> 1,
                (textCanvas.getDisplayHeight() + contentSizeDp + baselineOffset) >> 1);

        contentWidth = finalWidth;
        contentHeight = contentSizeDp;

        // The computed size, not w and h, is passed on.
        super.onSizeChanged(finalWidth, contentSizeDp, changed);

        // Must follow setDpBounds and the content size above, since both positions read them.
        updateUnderlinePosition();
        updateMenuBackgroundPosition();
    }

    private void updateUnderlinePosition() {
        if (underlineCanvas.hasDrawable()) {
            Rect textRect = textCanvas.getDpBounds();
            int finalWidth = textCanvas.getDisplayWidth();
            int finalHeight = textCanvas.getDisplayHeight();
            int underlineWidth = underlineCanvas.getDisplayWidth();
            int underlineHeight = underlineCanvas.getDisplayHeight();
            // Centres the underline under the text, 6 below its bottom edge; before any size pass
            // it uses whatever bounds the text has.
            underlineCanvas.setDpBounds(
                    textRect.left + ((finalWidth - underlineWidth) >> 1),
                    textRect.top + finalHeight + 6,
                    textRect.left + ((finalWidth + underlineWidth) >> 1),
                    textRect.top + finalHeight + 6 + underlineHeight);
        }
    }

    private void updateMenuBackgroundPosition() {
        if (menuBackgroundCanvas.hasDrawable()) {
            // A band 96 tall, centred on the content height, reaching 50 past each side in large
            // mode and 20 in small mode; contentHeight 56 gives -20 to 76 vertically.
            if (largeSize) {
                menuBackgroundCanvas.setDpBounds(
                        -50,
                        (contentHeight - 96) >> 1,
                        contentWidth + 50,
                        (contentHeight + 96) >> 1);
            } else {
                menuBackgroundCanvas.setDpBounds(
                        -20,
                        (contentHeight - 96) >> 1,
                        contentWidth + 20,
                        (contentHeight + 96) >> 1);
            }
        }
    }

    /**
     * 设置视图的最大最小范围，非正数表示忽略此数值，范围变化时会触发actualSizeChange事件
     *
     * @param maxWidth 最大宽度，有效值需大于0，非正数则忽略此项限制
     * @param minWidth 最小宽度，有效值需大于0，非正数则忽略此项限制
     */
    public void setWidthRange(int maxWidth, int minWidth) {
        // An inverted range with both limits positive is ignored and the old limits stay, e.g.
        // maxWidth 100 with minWidth 200.
        if (maxWidth > 0 && minWidth > 0 && maxWidth < minWidth) {
            return;
        }
        // Only a real change starts a new size pass.
        if (this.maxWidth != maxWidth || this.minWidth != minWidth) {
            this.maxWidth = maxWidth;
            this.minWidth = minWidth;
            requestActualSizeChanged();
        }
    }

    /**
     * 设置大小类型，类型变化时会触发actualSizeChange事件
     *
     * @param large true，直接显示文本，false，左右padding均为28
     */
    public void setSizeType(boolean large) {
        if (largeSize != large) {
            largeSize = large;
            requestActualSizeChanged();
        }
    }

    /**
     * 设置是否需要跑马灯
     *
     * @param needMarquee true，需要滚动，false（默认），多余省略
     */
    public void setNeedMarquee(boolean needMarquee) {
        if (needMarquee) {
            textCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        } else {
            textCanvas.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

}
