/*
 * Draws a looping poster whose title and optional label sit on top of the picture rather than
 * below it. initView registers the text and image pieces as canvases with the parent poster and
 * styles them once. layoutViews positions them each time onSizeChanged runs, and onDrawNormal
 * paints them back to front in a fixed order. The label setters show or hide the background, logo
 * and label text together and ask for a new size pass, because the label's left offset and width
 * depend on whether a logo is present.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

/**
 * 文字与角标绘制在图片上的轮播海报控件
 */

public class PosterLoopTextOnPicView extends PosterView {

    /**
     * These canvases are painted back to front in the order given in onDrawNormal, not in
     * declaration or registration order, and that order decides which one covers which.
     */
    private DrawableCanvas textBackground = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas secondaryText = new TextCanvas();
    private DrawableCanvas labelBackground = new DrawableCanvas();
    private DrawableCanvas labelLogo = new DrawableCanvas();

    public PosterLoopTextOnPicView(Context context) {
        this(context, null);
    }

    public PosterLoopTextOnPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterLoopTextOnPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public PosterLoopTextOnPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Adds every canvas to the parent, then sets fixed colors, text sizes and background
     * drawables. The title is set to scroll as a marquee with a repeat limit of -1.
     */
    private void initView() {
        addCanvas(textBackground);
        addCanvas(playStatusIcon);
        addCanvas(secondaryText);
        addCanvas(mainText);
        addCanvas(labelBackground);
        addCanvas(labelLogo);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mainText.setTextSizeDp(28);
        secondaryText.setTextSizeDp(24);
        labelBackground.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_gray));
        textBackground.setDrawable(DrawableCache.getDrawable(R.drawable.poster_view_title_mask));
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainText.setFillMode(6);
    }

    @Override
    public void onSizeChanged(int designWidth, int designHeight, boolean sizeChanged) {
        super.onSizeChanged(designWidth, designHeight, sizeChanged);
        int width = designWidth;
        int height = designHeight;
        layoutCanvases(width, height);
        // The text mask spans the full poster and is painted before the label and title, so both
        // sit on top of it.
        textBackground.setDpBounds(0, 0, width, height);
        layoutViews(width, height);
    }

    private void layoutViews(int width, int height) {
        int mh = mainText.getDisplayHeight();
        // The title is pinned 16 from the bottom and inset 16 on each side. With height 300 and a
        // measured height of 36, it spans 248 to 284.
        mainText.setDpBounds(16, (height-mh-16), (width-16), (height-16));
        int sw = secondaryText.getDisplayWidth();
        int sh = secondaryText.getDisplayHeight();
        // The label row is centred 24 above the title's top. Continuing the example with sh 30, sy
        // = 248 - 24 - 15 = 209.
        int sy = (mainText.getDpBounds().top - 24 - sh / 2);
        // The logo is a 24 by 24 box centred on sy, at x 32 to 56.
        labelLogo.setDpBounds(32, sy-12, 56, sy+12);
        int left = 32;
        int bgw = sw+32;
        // With a logo, the text shifts right by 30 (logo width 24 plus a gap of 6) and the
        // background widens by the same amount. For sw 100, the text runs 62 to 162 and the
        // background 16 to 178, leaving 16 of padding on the right.
        if (labelLogo.hasDrawable()) {
            left += 30;
            bgw+=30;
        }
        secondaryText.setDpBounds(left, sy-sh/2, left+sw, sy+sh/2);
        // The background is centred on sy and is 16 taller than the text. It starts 16 left of
        // where the text starts when there is no logo.
        labelBackground.setDpBounds(16, sy-(sh+16)/2, 16+bgw, sy+(sh+16)/2);
        // The icon is 80 by 80 at the right edge, vertically centred on the bottom edge, so half
        // of it hangs below the poster.
        playStatusIcon.setDpBounds(width - 80, height - 40, width, height + 40);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDrawText(Canvas canvas){
        // The title is also painted in the text pass, after whatever the parent paints there.
        super.onDrawText(canvas);
        mainText.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Layers are painted back to front: picture layers, focus effects, mask, label group,
        // title, tags, and last the play icon, which appears only when focused or playing.
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        bgImage.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
        }
        textBackground.drawIfVisible(canvas);
        labelBackground.drawIfVisible(canvas);
        labelLogo.drawIfVisible(canvas);
        secondaryText.drawIfVisible(canvas);
        mainText.drawIfVisible(canvas);
        for (DrawableCanvas tag : tags) {
            tag.drawIfVisible(canvas);
        }
        if (isFocused() || isPlaying()) {
            playStatusIcon.drawIfVisible(canvas);
        }
    }

    @Override
    public void clear() {
        // Clears the texts and the per-item logo and icon. The mask and label background drawables
        // set in initView, and the label visibility flags, are left as they are.
        super.clear();
        mainText.setText((CharSequence) null);
        secondaryText.setText((CharSequence) null);
        labelLogo.setDrawable(null);
        playStatusIcon.setDrawable(null);
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playStatusIcon.setDrawable(drawable);
    }

    public void setTextBackgroundVisible(boolean visible) {
        textBackground.setVisible(visible);
    }

    @Override
    public void setMainText(CharSequence text) {
        // Bounds are not recomputed here, so the title keeps the box from the last size pass.
        // invalidate only asks for a redraw.
        super.setMainText(text);
        mainText.setText(text);
        invalidate();
    }

    public void setLabelText(CharSequence text) {
        // TextUtils.equals treats two nulls as equal, so repeating the same text, or null after
        // null, changes nothing.
        if (!TextUtils.equals(text, secondaryText.getText())) {
            secondaryText.setText(text);
            // Null or empty text hides the whole label group. Otherwise all three canvases are
            // shown, the logo included even when it has no drawable, and a size pass runs only
            // when a background drawable is set.
            if (TextUtils.isEmpty(text)) {
                labelBackground.setVisible(false);
                secondaryText.setVisible(false);
                labelLogo.setVisible(false);
            } else {
                labelBackground.setVisible(true);
                secondaryText.setVisible(true);
                labelLogo.setVisible(true);
                if (labelBackground.hasDrawable()) {
                    requestSizeChanged();
                }
            }
        }
    }

    @Override
    public void setLabelTextLogoDrawable(Drawable drawable) {
        labelLogo.setDrawable(drawable);
        // The logo decides the text's left offset and the background width, so the label is laid
        // out again when a background is present.
        if (labelBackground.hasDrawable()) {
            requestSizeChanged();
        }
    }

    @Override
    public void setLabelTextBgDrawable(Drawable drawable) {
        labelBackground.setDrawable(drawable);
        requestSizeChanged();
    }

    @Override
    public CharSequence getMainText() {
        return mainText.getText();
    }

    @Override
    public CharSequence getSecondaryText() {
        return secondaryText.getText();
    }
}
