/*
 * Renders a focusable status-bar message chip from two sets of drawing canvases: one background,
 * logo and text set for the normal state, and a second set for the focused state. init fixes the
 * text styles, the default backgrounds and a 740 by 98 size. onSizeChanged places the background,
 * an optional logo and the text inside the current size, and onDrawText draws only the set that
 * matches isFocused. The text and logo setters write into the canvases and then ask the base view
 * for a size update, because those two decide the layout. The color, size and alpha setters touch
 * only the normal-state canvases; focused colors and drawables have their own setters.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class StatusBarMessageView extends SpecifySizeView {
    private static final int MAIN_TEXT_WIDTH = 590;
    /**
     * Default size in dp, passed to setSize in init. The text width limits in onSizeChanged are
     * also computed from this width, not from the current width.
     */
    private static final int BACKGROUND_DEFAULT_WIDTH = 740;
    private static final int BACKGROUND_DEFAULT_HEIGHT = 98;
    /**
     * Widest bounds a logo gets, in dp. A wider logo keeps its full height but is given bounds
     * only this wide.
     */
    private static final int MAX_LOGO_WIDTH = 40;

    /**
     * Normal-state text canvas. Its twin mFocusTextCanvas holds the same text but is drawn only
     * while the view has focus.
     */
    private TextCanvas mTextCanvas = new TextCanvas();
    private TextCanvas mFocusTextCanvas = new TextCanvas();
    private DrawableCanvas mBackgroundCanvas = new DrawableCanvas();
    private DrawableCanvas mFocusBackgroundCanvas = new DrawableCanvas();
    private DrawableCanvas mLogoCanvas = new DrawableCanvas();
    private DrawableCanvas mFocusLogoCanvas = new DrawableCanvas();

    public StatusBarMessageView(Context context) {
        super(context);
        init();
    }

    public StatusBarMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusBarMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The view must be able to take focus, because focus is what switches onDrawText to the
        // focused canvases.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        addCanvas(mFocusBackgroundCanvas);
        addCanvas(mBackgroundCanvas);
        addCanvas(mTextCanvas);
        addCanvas(mFocusTextCanvas);
        addCanvas(mLogoCanvas);
        addCanvas(mFocusLogoCanvas);

        // Both text canvases are single-line. The normal one ends in an ellipsis, while the
        // focused one marquees with a repeat limit of -1, which in Android's marquee convention
        // means it keeps scrolling.
        mTextCanvas.setMaxLines(1);
        mTextCanvas.setTextSizeDp(28);
        mTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        mTextCanvas.setGravity(Gravity.FILL_HORIZONTAL);
        mTextCanvas.setEllipsize(TextUtils.TruncateAt.END);
        mFocusTextCanvas.setMaxLines(1);
        mFocusTextCanvas.setTextSizeDp(28);
        mFocusTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mFocusTextCanvas.setGravity(Gravity.FILL_HORIZONTAL);
        mFocusTextCanvas.setMarqueeRepeatLimit(-1);
        mFocusTextCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // clear reloads these same two drawables, so a background set through
        // setFocusShadowDrawable lasts only until the next clear.
        mBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_gray));
        mFocusBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_normal));

        setSize(BACKGROUND_DEFAULT_WIDTH, BACKGROUND_DEFAULT_HEIGHT);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Only one of the two canvas sets is drawn each frame. Each set draws in the order
        // background, logo, text, so the text sits on top.
        if (isFocused()) {
            mFocusBackgroundCanvas.drawIfVisible(canvas);
            mFocusLogoCanvas.drawIfVisible(canvas);
            mFocusTextCanvas.drawIfVisible(canvas);
        } else {
            mBackgroundCanvas.drawIfVisible(canvas);
            mLogoCanvas.drawIfVisible(canvas);
            mTextCanvas.drawIfVisible(canvas);
        }
    }

    /**
     * Both drawing modes of the base view render the same content through onDrawText.
     */
    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        onDrawText(canvas);
    }

    /**
     * The backgrounds go back to the defaults loaded in init.
     */
    @Override
    public void clear() {
        super.clear();

        // Text and both logos are emptied, so the next onSizeChanged takes the no-logo branch
        // until setLogoDrawable is called again.
        mTextCanvas.setText((CharSequence) null);
        mFocusTextCanvas.setText((CharSequence) null);
        mFocusLogoCanvas.setDrawable(null);
        mLogoCanvas.setDrawable(null);
        mBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_gray));
        mFocusBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_normal));
    }

    @Override
    public void onSizeChanged(int width, int height, boolean attribute) {
        super.onSizeChanged(width, height, attribute);

        // Both backgrounds always cover the whole view.
        mBackgroundCanvas.setDpBounds(0, 0, width, height);
        mFocusBackgroundCanvas.setDpBounds(0, 0, width, height);

        int left, top;
        int baseHeight = mTextCanvas.getDisplayHeight();
        // Only the normal logo decides the branch. A focus logo set without a normal one is never
        // given bounds here.
        if (mLogoCanvas.hasDrawable()) {
            int logoWidth = mLogoCanvas.getDisplayWidth();
            int logoHeight = mLogoCanvas.getDisplayHeight();

            left = 32;
            // The logo is centered vertically. With height 98 and a logo 30 high, top is 34 and
            // bottom is 98 - 34 = 64.
            top = (height - logoHeight) / 2;
            if (logoWidth > MAX_LOGO_WIDTH) {
                logoWidth = MAX_LOGO_WIDTH;
            }

            mLogoCanvas.setDpBounds(left, top, left + logoWidth, height - top);
            mFocusLogoCanvas.setDpBounds(left, top, left + logoWidth, height - top);
            // Text starts 8 dp after the logo. For a logo 30 wide, left is 32 + 30 + 8 = 70 and
            // the text width limit is 740 - 70 - 40 = 630; any logo wider than 40 gives left 80
            // and a limit of 620.
            left += logoWidth + 8;
            int textWidth = BACKGROUND_DEFAULT_WIDTH - left - 40;
            mTextCanvas.setMaxWidthDp(textWidth);
            mFocusTextCanvas.setMaxWidthDp(textWidth);
        } else {
            // Without a logo the text starts at 20, which gives a width limit of 740 - 20 - 40 =
            // 680.
            left = 20;
            mTextCanvas.setMaxWidthDp(BACKGROUND_DEFAULT_WIDTH - left - 40);
            mFocusTextCanvas.setMaxWidthDp(BACKGROUND_DEFAULT_WIDTH - left - 40);
        }
        // The normal text canvas's height centers both text canvases vertically. The right edge
        // keeps 40 dp of padding from the current width, not from the default width.
        top = (height - baseHeight) / 2;
        mTextCanvas.setDpBounds(left, top, width - 40, height - top);
        mFocusTextCanvas.setDpBounds(left, top, width - 40, height - top);
    }

    public void setText(CharSequence text) {
        mTextCanvas.setText(text);
        mFocusTextCanvas.setText(text);
        // New text changes the text height used for vertical centering, so a size update is
        // requested.
        requestActualSizeChanged();
    }

    public void setTextColor(@ColorInt int normalTextColor) {
        mTextCanvas.setTextColor(normalTextColor);
    }

    public void setTextColorAlpha(int alpha) {
        // Rebuilds the normal text's color list with the given alpha. The focused text keeps its
        // own alpha.
        mTextCanvas.setTextColors(mTextCanvas.getTextColors().withAlpha(alpha));
    }

    public void setTextSize(int textSize) {
        mTextCanvas.setTextSizeDp(textSize);
    }

    public void setLogoDrawable(Drawable drawable) {
        mLogoCanvas.setDrawable(drawable);
        // A logo changes where the text starts, so a size update follows.
        requestActualSizeChanged();
    }

    public void setLogoDrawableAlpha(int alpha) {
        mLogoCanvas.setAlpha(alpha);
    }

    public void setFocusLogoDrawable(Drawable drawable) {
        // Sets only the focused logo and requests no size update. Its bounds come from the normal
        // logo's size in onSizeChanged.
        mFocusLogoCanvas.setDrawable(drawable);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        // Replaces the focused background itself rather than adding a separate shadow layer; clear
        // restores the default.
        mFocusBackgroundCanvas.setDrawable(drawable);
    }

    public void setFocusTextColor(@ColorInt int focusTextColor) {
        mFocusTextCanvas.setTextColor(focusTextColor);
    }
}
