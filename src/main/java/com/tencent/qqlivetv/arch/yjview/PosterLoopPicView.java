/*
 * Draws a poster with a label row of logo and large text near the top, an overlay across the whole
 * view, tags, and a play icon shown when focused or playing. onSizeChanged positions these
 * canvases before the base call, and clear resets their drawables and text before the base clear.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class PosterLoopPicView extends PosterView {

    private DrawableCanvas labelLogo = new DrawableCanvas();
    private TextCanvas labelText = new TextCanvas();
    private DrawableCanvas overlay = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();

    public PosterLoopPicView(Context context) {
        this(context, null);
    }

    public PosterLoopPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterLoopPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCanvases();
    }

    private void setupCanvases() {
        addCanvas(labelText);
        addCanvas(labelLogo);
        addCanvas(overlay);
        addCanvas(playStatusIcon);
        playStatusIcon.setFillMode(6);
        labelText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        labelText.setTextSizeDp(48.0F);
        labelText.setMaxLines(1);
        labelText.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        layoutCanvases(w, h);
        layoutItems(w, h);
        super.onSizeChanged(w, h, sizeChanged);
    }

    private void layoutItems(int w, int h) {
        int labelTextHeight = labelText.getDisplayHeight();
        // The label row is centred at 16 + (16 + text height) / 2. A 56 dp text gives 52, so the
        // 48 dp logo spans 28 to 76 and the text is centred on the same line.
        int labelTextLogoY = 16 + (16 + labelTextHeight) / 2;
        labelLogo.setDpBounds(28, labelTextLogoY - 24, 76, labelTextLogoY + 24);
        // Text starts right of the logo only when a logo drawable exists, and otherwise at the
        // logo's left edge. Its width limit keeps an 8 dp right margin.
        int start = labelLogo.hasDrawable() ? 82 : 28;
        labelText.setDpBounds(start, labelTextLogoY - labelTextHeight / 2, w - 8, labelTextLogoY + labelTextHeight / 2);
        labelText.setMaxWidthDp(w - start - 8);
        overlay.setDpBounds(0, 0, w, h);
        // The icon is 80 dp square at the right edge and centred on the bottom edge, so its lower
        // half lies below the view's height.
        playStatusIcon.setDpBounds(w - 80, h - 40, w, h + 40);
    }

    public void setLabelText(String text) {
        labelText.setText(text);
        // Logo and text visibility follow whether the text is empty.
        if (TextUtils.isEmpty(text)) {
            labelText.setVisible(false);
            labelLogo.setVisible(false);
        } else {
            labelText.setVisible(true);
            labelLogo.setVisible(true);
        }
    }

    @Override
    public void setLabelTextLogoDrawable(Drawable drawable) {
        // The text start, which depends on whether a logo exists, changes only when layoutItems
        // runs again.
        labelLogo.setDrawable(drawable);
        dirty();
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        bgImage.drawIfVisible(canvas);
        // The overlay lies over the picture but under the focus light, label and tags.
        overlay.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
        }
        labelLogo.drawIfVisible(canvas);
        labelText.drawIfVisible(canvas);
        for (DrawableCanvas tag : tags) {
            tag.drawIfVisible(canvas);
        }
        if (isFocused() || isPlaying()) {
            playStatusIcon.drawIfVisible(canvas);
        }
    }

    @Override
    public void clear() {
        labelLogo.setDrawable(null);
        playStatusIcon.setDrawable(null);
        overlay.setDrawable(null);
        labelText.setText(null);
        super.clear();
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playStatusIcon.setDrawable(drawable);
    }

    @Override
    public void setLabelTextBgDrawable(Drawable drawable) {
        // this view draws no label background
    }
}
