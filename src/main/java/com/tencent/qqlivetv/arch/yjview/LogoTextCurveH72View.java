/*
 * Draws a fixed-height button that shows an optional logo followed by a single-line marquee text,
 * with the two laid out and centered as one block. Styled attributes set three values: the cap on
 * logo size, the cap on text width and the horizontal margin. Construction registers the canvases
 * and styles the text. onSizeChanged measures the logo, caps the text width from what is left,
 * then places the logo and the text. The logo setters call requestSizeChanged and
 * setHorizontalMargin calls requestActualSizeChanged, while setMainText only calls dirty().
 * Drawing chooses the focused or normal background and logo pair by isFocused().
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

/**
 * curve h72 button, support one line marquee text with max-length, support left image
 */
public class LogoTextCurveH72View extends SpecifySizeView {

    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusShadow = new DrawableCanvas();
    private DrawableCanvas logo = new DrawableCanvas();
    private DrawableCanvas focusLogo = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();

    private int logoMaxSize = 48;           //图片最大宽和高(dp)
    private int textMaxWidth = 220;         //文字(跑马灯)的最大长度(dp)
    /**
     * Zero or less means no margin is set, and onSizeChanged then uses logoMaxSize + textMaxWidth
     * as the content width instead of deriving it from the view width.
     */
    private int horizontalMargin;     //左右边距，大于0时用于计算内容的最大宽度

    public LogoTextCurveH72View(Context context) {
        this(context, null);
    }

    public LogoTextCurveH72View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoTextCurveH72View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LogoTextCurveH72View(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The styleable entries are read by position: index 1 for the logo cap, 2 for the text cap
        // and 0 for the margin. The two caps default to their field values, and the margin falls
        // back to -1 when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LogoTextCurveH72View);
        logoMaxSize = ta.getInt(1, logoMaxSize);
        textMaxWidth = ta.getInt(2, textMaxWidth);
        horizontalMargin = ta.getInt(0, -1);
        ta.recycle();

        addCanvas(background);
        addCanvas(focusShadow);
        addCanvas(logo);
        addCanvas(focusLogo);
        addCanvas(mainText);

        background.setFillMode(7);
        logo.setFillMode(6);
        focusLogo.setFillMode(6);
        mainText.setFillMode(6);
        background.setDrawable(
                DrawableCache.getDrawable(R.drawable.common_72_button_gray));
        mainText.setTextSizeDp(32);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainText.setMaxLines(1);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // The background extends 20 past every edge, so a 300 x 72 view gets (-20, -20, 320, 92).
        // The easy path sets it too, so easy-mode drawing has bounds.
        background.setDpBounds(-20, -20, w + 20, h + 20);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean actual) {
        super.onSizeChanged(w, h, actual);
        background.setDpBounds(-20, -20, w + 20, h + 20);
        focusShadow.setDpBounds(-20, -20, w + 20, h + 20);

        //contentTotalWidth is the max width of content (image|margin|text)
        int contentTotalWidth;
        // Example: with no margin attribute the content width is 48 + 220 = 268; with a margin of
        // 30 on a 400-wide view it is 400 - 60 = 340.
        if (horizontalMargin > 0) {
            contentTotalWidth = w - horizontalMargin * 2;
        } else {
            contentTotalWidth = logoMaxSize + textMaxWidth;
        }

        int curLeft;
        if (logo.hasDrawable()) {
            int logoWidth = logo.getDisplayWidth();
            int logoHeight = logo.getDisplayHeight();
            int logoLeft = 0;
            // Each logo dimension is capped at logoMaxSize and centered vertically. A 60 x 40 logo
            // with h = 72 gives top (72 - 40) / 2 = 16, right min(60, 48) = 48 and bottom 72 - 16
            // = 56.
            int logoTop = (h - (logoHeight > logoMaxSize ? logoMaxSize : logoHeight)) / 2;
            int logoRight = logoLeft + (logoWidth > logoMaxSize ? logoMaxSize : logoWidth);
            int logoBottom = h - logoTop;

            int contentMarginH = 6;
            mainText.setMaxWidthDp(contentTotalWidth - logoRight - contentMarginH);   //这里使用测量之前，一定要设置setMaxWidthDp
            //整体对齐
            int contentWidth = logoRight + contentMarginH + mainText.getDisplayWidth();
            // Continuing the example: the text may take 268 - 48 - 6 = 214. If it measures 150,
            // the block is 48 + 6 + 150 = 204 wide, and on w = 300 it starts at (300 - 204) / 2 =
            // 48.
            curLeft = (w - contentWidth) / 2;

            // focusLogo takes the bounds measured from logo, so a focus logo is positioned only
            // while logo also holds a drawable.
            logo.setDpBounds(logoLeft + curLeft, logoTop, logoRight + curLeft, logoBottom);
            focusLogo.setDpBounds(logoLeft + curLeft, logoTop, logoRight + curLeft, logoBottom);
            // The text starts after the logo and the 6 gap; in the example that is 48 + 48 + 6 =
            // 102.
            curLeft = logoRight + curLeft + contentMarginH;
        } else {
            mainText.setMaxWidthDp(contentTotalWidth);
            //整体居中
            curLeft = (w - mainText.getDisplayWidth()) / 2;
        }
        int mainTextWidth = mainText.getDisplayWidth();
        int mainTextHeight = mainText.getDisplayHeight();
        // The text is centered vertically, and the bottom mirrors the top, so the box stays
        // symmetric even when integer division rounds down.
        int mainTextTop = (h - mainTextHeight) / 2;

        mainText.setDpBounds(curLeft, mainTextTop, curLeft + mainTextWidth,
                h - mainTextTop);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        background.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Focus swaps the whole set: focus shadow and focusLogo replace the background and logo,
        // and the text is drawn over either pair.
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
            focusLogo.drawIfVisible(canvas);
        } else {
            background.drawIfVisible(canvas);
            logo.drawIfVisible(canvas);
        }
        mainText.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        // Only the text and the two logos are reset; the background, the focus shadow, the text
        // color and the margin keep their current values.
        mainText.setText(null);
        logo.setDrawable(null);
        focusLogo.setDrawable(null);
    }

    public void setMainText(CharSequence text) {
        mainText.setText(text);
        dirty();
    }

    public void setHorizontalMargin(int horizontalMargin) {
        // A new size pass is asked for only on a real change, because the margin feeds the
        // content-width calculation in onSizeChanged.
        if (this.horizontalMargin != horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
            requestActualSizeChanged();
        }
    }

    public void setFocusMainTextColor(ColorStateList textColor) {
        mainText.setTextColors(textColor);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadow.setDrawable(drawable);
    }

    public void setLogoDrawable(Drawable drawable) {
        logo.setDrawable(drawable);
        requestSizeChanged();
    }

    public void setFocusLogoDrawable(Drawable drawable) {
        focusLogo.setDrawable(drawable);
        requestSizeChanged();
    }

}
