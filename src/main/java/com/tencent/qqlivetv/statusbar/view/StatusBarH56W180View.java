/*
 * A focusable button-like view that paints a background, an optional logo and a single line of
 * text through canvas layers. There are two sets of layers, one for the normal state and one for
 * the focused state, and each frame draws only the set that matches isFocused. onSizeChanged
 * computes the width from the text width and the capped logo width, with a floor of 180, and lays
 * out every layer. setText and setLogoDrawable request that size computation again, and clear
 * resets the content and restores the default backgrounds.
 */
package com.tencent.qqlivetv.statusbar.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

public class StatusBarH56W180View extends SpecifySizeView {
    //背景默认宽度
    private static final int BACKGROUND_DEFAULT_WIDTH = 180;
    //背景默认高度
    private static final int BACKGROUND_DEFAULT_HEIGHT = 98;

    //最大的logo宽度
    private static final int MAX_LOGO_WIDTH = 48;

    //正常状态下,显示的文字
    private TextCanvas mTextCanvas = new TextCanvas();
    //聚焦状态下,显示的文字
    private TextCanvas mFocusTextCanvas = new TextCanvas();
    //默认状态下的背景
    private DrawableCanvas mBackgroundCanvas = new DrawableCanvas();
    //聚焦状态下的背景
    private DrawableCanvas mFocusBackgroundCanvas = new DrawableCanvas();
    //正常状态下，显示的logo
    private DrawableCanvas mLogoCanvas = new DrawableCanvas();
    //聚焦状态下，显示的logo
    private DrawableCanvas mFocusLogoCanvas = new DrawableCanvas();

    public StatusBarH56W180View(Context context) {
        super(context);
        init();
    }

    public StatusBarH56W180View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusBarH56W180View(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        // Every layer is registered here, but onDrawText draws only one state's set each frame.
        addCanvas(mFocusBackgroundCanvas);
        addCanvas(mBackgroundCanvas);
        addCanvas(mTextCanvas);
        addCanvas(mFocusTextCanvas);
        addCanvas(mLogoCanvas);
        addCanvas(mFocusLogoCanvas);


        mTextCanvas.setMaxLines(1);
        mTextCanvas.setTextSizeDp(28);
        mTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        mTextCanvas.setGravity(Gravity.FILL_HORIZONTAL);

        // The focused text matches the normal text except for its color.
        mFocusTextCanvas.setMaxLines(1);
        mFocusTextCanvas.setTextSizeDp(28);
        mFocusTextCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mFocusTextCanvas.setGravity(Gravity.FILL_HORIZONTAL);

        // clear() sets these same two default backgrounds, so change both places together.
        mBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_gray));

        mFocusBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_normal));

        // The starting size of 180 by 98 holds until onSizeChanged computes the width from the
        // content.
        setSize(BACKGROUND_DEFAULT_WIDTH, BACKGROUND_DEFAULT_HEIGHT);
    }

    /**
     * 按聚焦状态描画背景、logo和文字
     *
     * @param canvas 描画Canvas
     */
    @Override
    protected void onDrawText(Canvas canvas) {
        // Layers of the other state are not drawn this frame, though they keep their content and
        // bounds.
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
     * The normal and easy draw modes paint exactly what onDrawText paints.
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
     * Also restores a focus background that was replaced through setFocusShadowDrawable.
     */
    @Override
    public void clear() {
        super.clear();
        // The backgrounds go back to the defaults set in init.
        mTextCanvas.setText((CharSequence) null);
        mFocusTextCanvas.setText((CharSequence) null);
        mFocusLogoCanvas.setDrawable(null);
        mLogoCanvas.setDrawable(null);
        mBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_gray));
        mFocusBackgroundCanvas.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_normal));
    }


    /**
     * 计算文字的具体大小
     *
     * @param width  控件宽度
     * @param height 控件高度
     */
    @Override
    public void onSizeChanged(int width, int height, boolean needRedraw) {
        // Lays out from left to right: an inset equal to the BUTTON_56 icon size, then the logo
        // capped at 48 wide, then the text; both backgrounds span the resulting width.
        int currentDrawLeft = 0;
        int currentDrawRight = 0;
        int currentDrawTop = 0;
        int currentDrawBottom = 0;

        int textViewWidth = mTextCanvas.getDisplayWidth();
        int textViewHeight = mTextCanvas.getDisplayHeight();

        currentDrawLeft += DesignUIUtils.BUTTON.BUTTON_56.getIconSize();

        if (mLogoCanvas.hasDrawable()) {
            int logoIconWidth = mLogoCanvas.getDisplayWidth();
            int logoIconHeight = mLogoCanvas.getDisplayHeight();
            // Bottom is height minus top, so the logo is centered vertically with equal margins.
            currentDrawTop = (height - logoIconHeight) / 2;
            // A logo 60 wide is cut to 48 for both the width sum and its bounds.
            if (logoIconWidth > MAX_LOGO_WIDTH) {
                logoIconWidth = MAX_LOGO_WIDTH;
            }
            // With a logo, 20 is added, e.g. text 200 and logo 48 give 268 plus twice the icon
            // size, which is well above 180. The focus logo gets the same bounds, sized by the
            // normal logo, and is placed only when the normal logo has a drawable.
            width = Math.max(textViewWidth + logoIconWidth + DesignUIUtils.BUTTON.BUTTON_56.getIconSize() * 2
                    + 20, BACKGROUND_DEFAULT_WIDTH);
            mLogoCanvas.setDpBounds(currentDrawLeft, currentDrawTop, currentDrawLeft + logoIconWidth, height - currentDrawTop);
            mFocusLogoCanvas.setDpBounds(currentDrawLeft, currentDrawTop, currentDrawLeft + logoIconWidth, height - currentDrawTop);
            currentDrawLeft += logoIconWidth;
        } else {
            // Without a logo, text 100 gives max(100 + 2 × icon size, 180), which is 180 while the
            // icon size is 40 or less.
            width = Math.max(textViewWidth + DesignUIUtils.BUTTON.BUTTON_56.getIconSize() * 2, BACKGROUND_DEFAULT_WIDTH);
        }
        currentDrawRight = currentDrawLeft + textViewWidth;
        // The text is centered vertically on its own, apart from the logo; the focused text shares
        // the same bounds.
        currentDrawTop = (height - textViewHeight) / 2;
        currentDrawBottom = height - currentDrawTop;

        mTextCanvas.setDpBounds(currentDrawLeft, currentDrawTop, currentDrawRight, currentDrawBottom);
        mFocusTextCanvas.setDpBounds(currentDrawLeft, currentDrawTop, currentDrawRight, currentDrawBottom);
        mBackgroundCanvas.setDpBounds(0, 0, width, height);
        mFocusBackgroundCanvas.setDpBounds(0, 0, width, height);

        // super receives the computed width rather than the width passed in.
        super.onSizeChanged(width, height, needRedraw);
    }


    public void setText(CharSequence text) {
        mTextCanvas.setText(text);
        mFocusTextCanvas.setText(text);
        // Width depends on the text, so the size is recomputed. setLogoDrawable does this too.
        requestActualSizeChanged();
    }

    /**
     * Affects only the unfocused text; setFocusTextColor sets the focused one.
     */
    public void setTextColor(@ColorInt int color) {
        mTextCanvas.setTextColor(color);
    }

    /**
     * withAlpha replaces the alpha (0–255) of every color in the normal text's state list; the
     * focused text is unchanged.
     */
    public void setTextColorAlpha(int alpha) {
        ColorStateList oldStateList = mTextCanvas.getTextColors();
        ColorStateList newStataList = oldStateList.withAlpha(alpha);
        mTextCanvas.setTextColors(newStataList);
    }

    /**
     * Only the unfocused text changes size, and no size recomputation is requested.
     */
    public void setTextSize(int size) {
        mTextCanvas.setTextSizeDp(size);
    }

    public void setLogoDrawable(Drawable drawable) {
        mLogoCanvas.setDrawable(drawable);
        requestActualSizeChanged();
    }


    public void setLogoDrawableAlpha(int alpha) {
        mLogoCanvas.setAlpha(alpha);
    }

    /**
     * No size recomputation is requested; the layout uses the normal logo's size for this drawable
     * as well.
     */
    public void setFocusLogoDrawable(Drawable drawable) {
        mFocusLogoCanvas.setDrawable(drawable);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        mFocusBackgroundCanvas.setDrawable(drawable);
    }

    public void setFocusTextColor(@ColorInt int color) {
        mFocusTextCanvas.setTextColor(color);
    }

}
