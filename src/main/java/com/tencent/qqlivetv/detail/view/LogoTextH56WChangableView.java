/*
 * Draws a focusable button whose height is meant to be 56 dp and whose width grows to fit its
 * content. The content runs left to right: 24 dp of padding, an optional left logo, one line of
 * text, an optional right logo, then 24 dp of padding. onSizeChanged lays these out in that order
 * and passes the computed width, not the incoming one, to the base class. The text and logo
 * setters request a new size so this runs again. setBackgroundVisible and
 * setFocusBackgroundVisible each toggle a background together with its matching pair of logos.
 * onFocusChanged flips between these two sets and switches the text between two color resources.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class LogoTextH56WChangableView extends SpecifySizeView {
    private TextCanvas text = new TextCanvas();
    private DrawableCanvas leftLogo = new DrawableCanvas();
    private DrawableCanvas leftFocusLogo = new DrawableCanvas();
    private DrawableCanvas rightLogo = new DrawableCanvas();
    private DrawableCanvas rightFocusLogo = new DrawableCanvas();
    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusBackground = new DrawableCanvas();

    public LogoTextH56WChangableView(Context context) {
        super(context);
        initView();
    }

    public LogoTextH56WChangableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        addCanvas(focusBackground);
        addCanvas(background);
        addCanvas(text);
        addCanvas(leftLogo);
        addCanvas(rightLogo);
        addCanvas(leftFocusLogo);
        addCanvas(rightFocusLogo);

        final int gravity = 7;
        this.text.setMaxLines(1);
        this.text.setGravity(gravity);
        // This initial color is the same one onFocusChanged restores when focus is lost.
        this.text.setTextColor(getResources().getColor(R.color.ui_color_white_60));

        background.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_gray));
        focusBackground.setDrawable(getContext().getResources().getDrawable(R.drawable.common_56_button_normal));
        // One call hides the focus background and both focus logos, so only the normal set shows
        // at first.
        setFocusBackgroundVisible(false);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        background.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Backgrounds are painted first and logos last. Visibility alone decides whether the focus
        // set or the normal set appears.
        focusBackground.drawIfVisible(canvas);
        background.drawIfVisible(canvas);
        text.drawIfVisible(canvas);
        leftLogo.drawIfVisible(canvas);
        rightLogo.drawIfVisible(canvas);
        leftFocusLogo.drawIfVisible(canvas);
        rightFocusLogo.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        // The normal background drawable survives clear. The text color is also left as it was.
        super.clear();
        text.setText(null);
        leftLogo.setDrawable(null);
        rightLogo.setDrawable(null);
        leftFocusLogo.setDrawable(null);
        rightFocusLogo.setDrawable(null);
        focusBackground.setDrawable(null);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean defChanged) {
        int textWidth = text.getDisplayWidth();
        int textHeight = text.getDisplayHeight();
        int textPadding = 24;
        // 左右各预留textPadding
        int width = textPadding * 2 + textWidth;

        // [logo] [文本] [logo]
        if(leftLogo.hasDrawable()) {
            int leftLogoWidth = leftLogo.getDisplayWidth();
            int leftLogoHeight = leftLogo.getDisplayHeight();
            width += leftLogoWidth;

            // Vertical centring uses >>1: with h 56 and a logo 32 high, the logo spans (56-32)>>1
            // = 12 to (56+32)>>1 = 44. It starts right at the padding.
            leftLogo.setDpBounds(textPadding, (h - leftLogoHeight)>>1, textPadding+leftLogoWidth, (h + leftLogoHeight)>>1);
            // The text begins at the logo's right edge, with no gap between them.
            text.setDpBounds(leftLogo.getDpBounds().right, (h - textHeight)>>1, leftLogo.getDpBounds().right+textWidth, (h+textHeight)>>1);
        } else {
            text.setDpBounds(textPadding, (h - textHeight)>>1, textPadding+textWidth, (h+textHeight)>>1);
        }

        if(rightLogo.hasDrawable()) {
            int rightLogoWidth = rightLogo.getDisplayWidth();
            int rightLogoHeight = rightLogo.getDisplayHeight();
            // The right logo is placed at the text's right edge, so the text bounds must be set
            // above first. Example: left logo 32, text 120, right logo 32 gives 24..56, 56..176
            // and 176..208, for a width of 232 with 24 dp to spare on the right.
            rightLogo.setDpBounds(text.getDpBounds().right, (h - rightLogoHeight)>>1, text.getDpBounds().right+rightLogoWidth, (h + rightLogoHeight)>>1);
            width += rightLogoWidth;
        }

        // The focus logos are placed at the same origins as the normal ones, using their own
        // sizes. Only the normal logos add to width.
        if(leftFocusLogo.hasDrawable()) {
            int leftLogoWidth = leftFocusLogo.getDisplayWidth();
            int leftLogoHeight = leftFocusLogo.getDisplayHeight();

            leftFocusLogo.setDpBounds(textPadding, (h - leftLogoHeight)>>1, textPadding+leftLogoWidth, (h + leftLogoHeight)>>1);
        }

        if(rightFocusLogo.hasDrawable()) {
            int rightLogoWidth = rightFocusLogo.getDisplayWidth();
            int rightLogoHeight = rightFocusLogo.getDisplayHeight();
            rightFocusLogo.setDpBounds(text.getDpBounds().right, (h - rightLogoHeight)>>1, text.getDpBounds().right+rightLogoWidth, (h + rightLogoHeight)>>1);
        }

        // 扩散20dp，高度固定为56
        background.setDpBounds(-20,-20,width+20,76);
        focusBackground.setDpBounds(-20,-20,width+20,76);
        // Passing the computed width lets the view's width follow its content.
        super.onSizeChanged(width, h, defChanged);
    }

    public void setText(CharSequence chars) {
        text.setText(chars);
        requestActualSizeChanged();
    }

    public void setTextColor(@ColorInt int color) {
        text.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        text.setTextSizeDp((float) textSize);
    }

    public void setLeftLogo(Drawable logo) {
        leftLogo.setDrawable(logo);
        requestActualSizeChanged();
    }

    public void setRightLogo(Drawable logo) {
        rightLogo.setDrawable(logo);
        requestActualSizeChanged();
    }

    public void setLeftFocusLogo(Drawable logo) {
        leftFocusLogo.setDrawable(logo);
        requestActualSizeChanged();
    }

    public void setRightFocusLogo(Drawable logo) {
        rightFocusLogo.setDrawable(logo);
        requestActualSizeChanged();
    }

    public void setFocusBackgroundDrawble(Drawable drawable) {
        focusBackground.setDrawable(drawable);
    }

    public void setBackgroundVisible(boolean visible) {
        // The normal logos share the normal background's visibility.
        background.setVisible(visible);
        leftLogo.setVisible(visible);
        rightLogo.setVisible(visible);
    }

    /**
     * The focus logos share the focus background's visibility.
     */
    public void setFocusBackgroundVisible(boolean visible) {
        focusBackground.setVisible(visible);
        leftFocusLogo.setVisible(visible);
        rightFocusLogo.setVisible(visible);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Gaining focus shows the focus set and switches to the other text color. Losing focus
        // restores the initial look.
        if(gainFocus) {
            setBackgroundVisible(false);
            setFocusBackgroundVisible(true);
            setTextColor(getResources().getColor(R.color.white));
        } else {
            setBackgroundVisible(true);
            setFocusBackgroundVisible(false);
            setTextColor(getResources().getColor(R.color.ui_color_white_60));
        }
    }
}
