/*
 * Draws a rectangular tile with a background, a left logo, a main text and a second line anchored
 * to the bottom, an optional red dot, and a light layer that holds a drawable only while focused.
 * Most visuals come in a normal and a focus variant, and onDrawText chooses between them with
 * isFocused(). onFocusChanged swaps the light drawable. onSizeChanged places everything from the
 * measured text sizes and the two bottom offsets, then hands the red dot to layoutRedDot, whose
 * result depends on textType. clear resets the texts, logos, offsets and textType so a reused view
 * starts from its defaults.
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
import android.view.ViewDebug;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.AnimatableWrapperDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.LightAnimDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

/**
 * Title: 带LOGO的矩形框
 */
public class LogoTextRectLogoView extends SpecifySizeView {

    /**
     * Only the value 5 is tested, in layoutRedDot, where it moves the dot next to the main text;
     * -1 is the value clear restores.
     */
    private int textType = -1; //文字在组件中的布局方式

    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusBackground = new DrawableCanvas();
    private DrawableCanvas leftLogo = new DrawableCanvas();  //左面logo
    private DrawableCanvas focusLeftLogo = new DrawableCanvas();  //左面logo
    protected TextCanvas mainText = new TextCanvas();
    protected TextCanvas subText = new TextCanvas();  //第二行文字
    protected TextCanvas focusSubText = new TextCanvas();  //focus第二行文字
    protected DrawableCanvas redDot = new DrawableCanvas();
    private AnimatableWrapperDrawable light = new AnimatableWrapperDrawable();
    private LightAnimDrawable lightDrawable = null;

    /**
     * Both offsets are measured upward from the bottom edge and are read only when onSizeChanged
     * computes the text bounds.
     */
    private int mainTextOffset = 0; //主文字距底部的偏移
    private int subTextOffset = 0; //第二行文字距底部的偏移

    public LogoTextRectLogoView(Context context) {
        this(context, null);
    }

    public LogoTextRectLogoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoTextRectLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogoTextRectLogoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        addCanvas(background);
        addCanvas(focusBackground);
        addCanvas(leftLogo);
        addCanvas(focusLeftLogo);
        addCanvas(mainText);
        addCanvas(redDot);
        addCanvas(light);
        // If the light resource is missing, lightDrawable stays null and focus then sets a null
        // drawable on light, just as blur does.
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
        // Hidden until setRedDotVisible(true); its bounds are still computed on every size change.
        redDot.setVisible(false);

        mainText.setTextSizeDp(32);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        subText.setTextSizeDp(26);
        subText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        subText.setMarqueeRepeatLimit(-1);
        subText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        focusSubText.setTextSizeDp(26);
        focusSubText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        focusSubText.setMarqueeRepeatLimit(-1);
        focusSubText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public void setLogeTextType(int textType) {
        this.textType = textType;
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        background.setDpBounds(-20, -20, w + 20, h + 20);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean actual) {
        super.onSizeChanged(w, h, actual);
        background.setDpBounds(-20, -20, w + 20, h + 20);
        focusBackground.setDpBounds(-20, -20, 20 + w, h + 20);
        // Both logo canvases cover the whole view rather than a left strip; where the image lands
        // inside depends on the drawable itself.
        leftLogo.setDpBounds(0, 0, w, h);
        focusLeftLogo.setDpBounds(0, 0, w, h);
        light.setDpBounds(0, 0, w, h);

        int redDotWidth = redDot.getDisplayWidth();
        int redDotHeight = redDot.getDisplayHeight();
        // Centers the dot on the view's top-right corner. layoutRedDot replaces these bounds later
        // in this method, using the same corner placement unless textType is 5.
        redDot.setDpBounds(w - redDotWidth / 2, -redDotHeight / 2, w + redDotWidth / 2,
                redDotHeight / 2);

        int mainTextWidth = mainText.getDisplayWidth();
        int mainTextHeight = mainText.getDisplayHeight();
        int mainTextLeft = (w - mainTextWidth) / 2;
        // The text box keeps at least 20 on each side. On w = 260 a 240-wide text gives (260 -
        // 240) / 2 = 10, which becomes 20, so the box is 20..240 and the marquee handles the
        // overflow.
        if (mainTextLeft < 20) {
            mainTextLeft = 20;
        }
        // Bottom-anchored: with h = 96, offset 10 and a text height of 40, the box spans top 46 to
        // bottom 86.
        int mainTextTop = h - mainTextOffset - mainTextHeight;
        mainText.setDpBounds(mainTextLeft, mainTextTop, w - mainTextLeft, h - mainTextOffset);
        // The text box's right edge, w - mainTextLeft, is what lets layoutRedDot attach the dot to
        // the text instead of to the corner.
        layoutRedDot(w - mainTextLeft, mainTextTop, w, h);

        int subTextWidth = subText.getDisplayWidth();
        int subTextHeight = subText.getDisplayHeight();
        // Unlike the main text, the second line has no 20 minimum, so a line wider than the view
        // gets a negative left and extends past both edges.
        int subTextLeft = (w - subTextWidth) / 2;
        int subTextTop = h - subTextOffset - subTextHeight;
        subText.setDpBounds(subTextLeft, subTextTop, w - subTextLeft, h - subTextOffset);
        focusSubText.setDpBounds(subTextLeft, h - subTextOffset - subTextHeight,
                w - subTextLeft, h - subTextOffset);
    }

    /**
     * Computes the dot's final bounds from its measured size. By default it is centered on (w, 0);
     * for example, a 20 x 20 dot on w = 260 gets (250, -10, 270, 10).
     */
    protected void layoutRedDot(int mainTextRight, int mainTextTop, int w, int h) {
        int redDotWidth = redDot.getDisplayWidth();
        int redDotHeight = redDot.getDisplayHeight();

        int left = w - redDotWidth / 2;
        int top = -redDotHeight / 2;
        int right = left + redDotWidth;
        int bottom = top + redDotHeight;
        // With textType 5 and a non-empty main text, the dot is centered on the text box's
        // top-right corner and shifted 10 right. For a right edge of 240 and a top of 46 that
        // gives (240 - 10 + 10, 46 - 10) = (240, 36).
        if (textType == 5
                && !TextUtils.isEmpty(mainText.getText())) {
            left = mainTextRight - redDotWidth / 2 + 10;
            top = mainTextTop - redDotHeight / 2;
            right = left + redDotWidth;
            bottom = top + redDotHeight;
        }
        redDot.setDpBounds(left, top, right, bottom);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The light layer holds a drawable only while focused; clear also drops it, so a reused
        // view starts without it.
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
        // The background is chosen first, then the logo and second line by the same focus test.
        // The light, the main text and the dot are drawn last so they sit over every variant.
        if (isFocused()) {
            focusBackground.drawIfVisible(canvas);
        } else {
            background.drawIfVisible(canvas);
        }

        if (isFocused()) {
            focusLeftLogo.drawIfVisible(canvas);
            focusSubText.drawIfVisible(canvas);
        } else {
            leftLogo.drawIfVisible(canvas);
            subText.drawIfVisible(canvas);
        }

        light.drawIfVisible(canvas);
        mainText.drawIfVisible(canvas);
        redDot.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Normal mode paints exactly what the text mode paints; only the easy mode differs,
        // drawing the background alone.
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        mainText.setText(null);
        subText.setText(null);
        focusSubText.setText(null);
        leftLogo.setDrawable(null);
        focusLeftLogo.setDrawable(null);
        light.setDrawable(null);
        // The offsets and textType go back to their defaults so the next layout bottom-aligns both
        // texts and puts the dot in the corner.
        subTextOffset = 0;
        mainTextOffset = 0;
        textType = -1;
    }

    public void setMainTextWithOffset(CharSequence text, int offset) {
        // Skips the work when neither the text nor the offset changed. Otherwise it updates the
        // accessibility description and calls requestSizeChanged rather than dirty(), since the
        // main text's bounds, and the dot's when textType is 5, are computed only in
        // onSizeChanged.
        if (mainTextOffset != offset || !TextUtils.equals(mainText.getText(), text)) {
            setContentDescription(text);
            mainText.setText(text);
            mainTextOffset = offset;
            requestSizeChanged();
        }
    }

    public void setSubTextWithOffset(CharSequence text, int offset) {
        // The same text goes into both variants so the focus swap in onDrawText does not change
        // the content. The offset is used the next time onSizeChanged runs.
        subText.setText(text);
        focusSubText.setText(text);
        subTextOffset = offset;
        dirty();
    }

    /**
     * Exposed to the view hierarchy debugger, and returns only the main line.
     */
    @ViewDebug.ExportedProperty
    public CharSequence getText() {
        return mainText.getText();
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
    }

    public void setLeftLogo(Drawable drawable) {
        leftLogo.setDrawable(drawable);
    }

    public void setFocusLeftLogo(Drawable drawable) {
        focusLeftLogo.setDrawable(drawable);
    }
}
