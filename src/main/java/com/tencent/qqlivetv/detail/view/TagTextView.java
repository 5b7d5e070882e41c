/*
 * Draws a fixed 334 by 101 cell, painted in the same order in every draw mode: an optional
 * background, up to two lines of vertically centred text, and an optional tag pinned to the
 * top-right corner. Text bounds are recomputed on each setText from the measured height. The tag's
 * bounds come from setTagSize.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

/**
 * 支持两行文本加右上角的tag
 */
public class TagTextView extends SpecifySizeView {

    private final DrawableCanvas backgroundCanvas = new DrawableCanvas();

    private final TextCanvas textCanvas = new TextCanvas();

    private final DrawableCanvas tagCanvas = new DrawableCanvas();

    public TagTextView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setSize(334, 101);
        addCanvas(backgroundCanvas);
        addCanvas(textCanvas);
        addCanvas(tagCanvas);
        // The background reaches 20 past each edge.
        backgroundCanvas.setDpBounds(-20, -20, 334 + 20, 101 + 20);
        textCanvas.setTextSizeDp(28);
        textCanvas.setEllipsize(TextUtils.TruncateAt.END);
        textCanvas.setMaxLines(2);
        textCanvas.setMaxWidthDp(302);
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
        if (backgroundCanvas.hasDrawable()) {
            backgroundCanvas.drawIfVisible(canvas);
        }
        textCanvas.drawIfVisible(canvas);
        if (tagCanvas.hasDrawable()) {
            tagCanvas.drawIfVisible(canvas);
        }
    }

    public void setText(@NonNull String s) {
        textCanvas.setText(s);
        int height = textCanvas.getDisplayHeight();
        // The text spans 16 to 318, the 302 of its maximum width, and is centred vertically:
        // height 68 gives 16 to 84.
        textCanvas.setDpBounds(16, (101 - height) >> 1, 318, (101 + height) >> 1);
    }

    public void setMainTextColor(@ColorInt int color) {
        textCanvas.setTextColor(color);
    }

    @Override
    public void setBackground(Drawable drawable) {
        // The drawable goes into the background canvas, drawn 20 past each edge, and not into the
        // view's own background.
        backgroundCanvas.setDrawable(drawable);
    }

    public void setTagSize(int width, int height) {
        // Pins the tag to the top-right corner: 50 by 40 gives 284,0 to 334,40.
        tagCanvas.setDpBounds(334 - width, 0, 334, height);
    }

    public void setTagImage(@Nullable Drawable drawable) {
        tagCanvas.setDrawable(drawable);
    }
}
