/*
 * Draws a poster tile with a left-aligned title and subtitle over the bottom of the picture, plus
 * a short corner text to the right of the title. The title and corner text each exist twice.
 * cornerText goes with mainText above the subtitle, and cornerTextBackground goes with
 * mainNoSecondaryText in the subtitle's slot; each pair's visibility is switched together. Only
 * the corner text's width shapes the layout, so only setCornerText requests a size change.
 * onSizeChanged lays out the base canvases only on a real size change, but redoes the texts and
 * mask on every call.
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
import com.tencent.qqlivetv.arch.yjviewutils.ThemeColorUtils;

public class PosterTextOnPicView extends PosterView implements OttTagTarget {
    private DrawableCanvas textBackground = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();
    private TextCanvas cornerText = new TextCanvas();
    private TextCanvas secondaryText = new TextCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas mainNoSecondaryText = new TextCanvas();
    /**
     * A text canvas holding the same corner text, placed beside mainNoSecondaryText rather than
     * mainText.
     */
    private TextCanvas cornerTextBackground = new TextCanvas();
    public PosterTextOnPicView(Context context) {
        this(context, null);
    }

    public PosterTextOnPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterTextOnPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvas();
    }

    @TargetApi(21)
    public PosterTextOnPicView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvas();
    }

    /**
     * Registers the canvases and sets their styles. Both corner texts take the colour from
     * ThemeColorUtils.getFocusColorRes(), the titles are 28 dp and the others 24 dp. The titles
     * and subtitle are marquees with a repeat limit of -1.
     */
    private void initCanvas() {
        addCanvas(textBackground);
        addCanvas(playStatusIcon);
        addCanvas(cornerText);
        addCanvas(cornerTextBackground);
        addCanvas(secondaryText);
        addCanvas(mainText);
        addCanvas(mainNoSecondaryText);
        playStatusIcon.setFillMode(6);
        mainNoSecondaryText.setFillMode(6);
        textBackground.setDrawable(DrawableCache.getDrawable(R.drawable.poster_view_title_mask));
        cornerText.setTextColor(DrawableCache.getColor(ThemeColorUtils.getFocusColorRes()));
        cornerTextBackground.setTextColor(DrawableCache.getColor(ThemeColorUtils.getFocusColorRes()));
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_1_100));
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        mainNoSecondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        cornerText.setTextSizeDp(24);
        cornerTextBackground.setTextSizeDp(24);
        secondaryText.setTextSizeDp(24);
        mainText.setTextSizeDp(28);
        mainNoSecondaryText.setTextSizeDp(28);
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
        // The base canvases are relaid only when the size really changed. Texts and mask below are
        // redone on every call.
        if (sizeChanged) {
            layoutCanvases(w, h);
        }
        layoutTexts(w, h);
        textBackground.setDpBounds(0, 0, w, h);
    }

    /**
     * Stacks from the bottom with 16 dp margins: the subtitle ends 16 dp above the bottom, and the
     * title ends 16 dp above the subtitle. The title's right edge leaves room for the corner text
     * plus two 16 dp gaps, so the corner text ends 16 dp from the right. For example, w 300 and a
     * corner width of 60 put the title's end at 208 and the corner text at 224..284.
     */
    private void layoutTexts(int w, int h) {
        int textWidth = cornerText.getDisplayWidth();
        int cornerTextHeight = cornerText.getDisplayHeight();

        int textHeight = secondaryText.getDisplayHeight();
        secondaryText.setDpBounds(16, h - textHeight - 16, w - 16, h - 16);

        textHeight = mainText.getDisplayHeight();
        mainText.setDpBounds(16, secondaryText.getDpBounds().top - textHeight - 16, w - 32 - textWidth, secondaryText.getDpBounds().top - 16);

        textHeight = mainNoSecondaryText.getDisplayHeight();
        // Same right limit as mainText, but in the subtitle's slot.
        mainNoSecondaryText.setDpBounds(16, h - textHeight - 16, w - 32 - textWidth, h - 16);

        cornerText.setDpBounds(mainText.getDpBounds().right + 16, secondaryText.getDpBounds().top - 16 - cornerTextHeight, mainText.getDpBounds().right + 16 + textWidth, secondaryText.getDpBounds().top - 16);
        // Mirrors cornerText for the row without a subtitle, sharing that row's bottom line.
        cornerTextBackground.setDpBounds(mainNoSecondaryText.getDpBounds().right + 16, h - cornerTextHeight - 16, mainNoSecondaryText.getDpBounds().right + 16 + textWidth, h - 16);

        // An 80 dp square at the right edge centred on the bottom edge, with half of it below the
        // view.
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
        bgGif.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
        }
        // Painted over the picture in this order. Both title rows are drawn if visible, so the
        // visibility setters choose which row shows.
        textBackground.drawIfVisible(canvas);
        cornerText.drawIfVisible(canvas);
        cornerTextBackground.drawIfVisible(canvas);
        secondaryText.drawIfVisible(canvas);
        mainNoSecondaryText.drawIfVisible(canvas);
        mainText.drawIfVisible(canvas);
        adIcon.drawIfVisible(canvas);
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
        // Clears the texts and the icon drawable. Visibility flags are kept.
        mainText.setText(null);
        secondaryText.setText(null);
        cornerText.setText(null);
        cornerTextBackground.setText(null);
        mainNoSecondaryText.setText(null);
        playStatusIcon.setDrawable(null);
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable playStatusIconDrawable) {
        this.playStatusIcon.setDrawable(playStatusIconDrawable);
    }

    public void setTextBackgroundVisible(boolean visible) {
        textBackground.setVisible(visible);
    }

    public void setCornerText(CharSequence text) {
        // Unchanged text returns before the layout request. Otherwise both copies change and
        // layout is requested, since the corner width sets the title's right edge.
        if (TextUtils.equals(text, cornerText.getText())){
            return;
        }
        cornerTextBackground.setText(text);
        cornerText.setText(text);
        requestSizeChanged();
    }

    public void setSecondaryText(CharSequence text) {
        // No layout request is made, because the subtitle's bounds do not depend on its text
        // width.
        secondaryText.setText(text);
    }

    @Override
    public void setMainText(CharSequence text) {
        super.setMainText(text);
        mainText.setText(text);
        mainNoSecondaryText.setText(text);
    }

    public void setMainTextVisible(boolean visible) {
        // The corner text shows and hides with the title row it belongs to.
        // setMainNoSecondaryTextVisible does the same for cornerTextBackground.
        mainText.setVisible(visible);
        cornerText.setVisible(visible);
    }

    public void setSecondaryTextVisible(boolean visible) {
        secondaryText.setVisible(visible);
    }

    public void setMainNoSecondaryTextVisible(boolean visible) {
        mainNoSecondaryText.setVisible(visible);
        cornerTextBackground.setVisible(visible);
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
