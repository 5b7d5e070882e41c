/*
 * Draws a focusable tile of a fixed 556×96 dp with an optional left logo and a single line of
 * text, centred together as one group over a background that swaps to a focus background when
 * focused. The text and logo setters call requestActualSizeChanged, and onSizeChanged then
 * rebuilds every canvas's bounds from the current text and logo display sizes. onFocusChanged
 * switches visibility between the normal and focus versions of the background and logo. onDrawText
 * draws whatever is visible in a fixed back-to-front order. clear empties the content but puts the
 * gray background back, so the view can be filled again.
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

public class LogoTextH556W96RectView extends SpecifySizeView
{
    private TextCanvas text = new TextCanvas();
    /**
     * leftLogo and leftFocusLogo get identical bounds in onSizeChanged. onFocusChanged keeps only
     * one of them visible at a time.
     */
    private DrawableCanvas leftLogo = new DrawableCanvas();
    private DrawableCanvas leftFocusLogo = new DrawableCanvas();
    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusBackground = new DrawableCanvas();

    public LogoTextH556W96RectView(Context context) {
        super(context);
        initView();
    }

    public LogoTextH556W96RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        // Each canvas is registered with the base view here. The paint order is set separately by
        // the call order in onDrawText.
        addCanvas(focusBackground);
        addCanvas(background);
        addCanvas(text);
        addCanvas(leftLogo);
        addCanvas(leftFocusLogo);

        final int gravity = 7;
        this.text.setMaxLines(1);
        this.text.setGravity(gravity);

        background.setDrawable(getContext().getResources().getDrawable(R.drawable.common_view_bg_gray));
        focusBackground.setDrawable(getContext().getResources().getDrawable(R.drawable.common_view_bg_normal));
        // The focus versions start hidden, so the unfocused look shows until the view first gains
        // focus.
        focusBackground.setVisible(false);
        leftFocusLogo.setVisible(false);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // The easy path paints only the background, even when it has been made invisible.
        background.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // The focus background is painted first and the logos last, so text and logos sit above
        // whichever background is visible.
        focusBackground.drawIfVisible(canvas);
        background.drawIfVisible(canvas);
        text.drawIfVisible(canvas);
        leftLogo.drawIfVisible(canvas);
        leftFocusLogo.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // The normal path draws exactly what the text path draws.
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        text.setText(null);
        leftLogo.setDrawable(null);
        leftFocusLogo.setDrawable(null);
        // The gray background is reloaded rather than nulled, but the focus background is dropped.
        // After clear, a focused view shows no backdrop until setFocusBackgroundDrawble supplies
        // one.
        background.setDrawable(getContext().getResources().getDrawable(R.drawable.common_view_bg_gray));
        focusBackground.setDrawable(null);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean defChanged) {
        // Layout ignores w and h and centres everything in the fixed 556×96 box below.
        int textWidth = text.getDisplayWidth();
        int textHeight = text.getDisplayHeight();
        // logo+空隙+文本，整体居中
        final int actualWidth = 556;
        final int actualHeight = 96;

        if(leftLogo.hasDrawable()) {
            int leftLogoWidth = leftLogo.getDisplayWidth();
            int leftLogoHeight = leftLogo.getDisplayHeight();
            int spacing = 18;
            // Example: text 200 wide, logo 40×40, spacing 18. The group starts at
            // (556-200-40-18)/2 = 149, so the logo spans 149..189 and its top is (96-40)/2 = 28.
            leftLogo.setDpBounds((actualWidth - textWidth - leftLogoWidth - spacing) / 2, (actualHeight - leftLogoHeight) / 2,
                    (actualWidth - textWidth - leftLogoWidth - spacing) / 2 + leftLogoWidth, (actualHeight - leftLogoHeight) / 2 + leftLogoHeight);
            // The focus logo reuses the normal logo's size and position. It is only placed when a
            // normal logo is present.
            leftFocusLogo.setDpBounds((actualWidth - textWidth - leftLogoWidth - spacing) / 2, (actualHeight - leftLogoHeight) / 2,
                    (actualWidth - textWidth - leftLogoWidth - spacing) / 2 + leftLogoWidth, (actualHeight - leftLogoHeight) / 2 + leftLogoHeight);
            // The text starts after the logo plus the 18 dp gap. With the numbers above it spans
            // 207..407, which leaves a right margin of 149 that matches the left one.
            text.setDpBounds((actualWidth - textWidth - leftLogoWidth - spacing) / 2 + leftLogoWidth + spacing,
                    (actualHeight - textHeight) / 2,
                    (actualWidth - textWidth - leftLogoWidth - spacing) / 2 + leftLogoWidth + textWidth + spacing,
                    (actualHeight - textHeight) / 2 + textHeight);
        } else {
            // With no logo the text is centred alone. Text 200 wide spans 178..378.
            text.setDpBounds((actualWidth - textWidth) / 2, (actualHeight - textHeight) / 2,
                    (actualWidth - textWidth ) / 2 + textWidth, (actualHeight - textHeight) / 2 + textHeight);
        }

        // 四周扩散20dp
        background.setDpBounds(-20,-20,actualWidth+20,actualHeight+20);
        focusBackground.setDpBounds(-20,-20,actualWidth+20,actualHeight+20);
        // The base class is told the size only after every bound is set, and it receives the
        // incoming w and h unchanged.
        super.onSizeChanged(w, h, defChanged);
    }

    public void setText(CharSequence chars) {
        text.setText(chars);
        // New text changes textWidth, so the centred layout has to be recomputed.
        requestActualSizeChanged();
    }

    public void setTextColor(@ColorInt int color) {
        text.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        // The integer is applied as a dp size.
        text.setTextSizeDp((float) textSize);
    }

    public void setLeftLogo(Drawable logo) {
        leftLogo.setDrawable(logo);
        requestActualSizeChanged();
    }

    public void setLeftFocusLogo(Drawable logo) {
        leftFocusLogo.setDrawable(logo);
        requestActualSizeChanged();
    }

    public void setFocusBackgroundDrawble(Drawable drawable) {
        // No size request is made, because the background bounds do not depend on the drawable.
        focusBackground.setDrawable(drawable);
    }
    
    public void setBackgroundVisible(boolean visible) {
        background.setVisible(visible);
    }

    public void setFocusBackgroundVisible(boolean visible) {
        focusBackground.setVisible(visible);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus swaps both the background and the logo to their focus versions. Losing focus
        // restores the normal pair.
        if(gainFocus) {
            setBackgroundVisible(false);
            setFocusBackgroundVisible(true);
            leftFocusLogo.setVisible(true);
            leftLogo.setVisible(false);
        } else {
            setBackgroundVisible(true);
            setFocusBackgroundVisible(false);
            leftFocusLogo.setVisible(false);
            leftLogo.setVisible(true);
        }
    }
}
