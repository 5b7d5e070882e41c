/*
 * Draws a poster card whose texts and label move with focus. Unfocused, a one-line title, a line
 * shared by secondary and sub text, and a third line sit below the picture, with a label chip just
 * above the picture's bottom edge. Focused, two-line copies of those texts are centred on that
 * edge over a mask, with the label above them. Setters write each text into both its normal and
 * its focused canvas. layoutItems, run from onSizeChanged and onFocusChanged, positions both sets
 * using tagsContainerHeight as the y of the picture's bottom edge, and onDrawNormal draws one set
 * according to isFocused.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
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

public class PosterDoubanHighPointView extends PosterView implements OttTagTarget {

    /**
     * Mask behind the focused text block. It is shown only while focused with main or secondary
     * text visible, and its visibility decides where the play icon goes.
     */
    private DrawableCanvas focusTextLayoutBg = new DrawableCanvas();
    /**
     * Label background drawn only when unfocused.
     */
    private DrawableCanvas labelBg = new DrawableCanvas();
    /**
     * Label background drawn only when focused. It starts with the same drawable as labelBg but
     * gets the position of the focused layout.
     */
    private DrawableCanvas labelLogo = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();
    /**
     * Unfocused title, which getMainText reads back; focusMainText holds the same text for the
     * focused layout.
     */
    private TextCanvas mainText2 = new TextCanvas();
    private TextCanvas secondaryText = new TextCanvas();
    private TextCanvas subText = new TextCanvas();
    private TextCanvas thirdText = new TextCanvas();
    private TextCanvas focusMainText = new TextCanvas();
    private TextCanvas focusSecondaryText = new TextCanvas();
    private TextCanvas focusThirdText = new TextCanvas();
    private TextCanvas labelText = new TextCanvas();
    private TextCanvas focusLabelText = new TextCanvas();
    /**
     * Height in dp of the picture area, set by setSizeAndDirty. layoutItems treats it as the y of
     * the picture's bottom edge.
     */
    private int tagsContainerHeight;
    /**
     * Set on every onSizeChanged. When true, layoutItems positions both the focused and the
     * unfocused canvases, so either set is ready whatever the focus state.
     */
    private boolean offMainThread = false;
    /**
     * Reused rects that hold the two possible play-icon positions.
     */
    private Rect focusTextRect = new Rect();
    private Rect focusRect = new Rect();

    public PosterDoubanHighPointView(Context context) {
        this(context, null);
    }

    public PosterDoubanHighPointView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterDoubanHighPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvas();
    }

    @TargetApi(21)
    public PosterDoubanHighPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvas();
    }

    /**
     * Registers every canvas with the base view and sets the fixed styles. Unfocused texts stay on
     * one line and focused ones may wrap to two, all ellipsized at the end.
     */
    private void initCanvas() {
        addCanvas(mainText2);
        addCanvas(secondaryText);
        addCanvas(subText);
        addCanvas(thirdText);
        addCanvas(focusMainText);
        addCanvas(focusSecondaryText);
        addCanvas(focusThirdText);
        addCanvas(labelText);
        addCanvas(focusLabelText);
        addCanvas(focusTextLayoutBg);
        addCanvas(labelBg);
        addCanvas(labelLogo);
        addCanvas(playStatusIcon);
        mainText2.setFillMode(6);
        playStatusIcon.setFillMode(6);
        focusTextLayoutBg.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_title_mask_normal));
        labelBg.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_green));
        labelLogo.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_green));
        mainText2.setTextColor(DrawableCache.getColor(R.color.ui_color_white_80));
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
        subText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
        thirdText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_40));
        labelText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_1_100));
        focusLabelText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        focusMainText.setTextColor(DrawableCache.getColor(R.color.ui_color_black_100));
        focusSecondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_4_100));
        focusThirdText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_4_100));
        mainText2.setTextSizeDp(32.0F);
        secondaryText.setTextSizeDp(24.0F);
        subText.setTextSizeDp(24.0F);
        thirdText.setTextSizeDp(24.0F);
        labelText.setTextSizeDp(20.0F);
        focusLabelText.setTextSizeDp(20.0F);
        focusMainText.setTextSizeDp(30.0F);
        focusSecondaryText.setTextSizeDp(24.0F);
        focusThirdText.setTextSizeDp(24.0F);
        mainText2.setEllipsize(TextUtils.TruncateAt.END);
        secondaryText.setEllipsize(TextUtils.TruncateAt.END);
        subText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
        focusMainText.setEllipsize(TextUtils.TruncateAt.END);
        focusSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
        focusThirdText.setEllipsize(TextUtils.TruncateAt.END);
        mainText2.setMaxLines(1);
        secondaryText.setMaxLines(1);
        subText.setMaxLines(1);
        thirdText.setMaxLines(1);
        focusMainText.setMaxLines(2);
        focusSecondaryText.setMaxLines(2);
        focusThirdText.setMaxLines(2);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        // Recorded first, so the layoutItems call below knows whether this pass runs off the main
        // thread.
        offMainThread = !isMainThread();
        super.onSizeChanged(w, h, sizeChanged);
        // Base canvases are laid out against the picture height rather than h, and then this
        // view's own canvases are positioned.
        layoutCanvases(w, tagsContainerHeight);
        layoutItems(w, h, tagsContainerHeight);
    }

    /**
     * Positions the focused set when focused and the unfocused set when not, and does both off the
     * main thread. All values are dp.
     */
    private void layoutItems(int w, int h, int tagsHeight) {
        boolean offMainThread = this.offMainThread;
        boolean focused = isFocused();
        if (focused || offMainThread) {
            int labelTextWidth = focusLabelText.getDisplayWidth();
            int labelTextHeight = focusLabelText.getDisplayHeight();
            // Focused texts get 24 dp margins on each side, so for w = 300 they may be at most 252
            // wide. Their heights are read only after this limit is set.
            focusMainText.setMaxWidthDp(w - 24 - 24);
            focusSecondaryText.setMaxWidthDp(w - 24 - 24);
            focusThirdText.setMaxWidthDp(w - 24 - 24);
            int focusMainTextHeight = focusMainText.getDisplayHeight();
            int focusSecondaryTextHeight = focusSecondaryText.getDisplayHeight();
            int focusThirdTextHeight = focusThirdText.getDisplayHeight();
            // Sums the visible focused lines with 8 dp gaps. For example, main 40 and secondary 30
            // with third hidden give 40 + 8 + 30 = 78.
            int bottomTextHeight = 0;
            if (focusMainText.isVisible()) {
                bottomTextHeight += focusMainTextHeight;
            }
            if (focusSecondaryText.isVisible()) {
                bottomTextHeight += 8 + focusSecondaryTextHeight;
            }
            if (focusThirdText.isVisible()) {
                bottomTextHeight += 8 + focusThirdTextHeight;
            }
            // The block is centred on tagsHeight: main text starts half the block above it and
            // third text ends half the block below it. With 78, main spans tagsHeight - 39 to
            // tagsHeight + 1, and secondary starts 8 below that.
            focusMainText.setDpBounds(24, tagsHeight - bottomTextHeight / 2, w - 24,
                    tagsHeight - bottomTextHeight / 2 + focusMainTextHeight);
            focusSecondaryText.setDpBounds(24, focusMainText.getDpBounds().bottom + 8, w - 24, focusMainText.getDpBounds().bottom + 8 + focusSecondaryTextHeight);
            focusThirdText.setDpBounds(24, tagsHeight + bottomTextHeight / 2 - focusThirdTextHeight, w - 24,
                    tagsHeight + bottomTextHeight / 2);
            // label sits above the focused text block
            int labelAnchorY = tagsHeight - (bottomTextHeight + 16 + 4) / 2;
            // Label text bottom is 16 dp above labelAnchorY, inset by 8 plus spacing16 from the
            // left. With a block of 78, labelAnchorY is tagsHeight - 49 and the text bottom is
            // tagsHeight - 65.
            focusLabelText.setDpBounds(8 + DesignUIUtils.getSpacing16(), tagsHeight - (bottomTextHeight + 16 + 4) / 2 - 16 - labelTextHeight,
                    8 + DesignUIUtils.getSpacing16() + labelTextWidth,
                    tagsHeight - (bottomTextHeight + 16 + 4) / 2 - 16);
            // labelLogo wraps the focused label text with 8 dp above and below and spacing16 on
            // each side.
            labelLogo.setDpBounds(8, tagsHeight - (bottomTextHeight + 16 + 4) / 2 - 24 - labelTextHeight, 8 + DesignUIUtils.getSpacing16() * 2 + labelTextWidth,
                    tagsHeight - (bottomTextHeight + 16 + 4) / 2 - 8);
            // Adding 144 makes the mask reach 72 dp beyond the text block above and below. For
            // example, 78 becomes 222, spanning tagsHeight - 111 to tagsHeight + 111, and the mask
            // overhangs the view by spacing52 on the left and right.
            bottomTextHeight += 144;
            focusTextLayoutBg.setDpBounds(-DesignUIUtils.getSpacing52(), tagsHeight - bottomTextHeight / 2,
                    w + DesignUIUtils.getSpacing52(), tagsHeight + bottomTextHeight / 2);
            // Both rects are 80x80 at the right edge. focusTextRect ends 20 below the label
            // anchor, and focusRect is centred on tagsHeight. The unfocused branch sets focusRect
            // the same way before reading it.
            focusTextRect.set(w - 80, labelAnchorY - 60, w, labelAnchorY + 20);
            focusRect.set(w - 80, tagsHeight - 40, w, tagsHeight + 40);
            // With the mask shown, the icon sits beside the label area; otherwise it sits on the
            // picture's bottom edge. onFocusChanged sets the mask visibility before calling here,
            // so the matching rect is chosen.
            if (focusTextLayoutBg.isVisible()) {
                playStatusIcon.setDpBounds(focusTextRect.left, focusTextRect.top, focusTextRect.right, focusTextRect.bottom);
            } else {
                playStatusIcon.setDpBounds(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom);
            }
        }

        // The unfocused set uses 8 dp side margins.
        if (!focused || offMainThread) {
            int labelTextWidth = labelText.getDisplayWidth();
            int labelTextHeight = labelText.getDisplayHeight();
            mainText2.setMaxWidthDp(w - 8 - 8);
            thirdText.setMaxWidthDp(w - 8 - 8);
            // Secondary and sub text share one line. Sub text keeps its full width, and secondary
            // gets what is left, down to zero. For w = 300 the line is 284, so sub 100 and
            // secondary 250 give secondary 184 and sub a limit of 100. A sub text 300 wide gives
            // secondary 0 and sub the whole 284.
            int secondaryTextMaxWidth = w - 8 - 8;
            int secondaryTextWidth = secondaryText.getDisplayWidth();
            int subTextWidth = subText.getDisplayWidth();
            if (subTextWidth >= secondaryTextMaxWidth) {
                secondaryTextWidth = 0;
            } else {
                int remainingWidth = secondaryTextMaxWidth - subTextWidth;
                if (remainingWidth < secondaryTextWidth) {
                    secondaryTextWidth = remainingWidth;
                }
                secondaryTextMaxWidth -= secondaryTextWidth;
            }
            secondaryText.setMaxWidthDp(secondaryTextWidth);
            subText.setMaxWidthDp(secondaryTextMaxWidth);
            int mainText2Height = mainText2.getDisplayHeight();
            // The shared line is as tall as the taller of its two texts.
            int secondaryTextHeight = Math.max(secondaryText.getDisplayHeight(), subText.getDisplayHeight());
            int thirdTextHeight = thirdText.getDisplayHeight();
            // Total height below the picture. Each visible line adds its own height plus the gap
            // before it: 8 before the title and 10 before each later line.
            int bottomTextHeight = 0;
            if (mainText2.isVisible()) {
                bottomTextHeight += mainText2Height + 8;
            }
            if (secondaryText.isVisible()) {
                bottomTextHeight += secondaryTextHeight + 10;
            }
            if (thirdText.isVisible()) {
                bottomTextHeight += thirdTextHeight + 10;
            }

            // Title and shared line have fixed offsets below the picture, whether or not the lines
            // above them are visible.
            mainText2.setDpBounds(8, tagsHeight + 8, w - 8,
                    tagsHeight + 8 + mainText2Height);
            secondaryText.setDpBounds(8, mainText2.getDpBounds().bottom + 10,
                    8 + secondaryTextWidth,
                    mainText2.getDpBounds().bottom + 10 + secondaryTextHeight);
            subText.setDpBounds(8 + secondaryTextWidth, mainText2.getDpBounds().bottom + 10,
                    w - 8,
                    mainText2.getDpBounds().bottom + 10 + secondaryTextHeight);
            // Third text is placed up from the end of that total. With the title visible, it
            // starts 10 dp below the lowest visible line above it.
            thirdText.setDpBounds(8, tagsHeight + bottomTextHeight - thirdTextHeight, w - 8,
                    tagsHeight + bottomTextHeight);
            // The unfocused label sits inside the picture, with its text bottom 16 dp above the
            // bottom edge. labelBg extends 8 dp beyond the text above and below, and spacing16 to
            // each side.
            labelText.setDpBounds(8 + DesignUIUtils.getSpacing16(), tagsHeight - 16 - labelTextHeight,
                    8 + DesignUIUtils.getSpacing16() + labelTextWidth,
                    tagsHeight - 16);
            labelBg.setDpBounds(8, tagsHeight - 24 - labelTextHeight, 8 + DesignUIUtils.getSpacing16() * 2 + labelTextWidth,
                    tagsHeight - 8);
            // Uses focusRect, centred on the image's bottom edge.
            if (isPlaying()) {
                focusRect.set(w - 80, tagsHeight - 40, w, tagsHeight + 40);
                playStatusIcon.setDpBounds(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom);
            }
        }

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // The mask shows only on gaining focus with main or secondary text visible; third text
        // alone does not bring it up.
        if (gainFocus) {
            if (focusMainText.isVisible() || focusSecondaryText.isVisible()) {
                focusTextLayoutBg.setVisible(true);
            } else {
                focusTextLayoutBg.setVisible(false);
            }
        } else {
            focusTextLayoutBg.setVisible(false);
        }

        // Relayout uses the design size and runs after the mask visibility is set, because
        // layoutItems reads that visibility to place the play icon. It is skipped when
        // getDrawMode() returns 1.
        if (getDrawMode() != 1) {
            layoutItems(getDesignWidth(), getDesignHeight(), tagsContainerHeight);
        }

    }

    @Override
    public void setSizeAndDirty(int width, int height, int tagsContainerHeight) {
        // Stores the picture height and puts the pivot at the centre of the picture area rather
        // than of the whole card, converting dp to pixels.
        this.tagsContainerHeight = tagsContainerHeight;
        setPivotX(DensityUtils.dpToPx(width / 2f));
        setPivotY(DensityUtils.dpToPx(tagsContainerHeight / 2f));
        super.setSizeAndDirty(width, height, tagsContainerHeight);
    }

    @Override
    public void setMainText(CharSequence text) {
        // Both title canvases get the same text.
        super.setMainText(text);
        mainText2.setText(text);
        focusMainText.setText(text);
    }

    public void setSecondaryAndSubTexts(@NonNull CharSequence secondaryText, @NonNull CharSequence subText) {
        // An empty secondary leaves the sub text alone on the line. Otherwise the sub text gets a
        // leading slash and the focused line joins both, so A and B give A, /B and A/B.
        if (TextUtils.isEmpty(secondaryText)) {
            this.secondaryText.setText("");
            this.subText.setText(subText);
            focusSecondaryText.setText(subText);
        } else {
            this.secondaryText.setText(secondaryText);
            this.subText.setText("/" + subText);
            focusSecondaryText.setText(secondaryText + "/" + subText);
        }
    }

    public void setThirdText(CharSequence text) {
        thirdText.setText(text);
        focusThirdText.setText(text);
    }

    /**
     * The secondary flag covers both the secondary and the sub canvases. A size change is
     * requested because layout sums only the visible lines.
     */
    public void setTextVisibility(boolean mainTitle, boolean secondaryTitle, boolean thirdTitle) {

        mainText2.setVisible(mainTitle);
        focusMainText.setVisible(mainTitle);

        secondaryText.setVisible(secondaryTitle);
        subText.setVisible(secondaryTitle);
        focusSecondaryText.setVisible(secondaryTitle);

        thirdText.setVisible(thirdTitle);
        focusThirdText.setVisible(thirdTitle);
        requestSizeChanged();
    }

    public void setLabelText(CharSequence text) {
        // Unchanged text does nothing. Otherwise all four label canvases follow whether the text
        // is empty, and only a non-empty label requests a size change.
        if (!TextUtils.equals(labelText.getText(), text)) {
            labelText.setText(text);
            focusLabelText.setText(text);
            if (TextUtils.isEmpty(text)) {
                labelBg.setVisible(false);
                labelText.setVisible(false);
                focusLabelText.setVisible(false);
                labelLogo.setVisible(false);
            } else {
                labelBg.setVisible(true);
                labelText.setVisible(true);
                focusLabelText.setVisible(true);
                labelLogo.setVisible(true);
                requestSizeChanged();
            }
        }

    }

    @Override
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playStatusIcon.setDrawable(drawable);
    }

    /**
     * Texts and the play icon are reset, and the label canvases are hidden. Other visibility flags
     * and the drawables set in initCanvas stay as they are.
     */
    @Override
    public void clear() {
        super.clear();
        mainText2.setText(null);
        secondaryText.setText(null);
        subText.setText(null);
        thirdText.setText(null);
        focusMainText.setText(null);
        focusSecondaryText.setText(null);
        focusThirdText.setText(null);
        // Going through setLabelText hides the label canvases, unless the label already equals
        // null, in which case nothing changes.
        setLabelText(null);
        playStatusIcon.setDrawable(null);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        super.onDrawText(canvas);
        // Adds the unfocused title over the base view's text drawing.
        mainText2.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Drawn back to front: picture layers, then focus light, then shadow and mask when
        // focused, then one text set with its label background, then tags, then the play icon when
        // focused or playing.
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        bgImage.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
            focusTextLayoutBg.drawIfVisible(canvas);
        }
        if (isFocused()) {
            labelLogo.drawIfVisible(canvas);
            focusMainText.drawIfVisible(canvas);
            focusSecondaryText.drawIfVisible(canvas);
            focusThirdText.drawIfVisible(canvas);
            focusLabelText.drawIfVisible(canvas);
        } else {
            labelBg.drawIfVisible(canvas);
            mainText2.drawIfVisible(canvas);
            secondaryText.drawIfVisible(canvas);
            subText.drawIfVisible(canvas);
            thirdText.drawIfVisible(canvas);
            labelText.drawIfVisible(canvas);
        }
        for (DrawableCanvas tag : tags) {
            tag.drawIfVisible(canvas);
        }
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
        return mainText2.getText();
    }

    /**
     * Returns only the secondary part of the shared line, without the sub text.
     */
    @Override
    public CharSequence getSecondaryText() {
        return secondaryText.getText();
    }

    /**
     * Cuts the focus rect to the picture area by making its height tagsContainerHeight, which
     * leaves out the text below.
     */
    @Override
    public void getFocusedRect(Rect r) {
        super.getFocusedRect(r);
        r.bottom = r.top + tagsContainerHeight;
    }

    public void setFocusTextLayoutBgDrawable(@Nullable Drawable drawable) {
        focusTextLayoutBg.setDrawable(drawable);
    }
}
