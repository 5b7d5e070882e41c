/*
 * Draws a poster with one title line below the picture and an optional label of logo and text on a
 * background chip. Unfocused, the label sits inside the picture just above its bottom edge.
 * Focused, a scrolling copy of the title is centred on that edge over a mask, with the label moved
 * above it. layoutItems positions both sets from tagsContainerHeight, and onDrawNormal picks one
 * title by isFocused while drawing the label in both states.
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
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

public class PosterLoopTextBellowPicView extends PosterView {

    private DrawableCanvas focusTextLayoutBg = new DrawableCanvas();
    private DrawableCanvas labelBg = new DrawableCanvas();
    private DrawableCanvas labelLogo = new DrawableCanvas();
    private DrawableCanvas playStatusIcon = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas focusMainText = new TextCanvas();
    private TextCanvas labelText = new TextCanvas();
    /**
     * Picture height in dp from setSizeAndDirty, used as the y of the picture's bottom edge.
     */
    private int tagsContainerHeight;
    /**
     * Reused rects for the two play-icon positions.
     */
    private Rect focusTextRect = new Rect();
    private Rect textRect = new Rect();

    public PosterLoopTextBellowPicView(Context context) {
        this(context, null);
    }

    public PosterLoopTextBellowPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterLoopTextBellowPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCanvases();
    }

    @TargetApi(21)
    public PosterLoopTextBellowPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupCanvases();
    }

    /**
     * Registers the canvases and sets fixed styles. The focused title scrolls as a marquee instead
     * of ending in an ellipsis.
     */
    private void setupCanvases() {
        addCanvas(mainText);
        addCanvas(focusMainText);
        addCanvas(labelText);
        addCanvas(focusTextLayoutBg);
        addCanvas(labelBg);
        addCanvas(labelLogo);
        addCanvas(playStatusIcon);
        mainText.setFillMode(6);
        playStatusIcon.setFillMode(6);
        focusTextLayoutBg.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_title_mask_normal));
        labelBg.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_gray));
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_80));
        labelText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        focusMainText.setTextColor(DrawableCache.getColor(R.color.ui_color_black_100));
        mainText.setTextSizeDp(30.0F);
        labelText.setTextSizeDp(24.0F);
        focusMainText.setTextSizeDp(30.0F);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        focusMainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        focusMainText.setMarqueeRepeatLimit(-1);
        mainText.setMaxLines(1);
        focusMainText.setMaxLines(1);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        // Lays out against the picture height, not h, before the base call.
        layoutCanvases(w, tagsContainerHeight);
        layoutItems(w, h, tagsContainerHeight);
        super.onSizeChanged(w, h, sizeChanged);
    }

    private void layoutItems(int w, int h, int tagsHeight) {
        int labelTextWidth = labelText.getDisplayWidth();
        int labelTextHeight = labelText.getDisplayHeight();
        // Focused layout. It also runs off the main thread, so both layouts are ready whatever the
        // focus.
        if (isFocused() || !isMainThread()) {
            focusMainText.setMaxWidthDp(w - 24 - 24);
            int focusMainTextHeight = focusMainText.getDisplayHeight();
            // Block height is the focused title's height, or 0 when the title is hidden; the title
            // is centred on tagsHeight.
            int bottomTextHeight = 0;
            if (focusMainText.isVisible()) {
                bottomTextHeight += focusMainTextHeight;
            }

            focusMainText.setDpBounds(24, tagsHeight - bottomTextHeight / 2, w - 24,
                    tagsHeight - bottomTextHeight / 2 + focusMainTextHeight);
            // The label's centre line is tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight /
            // 2. A 40 dp title and a 30 dp label put it at tagsHeight - 61.
            int labelAreaHeight = bottomTextHeight + 16 + 4;

            // The label is moved only when the focused title is visible; otherwise it keeps its
            // earlier bounds.
            if (focusMainText.isVisible()) {
                labelLogo.setDpBounds(28, tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight / 2 - 12,
                        52,
                        tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight / 2 + 12);

                // The chip is the text width plus spacing16 on each side, widened by 30 when a
                // logo exists. The same 30 shifts the text right of the 24 dp logo at 28 to 52.
                int labelBgWidth = DesignUIUtils.getSpacing16() * 2 + labelTextWidth;
                int offset;
                if (labelLogo.hasDrawable()) {
                    labelBgWidth += 30;
                    offset = 30;
                } else {
                    offset = 0;
                }

                labelText.setDpBounds(28 + offset, tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight / 2 - labelTextHeight / 2,
                        28 + offset + labelTextWidth,
                        tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight / 2 + labelTextHeight / 2);
                // Chip height is the text height plus getLabelVerticalPadding above and below,
                // centred on the text's line.
                labelBg.setDpBounds(8, tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight / 2 - (DesignUIUtils.getLabelVerticalPadding() * 2 + labelTextHeight) / 2, 8 + labelBgWidth,
                        tagsHeight - labelAreaHeight / 2 - 16 - labelTextHeight / 2 + (DesignUIUtils.getLabelVerticalPadding() * 2 + labelTextHeight) / 2);
            }
            // The mask reaches 72 dp beyond the title above and below, and 52 dp past each side. A
            // 40 dp title gives a mask from tagsHeight - 92 to tagsHeight + 92.
            bottomTextHeight += 144;
            focusTextLayoutBg.setDpBounds(-52, tagsHeight - bottomTextHeight / 2,
                    w + 52, tagsHeight + bottomTextHeight / 2);
            // The 80 dp icon beside the label ends 20 dp below tagsHeight - labelAreaHeight / 2.
            // It is used when the focused title is visible; otherwise the icon is centred on the
            // picture's bottom edge.
            focusTextRect.set(w - 80, tagsHeight - labelAreaHeight / 2 - 60, w, tagsHeight - labelAreaHeight / 2 + 20);
            textRect.set(w - 80, tagsHeight - 40, w, tagsHeight + 40);
            // textRect is centred on tagsHeight. The unfocused branch sets it the same way before
            // using it.
            if (focusMainText.isVisible()) {
                playStatusIcon.setDpBounds(focusTextRect.left, focusTextRect.top, focusTextRect.right, focusTextRect.bottom);
            } else {
                playStatusIcon.setDpBounds(textRect.left, textRect.top, textRect.right, textRect.bottom);
            }
        }

        if (!isFocused() || !isMainThread()) {
            // 预留出播放指示符位置
            int playingDrawerSize = isPlaying() ? DesignUIUtils.getSpacing20() : 0;
            // The width limit keeps 8 dp margins plus the play reserve; for w = 300 while playing
            // it is 284 - spacing20.
            mainText.setMaxWidthDp(w - 8 - 8 - playingDrawerSize);
            int mainTextHeight = mainText.getDisplayHeight();
            // The title sits 12 dp below the picture.
            mainText.setDpBounds(12,  tagsHeight + 12,
                    w - 12, tagsHeight + 12 + mainTextHeight);

            // The unfocused label's centre line is 12 dp plus half of (16 + text height) above the
            // bottom edge. A 30 dp label gives tagsHeight - 35.
            int labelTextLogoY = tagsHeight - 12 - (16 + labelTextHeight) / 2;
            // Skipped while focused, so an off-main-thread pass does not overwrite the focused
            // label and icon positions.
            if (!isFocused()) {
                labelLogo.setDpBounds(28, labelTextLogoY - 12, 52, labelTextLogoY + 12);

                int labelBgWidth = DesignUIUtils.getSpacing16() * 2 + labelTextWidth;
                int offset;
                if (labelLogo.hasDrawable()) {
                    labelBgWidth += 30;
                    offset = 30;
                } else {
                    offset = 0;
                }
                labelText.setDpBounds(28 + offset, labelTextLogoY - labelTextHeight / 2, 28 + offset + labelTextWidth, labelTextLogoY + labelTextHeight / 2);
                labelBg.setDpBounds(8, labelTextLogoY - (DesignUIUtils.getLabelVerticalPadding() * 2 + labelTextHeight) / 2, 8 + labelBgWidth, labelTextLogoY + (labelTextHeight + DesignUIUtils.getLabelVerticalPadding() * 2) / 2);
                if (isPlaying()) {
                    textRect.set(w - 80, tagsHeight - 40, w, tagsHeight + 40);
                    playStatusIcon.setDpBounds(textRect.left, textRect.top, textRect.right, textRect.bottom);
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Relayout uses the design size and is skipped when getDrawMode() returns 1. Icon
        // placement here reads the title's visibility, not the mask's, so the mask can be set
        // afterwards.
        if (getDrawMode() != 1) {
            layoutItems(getDesignWidth(), getDesignHeight(), tagsContainerHeight);
        }
        if (gainFocus) {
            // The mask shows only on gaining focus with a visible title.
            if (focusMainText.isVisible()) {
                focusTextLayoutBg.setVisible(true);
            } else {
                focusTextLayoutBg.setVisible(false);
            }
        } else {
            focusTextLayoutBg.setVisible(false);
        }

    }

    @Override
    public void setSizeAndDirty(int width, int height, int tagsContainerHeight) {
        // Stores the picture height and centres the pivot on the picture area, converting dp to
        // pixels.
        this.tagsContainerHeight = tagsContainerHeight;
        setPivotX(DensityUtils.dpToPx(width / 2f));
        setPivotY(DensityUtils.dpToPx(tagsContainerHeight / 2f));
        super.setSizeAndDirty(width, height, tagsContainerHeight);
    }

    @Override
    public void setMainText(CharSequence s) {
        super.setMainText(s);
        mainText.setText(s);
        focusMainText.setText(s);
    }

    public void setLabelText(CharSequence text) {
        // Unchanged text does nothing. Otherwise the three label canvases follow whether the text
        // is empty, and a non-empty label requests a size change only when a chip drawable is set.
        if (!TextUtils.equals(text, labelText.getText())) {
            labelText.setText(text);
            if (TextUtils.isEmpty(text)) {
                labelBg.setVisible(false);
                labelText.setVisible(false);
                labelLogo.setVisible(false);
            } else {
                labelBg.setVisible(true);
                labelText.setVisible(true);
                labelLogo.setVisible(true);
                if (labelBg.hasDrawable()) {
                    requestSizeChanged();
                }
            }
        }

    }

    @Override
    public void setLabelTextLogoDrawable(Drawable drawable) {
        labelLogo.setDrawable(drawable);
        // A size change is requested only when a chip drawable exists, since the chip width and
        // text offset depend on the logo.
        if (labelBg.hasDrawable()) {
            requestSizeChanged();
        }
    }

    @Override
    public void setLabelTextBgDrawable(Drawable drawable) {
        labelBg.setDrawable(drawable);
        // Always requests a size change, so the chip gets its bounds.
        requestSizeChanged();
    }

    public void setFocusMainTextColor(@ColorInt int color) {
        focusMainText.setTextColor(color);
    }

    public void setFocusTextLayoutBgDrawable(Drawable drawable) {
        focusTextLayoutBg.setDrawable(drawable);
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playStatusIcon.setDrawable(drawable);
    }

    @Override
    public void clear() {
        super.clear();
        // Texts are set directly, so the label visibility flags stay as they were while the label
        // drawables are dropped.
        mainText.setText(null);
        focusMainText.setText(null);
        labelText.setText(null);
        labelLogo.setDrawable(null);
        labelBg.setDrawable(null);
        playStatusIcon.setDrawable(null);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        super.onDrawText(canvas);
        mainText.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        bgImage.drawIfVisible(canvas);
        drawFocusLight(canvas);
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
            focusTextLayoutBg.drawIfVisible(canvas);
        }
        // The label chip is drawn in both states, under the title, with logo and label text above
        // it.
        labelBg.drawIfVisible(canvas);
        if (isFocused()) {
            focusMainText.drawIfVisible(canvas);
        } else {
            mainText.drawIfVisible(canvas);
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
    public int getTagsContainerHeight() {
        return tagsContainerHeight;
    }

    @Override
    public CharSequence getMainText() {
        return mainText.getText();
    }

    @Override
    public CharSequence getSecondaryText() {
        // The label text serves as the secondary text.
        return labelText.getText();
    }

}
