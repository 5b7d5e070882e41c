/*
 * Draws a poster tile whose title and subtitle lie over the bottom of the picture under a
 * full-size mask, centred horizontally and set to scroll as marquees. The title exists twice:
 * mainText sits above the subtitle, while mainNoSecondaryText takes the subtitle's slot, and
 * callers choose which shows through the visibility setters. The text setters request a size
 * change, and onSizeChanged then lays out the base canvases, the texts and the mask in that order.
 * Focus changes trigger no layout here, and the play icon is painted only when the view is focused
 * or playing.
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
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class PosterTextCenterOnPicView extends PosterView implements OttTagTarget {
    private DrawableCanvas textBackground = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();
    private TextCanvas secondaryText = new TextCanvas();
    private TextCanvas mainText = new TextCanvas();
    /**
     * Holds the same text as mainText but is placed in the subtitle's slot. Its visibility is set
     * by the caller separately.
     */
    private TextCanvas mainNoSecondaryText = new TextCanvas();

    public PosterTextCenterOnPicView(Context context) {
        this(context, null);
    }

    public PosterTextCenterOnPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterTextCenterOnPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvas();
    }

    @TargetApi(21)
    public PosterTextCenterOnPicView(Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvas();
    }

    /**
     * Registers the canvases and fixes their style. All three texts are 32 dp marquees with a
     * repeat limit of -1.
     */
    private void initCanvas() {
        addCanvas(textBackground);
        addCanvas(playStatusIcon);
        addCanvas(secondaryText);
        addCanvas(mainText);
        addCanvas(mainNoSecondaryText);
        mainNoSecondaryText.setFillMode(6);
        playStatusIcon.setFillMode(6);
        textBackground.setDrawable(DrawableCache.getDrawable(R.drawable.poster_view_title_mask));
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_1_100));
        secondaryText.setTextSizeDp(32);
        mainText.setTextSizeDp(32);
        mainNoSecondaryText.setTextSizeDp(32);
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainNoSecondaryText.setMarqueeRepeatLimit(-1);
        mainNoSecondaryText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        secondaryText.setMarqueeRepeatLimit(-1);
        secondaryText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        super.onSizeChanged(w, h, sizeChanged);
        layoutCanvases(w, h);
        layoutTexts(w, h);
        textBackground.setDpBounds(0, 0, w, h);
    }

    /**
     * Centres each text by giving it equal margins of (w - textWidth)/2, never less than 16 dp.
     * For example, w 300 and width 200 give bounds 50..250. A width of 290 gives a margin of 5,
     * which is raised to 16, so the bounds become 16..284 and the marquee covers the overflow.
     */
    private void layoutTexts(int w, int h) {
        int secondaryTextMarginLeftRight;
        int textWidth = secondaryText.getDisplayWidth();
        int textHeight = secondaryText.getDisplayHeight();
        secondaryTextMarginLeftRight = ((w - textWidth) / 2);
        if (secondaryTextMarginLeftRight < 16) {
            secondaryTextMarginLeftRight = 16;
        }
        // The subtitle's bottom is 30 dp above the view's bottom, and the title sits 8 dp above
        // the subtitle's top.
        secondaryText.setDpBounds(secondaryTextMarginLeftRight, h - textHeight - 30, w - secondaryTextMarginLeftRight, h - 30);

        int mainTextMarginLeftRight;
        textWidth = mainText.getDisplayWidth();
        textHeight = mainText.getDisplayHeight();
        mainTextMarginLeftRight = ((w - textWidth) / 2);
        if (mainTextMarginLeftRight < 16) {
            mainTextMarginLeftRight = 16;
        }
        mainText.setDpBounds(mainTextMarginLeftRight, secondaryText.getDpBounds().top - textHeight - 8, w - mainTextMarginLeftRight, secondaryText.getDpBounds().top - 8);

        textHeight = mainNoSecondaryText.getDisplayHeight();
        // Reuses the title's margin, since both copies hold the same text at the same size, and
        // takes the subtitle's vertical slot.
        mainNoSecondaryText.setDpBounds(mainTextMarginLeftRight, h - textHeight - 30, w - mainTextMarginLeftRight, h - 30);

        // An 80 dp square at the right edge centred on the bottom edge, so half of it hangs below
        // the view.
        playStatusIcon.setDpBounds(w - 40 - 40, h - 40, w, h + 40);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        super.onDrawText(canvas);
        mainNoSecondaryText.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        bgImage.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
        }
        // Mask, texts, tags and play icon are painted over the picture in that order. Both title
        // copies are drawn if visible, so the visibility setters choose between them.
        textBackground.drawIfVisible(canvas);
        secondaryText.drawIfVisible(canvas);
        mainNoSecondaryText.drawIfVisible(canvas);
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
        super.clear();
        mainText.setText(null);
        secondaryText.setText(null);
        mainNoSecondaryText.setText(null);
        playStatusIcon.setDrawable(null);
    }

    public void setTextBackgroundVisible(boolean visible) {
        textBackground.setVisible(visible);
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable playStatusIconDrawable) {
        this.playStatusIcon.setDrawable(playStatusIconDrawable);
    }

    public void setSecondaryText(CharSequence text) {
        secondaryText.setText(text);
        // A new text width moves the centred bounds, so layout is requested. setMainText below
        // does the same.
        requestSizeChanged();
    }

    @Override
    public void setMainText(CharSequence text) {
        super.setMainText(text);
        mainText.setText(text);
        mainNoSecondaryText.setText(text);
        requestSizeChanged();
    }

    public void setMainTextVisible(boolean visible) {
        // The visibility setters request no layout, because bounds are already computed for every
        // text.
        mainText.setVisible(visible);
    }

    public void setSecondaryTextVisible(boolean visible) {
        secondaryText.setVisible(visible);
    }

    public void setMainNoSecondaryTextVisible(boolean visible) {
        mainNoSecondaryText.setVisible(visible);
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
