/*
 * Draws a fixed-size rectangular button with one centered single-line marquee text, a red-dot
 * badge centered on the top-right corner, and a light layer that holds a drawable only while
 * focused. onSizeChanged lays out the backgrounds, the light, the dot and the text from their
 * measured sizes. onFocusChanged swaps the light drawable in and out. onDrawText picks the focused
 * or normal background, then paints the light, the text and the dot on top.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.AnimatableWrapperDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.LightAnimDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

/**
 * Description:res260*res96的按钮，此按钮规范的文本最多为1行。
 *             文字居中显示，超过1行，靠首位（左右）对齐
 */
public class LogoTextRectW260H96View extends SpecifySizeView {

    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusBackground = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();
    private DrawableCanvas redDot = new DrawableCanvas();
    private AnimatableWrapperDrawable light = new AnimatableWrapperDrawable();
    /**
     * Stays null when the light resource cannot be loaded; focus then leaves the light layer
     * empty.
     */
    private LightAnimDrawable lightDrawable = null;

    public LogoTextRectW260H96View(Context context) {
        this(context, null);
    }

    public LogoTextRectW260H96View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoTextRectW260H96View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogoTextRectW260H96View(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        addCanvas(background);
        addCanvas(focusBackground);
        addCanvas(mainText);
        addCanvas(redDot);
        addCanvas(light);
        Drawable lightBg = DrawableCache.getDrawable(R.drawable.common_light);
        if (lightBg != null) {
            lightDrawable = new LightAnimDrawable(lightBg);
        }

        background.setFillMode(7);
        background.setDrawable(
                DrawableCache.getDrawable(R.drawable.common_view_bg_gray));
        focusBackground.setDrawable(
                DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
        redDot.setDrawable(DrawableCache.getDrawable(R.drawable.red_dot_icon));
        // The badge starts hidden; setRedDotVisible toggles it and also calls dirty().
        redDot.setVisible(false);

        mainText.setTextSizeDp(36);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainText.setMaxLines(1);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // The gray background extends 20 past each edge, e.g. (-20, -20, 280, 116) for a 260 x 96
        // view, and the easy path sets it so easy mode has bounds.
        background.setDpBounds(-20, -20, w + 20, h + 20);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean actual) {
        super.onSizeChanged(w, h, actual);
        background.setDpBounds(-20, -20, w + 20, h + 20);
        focusBackground.setDpBounds(-20, -20, 20 + w, h + 20);
        light.setDpBounds(0, 0, w, h);

        int redDotWidth = redDot.getDisplayWidth();
        int redDotHeight = redDot.getDisplayHeight();
        // Centers the dot on the corner (w, 0); for a 20 x 20 dot on w = 260 that gives (250, -10,
        // 270, 10), half of it outside the view.
        redDot.setDpBounds(w - redDotWidth / 2, -redDotHeight / 2, w + redDotWidth / 2,
                redDotHeight / 2);

        int mainTextWidth = mainText.getDisplayWidth();
        int mainTextHeight = mainText.getDisplayHeight();
        // The text keeps at least 20 on each side. A 300-wide text on w = 260 gives (260 - 300) /
        // 2 = -20, which becomes 20, so the box is 20..240 and the marquee scrolls inside it.
        int mainTextLeft = (w - mainTextWidth) / 2;
        if (mainTextLeft < 20) {
            mainTextLeft = 20;
        }
        // Vertically centered: with h = 96 and a text height of 48 the box runs from 24 to 72.
        int mainTextTop = (h - mainTextHeight) / 2;
        mainText.setDpBounds(mainTextLeft, mainTextTop, w - mainTextLeft, h - mainTextTop);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Light holds a drawable only while focused, and clear also drops it, so a reused view
        // starts without it.
        if (gainFocus) {
            light.setDrawable(lightDrawable);
        } else {
            light.setDrawable(null);
        }
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        background.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Only the background changes with focus; the light, the text and the dot are painted in
        // the same order in both states.
        if (isFocused()) {
            focusBackground.drawIfVisible(canvas);
        } else {
            background.drawIfVisible(canvas);
        }

        light.drawIfVisible(canvas);
        mainText.drawIfVisible(canvas);
        redDot.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        // Only the text and the light are reset; the red dot's visibility and any focus color set
        // through setFocusMainTextColor stay as they were.
        mainText.setText(null);
        light.setDrawable(null);
    }

    public void setMainText(CharSequence text) {
        // Only calls dirty(); the text box is recomputed from the new width when onSizeChanged
        // next runs.
        mainText.setText(text);
        dirty();
    }

    public void setFocusMainTextColor(ColorStateList textColor) {
        mainText.setTextColors(textColor);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusBackground.setDrawable(drawable);
    }

    public void setRedDotVisible(boolean visible) {
        redDot.setVisible(visible);
        dirty();
    }
}
