/*
 * Draws a poster tile whose title, subtitle and label sit below a line tagsContainerHeight dp from
 * the top when unfocused, and are swapped for a second set of canvases centred on that line when
 * focused. Each text exists twice, once for each state, and the setters write both copies.
 * onSizeChanged and onFocusChanged run layoutTexts to position them, and onDrawNormal picks which
 * set to paint from isFocused(). tagsContainerHeight, stored by setSizeAndDirty, is the vertical
 * anchor for all of it. initCanvas places the play-status icon from rects that layoutTexts saves,
 * so it has to run after layout, which layoutTexts does itself.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

public class PosterTextBellowPicView extends PosterView implements OttTagTarget {
    /**
     * Drawn only while focused, behind the focused texts. Its visibility follows those texts in
     * setTextsVisible and decides where initCanvas puts the play icon.
     */
    private DrawableCanvas focusTextBackground = new DrawableCanvas();
    /**
     * Backs labelText in the unfocused state. labelBottomBackground below backs labelMarqueeText
     * in the focused state, and both get the same drawable.
     */
    private DrawableCanvas labelBackground = new DrawableCanvas();
    private DrawableCanvas labelBottomBackground = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas secondaryText = new TextCanvas();
    private TextCanvas focusMainText = new TextCanvas();
    private TextCanvas focusSecondaryText = new TextCanvas();
    private TextCanvas labelText = new TextCanvas();
    private TextCanvas labelMarqueeText = new TextCanvas();
    /**
     * Vertical anchor in dp, set by setSizeAndDirty. Unfocused texts start 8 dp below it, focused
     * texts are centred on it, and the label sits just above it.
     */
    private int tagsContainerHeight;
    /**
     * True when the view was built or last resized off the main thread. layoutTexts then lays out
     * both states at once, and onFocusChanged skips its relayout.
     */
    private boolean notMainThread = false;
    /**
     * Both rects are in dp. layoutTexts fills them and initCanvas copies one of them into the play
     * icon's bounds.
     */
    private Rect focusedTextRect = new Rect();
    private Rect playRect = new Rect();

    public PosterTextBellowPicView(Context context) {
        this(context, null);
    }

    public PosterTextBellowPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterTextBellowPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(21)
    public PosterTextBellowPicView(Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * Registers every canvas with the base view and fixes its style. The focused title and
     * subtitle wrap to two lines, while the unfocused texts and the plain label ellipsize on one
     * line. The focused label is a one-line marquee with a repeat limit of -1.
     */
    private void initCanvases() {
        // Captured here as well as in onSizeChanged, so a view built on a worker thread starts in
        // the mode that lays out both states.
        notMainThread = !isMainThread();
        addCanvas(mainText);
        addCanvas(secondaryText);
        addCanvas(focusMainText);
        addCanvas(focusSecondaryText);
        addCanvas(labelText);
        addCanvas(labelMarqueeText);
        addCanvas(focusTextBackground);
        addCanvas(labelBackground);
        addCanvas(labelBottomBackground);
        addCanvas(playStatusIcon);
        mainText.setFillMode(6);
        playStatusIcon.setFillMode(6);
        focusTextBackground.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_title_mask_normal));
        labelBackground.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_gray));
        labelBottomBackground.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_gray));
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_80));
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
        labelText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_1_100));
        labelMarqueeText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        focusMainText.setTextColor(DrawableCache.getColor(R.color.ui_color_black_100));
        focusSecondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_4_100));
        mainText.setTextSizeDp(30);
        secondaryText.setTextSizeDp(24);
        labelText.setTextSizeDp(24);
        labelMarqueeText.setTextSizeDp(24);
        focusMainText.setTextSizeDp(30);
        focusSecondaryText.setTextSizeDp(24);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        secondaryText.setEllipsize(TextUtils.TruncateAt.END);
        focusMainText.setEllipsize(TextUtils.TruncateAt.END);
        focusSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
        labelText.setEllipsize(TextUtils.TruncateAt.END);
        labelMarqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        labelMarqueeText.setMarqueeRepeatLimit(-1);
        mainText.setMaxLines(1);
        secondaryText.setMaxLines(1);
        focusMainText.setMaxLines(2);
        focusSecondaryText.setMaxLines(2);
        labelText.setMaxLines(1);
        labelMarqueeText.setMaxLines(1);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        super.onSizeChanged(w, h, sizeChanged);
        // Re-read on every resize, so a view that is later resized on the main thread goes back to
        // laying out only its current focus state.
        notMainThread = !isMainThread();
        // The base canvases are laid out over the tagsContainerHeight band, not the full height h.
        layoutCanvases(w, tagsContainerHeight);
        layoutTexts(w, h, tagsContainerHeight);
    }

    /**
     * Positions one or both text sets in dp. The focused branch runs when the view is focused or
     * in notMainThread mode, and the unfocused branch runs when it is not focused or in that mode.
     * Off the main thread both sets are therefore ready before the first focus change. Each text
     * gets its max width before its display height is read, because a two-line focused title wraps
     * only once its width is known.
     */
    private void layoutTexts(int w, int h, int tagsContainerHeight) {
        final boolean createMode = notMainThread;
        final boolean createFocusState = isFocused();
        final boolean createNormalState = !isFocused();
        if (createFocusState || createMode) {
            focusMainText.setMaxWidthDp(w - 48);
            focusSecondaryText.setMaxWidthDp(w - 48);
            int focusMainTextHeight = focusMainText.getDisplayHeight();
            int focusSecondaryTextHeight = focusSecondaryText.getDisplayHeight();
            // Height of the focused block: the visible lines, plus an 8 dp gap when the subtitle
            // shows. For example, a title of 40 and a subtitle of 30 give 78, so the title spans
            // anchor-39 to anchor+1 and the subtitle spans anchor+9 to anchor+39. The block is
            // centred on tagsContainerHeight with the 8 dp gap between the lines.
            int focusTextHeight = 0;
            if (focusMainText.isVisible()) {
                focusTextHeight += focusMainTextHeight;
            }
            if (focusSecondaryText.isVisible()) {
                focusTextHeight += 8 + focusSecondaryTextHeight;
            }
            focusMainText.setDpBounds(24, tagsContainerHeight - focusTextHeight / 2, w - 24, tagsContainerHeight - focusTextHeight / 2 + focusMainTextHeight);
            focusSecondaryText.setDpBounds(24, tagsContainerHeight + focusTextHeight / 2 - focusSecondaryTextHeight, w - 24, tagsContainerHeight + focusTextHeight / 2);
            int labelTextMargin = DesignUIUtils.getSpacing16();
            int padding = DesignUIUtils.getSpacing8();
            final int labelTextHeight = labelMarqueeText.getDisplayHeight();
            final int labelTextWidth = labelMarqueeText.getDisplayWidth();
            // The label leaves 80 dp on the right for the play icon, minus a further spacing4 and
            // two spacing16. Its text is clipped to that width, or drawn at its own width if it is
            // shorter.
            final int labelWidth = w - 40 - 40;
            final int availWidth = labelWidth - DesignUIUtils.getSpacing4() - DesignUIUtils.getSpacing16() * 2;
            final int labelTextDisplayWidth = Math.min(availWidth, labelTextWidth);
            labelMarqueeText.setMaxWidthDp(availWidth);
            // The marquee label sits above the focused block, its bottom (block height + 20)/2 + 8
            // + padding above the anchor. The background below adds one padding above and below
            // the text and one labelTextMargin on each side, so the text is centred in it.
            labelMarqueeText.setDpBounds(labelTextMargin + 8, tagsContainerHeight - (focusTextHeight + 20) / 2 - 8 - padding - labelTextHeight,
                    labelTextMargin + 8 + labelTextDisplayWidth, tagsContainerHeight - (focusTextHeight + 20) / 2 - 8 - padding);
            labelBottomBackground.setDpBounds(8, tagsContainerHeight - (focusTextHeight + 20) / 2 - 8 - 2 * padding - labelTextHeight,
                    8 + 2 * labelTextMargin + labelTextDisplayWidth, tagsContainerHeight - (focusTextHeight + 20) / 2 - 8);
            //广告角标
            adIcon.setDpBounds(w - adIcon.getDisplayWidth() - 12, tagsContainerHeight - (focusTextHeight + 20) / 2 - 8 - adIcon.getDisplayHeight(), w - 12,
                    tagsContainerHeight - (focusTextHeight + 20) / 2 - 8);
            // Extends spacing52 past both sides of the view, is centred on the anchor, and is 144
            // dp taller than the text block.
            focusTextBackground.setDpBounds(-DesignUIUtils.getSpacing52(), tagsContainerHeight - (focusTextHeight + 144) / 2,
                    w + DesignUIUtils.getSpacing52(), tagsContainerHeight + (focusTextHeight + 144) / 2);
            // An 80 dp square at the right edge whose top is 12 dp above the label background.
            // initCanvas uses it for the play icon when the focus text mask is visible.
            focusedTextRect.set(w - 40 - 40,
                    tagsContainerHeight - (focusTextHeight + 20) / 2 - 8 - 2 * padding - labelTextHeight - 12,
                    w, tagsContainerHeight - (focusTextHeight + 20) / 2 - 8 - 2 * padding - labelTextHeight - 12 + 80);
            // An 80 dp square at the right edge centred on the anchor, used for the play icon in
            // every other case.
            playRect.set(w - 40 - 40, tagsContainerHeight - 40, w, tagsContainerHeight + 40);
            // Called here so that the play icon picks up the rects just set.
            initCanvas();
        }
        if (createNormalState || createMode) {
            // While playing, the unfocused title and subtitle give up spacing20 on the right to
            // the play icon.
            int playIconOffset = 0;
            if (isPlaying()) {
                playIconOffset = DesignUIUtils.getSpacing20();
            }
            mainText.setMaxWidthDp(w - 16 - playIconOffset);
            secondaryText.setMaxWidthDp(w - 16 - playIconOffset);
            int textHeight = mainText.getDisplayHeight();
            // The unfocused title starts 8 dp below the anchor, and the subtitle starts 10 dp
            // below the title's bottom.
            mainText.setDpBounds(8, tagsContainerHeight + 8, w - 8, tagsContainerHeight + 8 + textHeight);
            textHeight = secondaryText.getDisplayHeight();
            secondaryText.setDpBounds(8, mainText.getDpBounds().bottom + 10, w - 8, mainText.getDpBounds().bottom + 10 + textHeight);
            int labelTextMargin = DesignUIUtils.getSpacing16();
            int padding = DesignUIUtils.getSpacing8();
            final int labelTextWidth = labelText.getDisplayWidth();
            final int labelTextHeight = labelText.getDisplayHeight();
            final int labelWidth;
            final int labelTextDisplayWidth;
            // When playing, the label is narrowed the same way as the focused one to clear the
            // play icon. Otherwise it may span the width less 24 dp on each side.
            if (isPlaying()) {
                labelWidth = w - 40 - 40;
                final int availWidth = labelWidth - DesignUIUtils.getSpacing4() - DesignUIUtils.getSpacing16() * 2;
                labelTextDisplayWidth = Math.min(availWidth, labelTextWidth);
                labelText.setMaxWidthDp(availWidth);
            } else {
                labelWidth = w - 24 - 24;
                labelTextDisplayWidth = Math.min(labelTextWidth, labelWidth);
                labelText.setMaxWidthDp(labelWidth);
            }
            // Label text and background end 8 dp above the anchor, with the same padding and
            // centring as the focused label.
            labelText.setDpBounds(labelTextMargin + 8, tagsContainerHeight - 8 - padding - labelTextHeight,
                    labelTextMargin + 8 + labelTextDisplayWidth, tagsContainerHeight - 8 - padding);
            labelBackground.setDpBounds(8, tagsContainerHeight - 8 - 2 * padding - labelTextHeight,
                    8 + 2 * labelTextMargin + labelTextDisplayWidth, tagsContainerHeight - 8);
            playRect.set(w - 40 - 40, tagsContainerHeight - 40, w, tagsContainerHeight + 40);
            initCanvas();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus changes relayout only on the main thread and only when getDrawMode() is not 1,
        // because in notMainThread mode both states were already laid out. initCanvas still runs,
        // so the play icon moves to its focused or unfocused rect.
        if (getDrawMode() != 1 && !notMainThread) {
            layoutTexts(getDesignWidth(), getDesignHeight(), tagsContainerHeight);
        }
        initCanvas();
    }

    @Override
    public void setSizeAndDirty(int width, int height, int tagsContainerHeight) {
        // Stored before the super call, because layoutTexts reads this field and not a height
        // argument.
        this.tagsContainerHeight = tagsContainerHeight;
        // The pivot is the centre of the top tagsContainerHeight band, converted from dp to
        // pixels, so scaling grows about that band instead of the whole tile.
        setPivotX(DensityUtils.dpToPx(width / 2f));
        setPivotY(DensityUtils.dpToPx(tagsContainerHeight / 2f));
        super.setSizeAndDirty(width, height, tagsContainerHeight);
    }

    @Override
    public void setMainText(CharSequence text) {
        super.setMainText(text);
        mainText.setText(text);
        focusMainText.setText(text);
    }

    public void setMainAndFocusText(CharSequence mainText, CharSequence focusText) {
        super.setMainText(mainText);
        this.mainText.setText(focusText);
        focusMainText.setText(mainText);
    }

    public void setMainTextMaxLines(int maxLines) {
        mainText.setMaxLines(maxLines);
    }

    public void setFocusMainTextMaxLines(int maxLines) {
        focusMainText.setMaxLines(maxLines);
    }

    public void setSecondaryText(CharSequence text) {
        secondaryText.setText(text);
        focusSecondaryText.setText(text);
    }

    /**
     * Takes the focused text first and the unfocused text second.
     */
    public void setSecondaryAndFocusText(CharSequence focusText, CharSequence secondaryText) {
        this.secondaryText.setText(secondaryText);
        focusSecondaryText.setText(focusText);
    }

    public void setTextsVisible(boolean mainTextVisible, boolean secondaryTextVisible, boolean focusMainTextVisible, boolean focusSecondaryTextVisible) {
        mainText.setVisible(mainTextVisible);
        secondaryText.setVisible(secondaryTextVisible);
        focusMainText.setVisible(focusMainTextVisible);
        focusSecondaryText.setVisible(focusSecondaryTextVisible);
        // The focus mask shows only when at least one focused text does. That in turn makes
        // initCanvas use focusedTextRect for the play icon.
        if (focusMainText.isVisible() || focusSecondaryText.isVisible()) {
            focusTextBackground.setVisible(true);
        } else {
            focusTextBackground.setVisible(false);
        }
        // Visibility changes the height of the focused block, so layout is requested again.
        requestSizeChanged();
    }

    /**
     * Refreshes the unfocused text widths from the current design width and play state, then
     * places the play icon. Focused with the mask visible uses focusedTextRect, and focused
     * without the mask or unfocused while playing uses playRect. Unfocused and not playing leaves
     * the bounds as they were, since onDrawNormal skips the icon then.
     */
    public void initCanvas() {
        int playIconOffset = 0;
        if (isPlaying()) {
            playIconOffset = DesignUIUtils.getSpacing20();
        }
        mainText.setMaxWidthDp(getDesignWidth() - 16 - playIconOffset);
        secondaryText.setMaxWidthDp(getDesignWidth() - 16 - playIconOffset);

        if (isFocused()) {
            if (focusTextBackground.isVisible()) {
                playStatusIcon.setDpBounds(focusedTextRect.left, focusedTextRect.top, focusedTextRect.right, focusedTextRect.bottom);
            } else {
                playStatusIcon.setDpBounds(playRect.left, playRect.top, playRect.right, playRect.bottom);
            }
        } else if (isPlaying()) {
            playStatusIcon.setDpBounds(playRect.left, playRect.top, playRect.right, playRect.bottom);
        }
    }

    @Override
    public void setPlaying(boolean playing) {
        // Only a real change of state repositions the icon and resets the text widths. Setting the
        // same value again does nothing extra here.
        final boolean oldState = isPlaying();
        super.setPlaying(playing);
        if (oldState != playing) {
            initCanvas();
        }
    }

    public void setLabelText(CharSequence text) {
        // The same text returns early. Otherwise both label copies are reset first and then given
        // the new text.
        if (TextUtils.equals(labelText.getText(), text)) {
            return;
        }
        if (!TextUtils.isEmpty(labelText.getText())) {
            labelText.setText(null);
        }
        if (!TextUtils.isEmpty(labelMarqueeText.getText())) {
            labelMarqueeText.setText(null);
        }
        labelText.setText(text);
        labelMarqueeText.setText(text);
        // Empty or null text hides all four label canvases without a relayout. Non-empty text
        // shows them and requests one, since the label's width depends on its text.
        if (TextUtils.isEmpty(text)) {
            labelBackground.setVisible(false);
            labelText.setVisible(false);
            labelMarqueeText.setVisible(false);
            labelBottomBackground.setVisible(false);
        } else {
            labelBackground.setVisible(true);
            labelText.setVisible(true);
            labelMarqueeText.setVisible(true);
            labelBottomBackground.setVisible(true);
            requestSizeChanged();
        }
    }

    public void setFocusMainTextColor(@ColorInt int focusMainTextColor) {
        focusMainText.setTextColor(focusMainTextColor);
    }

    public void setFocusSecondaryTextColor(@ColorInt int focusSecondaryTextColor) {
        focusSecondaryText.setTextColor(focusSecondaryTextColor);
    }

    public void setMainTextColor(@ColorInt int mainTextColor) {
        mainText.setTextColor(mainTextColor);
    }

    public void setSecondaryTextColor(@ColorInt int secondaryTextColor) {
        secondaryText.setTextColor(secondaryTextColor);
    }

    public void setTextSize(int textSize) {
        mainText.setTextSizeDp(textSize);
        focusMainText.setTextSizeDp(textSize);
        requestSizeChanged();
    }

    public void setFocusTextLayoutBgDrawable(Drawable drawable) {
        focusTextBackground.setDrawable(drawable);
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable playStatusIconDrawable) {
        this.playStatusIcon.setDrawable(playStatusIconDrawable);
    }

    @Override
    public void clear() {
        super.clear();
        // Texts and the icon drawable are dropped, but visibility flags are kept.
        mainText.setText(null);
        secondaryText.setText(null);
        focusMainText.setText(null);
        focusSecondaryText.setText(null);
        labelText.setText(null);
        labelMarqueeText.setText(null);
        playStatusIcon.setDrawable(null);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        super.onDrawText(canvas);
        // The unfocused title is drawn here after the base text pass, in either focus state.
        mainText.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Layers are painted back to front: picture, focus light and shadow, the text set for the
        // current focus state, then the corner icon, tags and play icon on top.
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        bgImage.drawIfVisible(canvas);
        bgGif.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
            focusTextBackground.drawIfVisible(canvas);
        }
        if (isFocused()) {
            labelBottomBackground.drawIfVisible(canvas);
            focusMainText.drawIfVisible(canvas);
            focusSecondaryText.drawIfVisible(canvas);
            labelMarqueeText.drawIfVisible(canvas);
        } else {
            labelBackground.drawIfVisible(canvas);
            mainText.drawIfVisible(canvas);
            secondaryText.drawIfVisible(canvas);
            labelText.drawIfVisible(canvas);
        }
        adIcon.drawIfVisible(canvas);
        for (DrawableCanvas tag : tags) {
            tag.drawIfVisible(canvas);
        }
        // Matches initCanvas, which places the icon only in these two states.
        if (isFocused() || isPlaying()) {
            playStatusIcon.drawIfVisible(canvas);
        }
    }

    @Override
    public int getTagsContainerHeight() {
        return tagsContainerHeight;
    }

    @Override
    public CharSequence getMainText() {
        return mainText.getText();
    }

    @Override
    public CharSequence getSecondaryText() {
        return secondaryText.getText();
    }

    @Override
    public void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
        // Limits the focus rect to tagsContainerHeight below its top, so the texts under that band
        // fall outside it.
        r.bottom = r.top + tagsContainerHeight;
    }
}
