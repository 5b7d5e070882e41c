/*
 * Draws a poster with the picture on top and centred text under it, keeping two parallel sets of
 * title, subtitle and label canvases. The plain set sits below the picture, and the focus set sits
 * over a mask centred on the picture's bottom edge. Every text setter writes to both sets,
 * onDrawNormal picks one set by isFocused, and layoutViews positions only the set for the current
 * focus state, which is why onFocusChanged lays out again. containerHeight, stored by
 * setSizeAndDirty, is the picture area height; base canvases, text positions, the scale pivot and
 * the tag area all measure from it instead of from the full design height.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

/**
 * 图片在上，文字在下（图文居中）的海报控件
 */

public class PosterTextBellowCenterPicView extends PosterView implements OttTagTarget {

    /**
     * focusTextBackground, labelBackgroundSecondary and the focus text canvases are shown only
     * while focused. labelBackground, mainText3, secondaryText and labelText are their unfocused
     * counterparts.
     */
    private DrawableCanvas focusTextBackground, labelBackground, labelBackgroundSecondary;
    private DrawableCanvas playStatusIcon;
    private TextCanvas mainText3, secondaryText;
    private TextCanvas focusMainText, focusSecondaryText;
    private TextCanvas labelText, focusLabelText;
    /**
     * These are candidate play icon boxes, recomputed on each focused layout. focusRect sits
     * beside the label area, and normalRect is centred on the picture's bottom edge.
     */
    private Rect focusRect, normalRect;

    /**
     * Height of the picture area, set in setSizeAndDirty. It stays zero until that is called, and
     * then every y value in layoutViews is measured from 0.
     */
    private int containerHeight;


    public PosterTextBellowCenterPicView(Context context) {
        this(context, null);
    }

    public PosterTextBellowCenterPicView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterTextBellowCenterPicView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        focusTextBackground = new DrawableCanvas();
        labelBackground = new DrawableCanvas();
        labelBackgroundSecondary = new DrawableCanvas();
        playStatusIcon = new DrawableCanvas();
        mainText3 = new TextCanvas();
        secondaryText = new TextCanvas();
        focusMainText = new TextCanvas();
        focusSecondaryText = new TextCanvas();
        labelText = new TextCanvas();
        focusLabelText = new TextCanvas();
        focusRect = new Rect();
        normalRect = new Rect();
        initCanvas();
    }

    /**
     * Registers all ten canvases with the parent and fixes their colors, sizes, ellipsizing and
     * line limits. The focus title and subtitle may wrap to two lines while their plain versions
     * stay on one, and only the focused label scrolls as a marquee.
     */
    private void initCanvas() {
        addCanvas(mainText3);
        addCanvas(secondaryText);
        addCanvas(focusMainText);
        addCanvas(focusSecondaryText);
        addCanvas(labelText);
        addCanvas(focusLabelText);
        addCanvas(focusTextBackground);
        addCanvas(labelBackground);
        addCanvas(labelBackgroundSecondary);
        addCanvas(playStatusIcon);

        mainText3.setFillMode(6);
        playStatusIcon.setFillMode(6);

        focusTextBackground.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_title_mask_normal));
        labelBackground.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_gray));
        labelBackgroundSecondary.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_label_bg_gray));
        mainText3.setTextColor(DrawableCache.getColor(R.color.ui_color_white_80));
        secondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_orange_100));
        labelText.setTextColor(DrawableCache.getColor(R.color.ui_color_third_text));
        focusLabelText.setTextColor(DrawableCache.getColor(R.color.ui_color_third_text));
        focusMainText.setTextColor(DrawableCache.getColor(R.color.ui_color_black_100));
        focusSecondaryText.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_4_100));
        mainText3.setTextSizeDp(32);
        secondaryText.setTextSizeDp(28);
        labelText.setTextSizeDp(24);
        focusLabelText.setTextSizeDp(24);
        focusMainText.setTextSizeDp(32);
        focusSecondaryText.setTextSizeDp(28);
        mainText3.setEllipsize(TextUtils.TruncateAt.END);
        secondaryText.setEllipsize(TextUtils.TruncateAt.END);
        focusMainText.setEllipsize(TextUtils.TruncateAt.END);
        focusSecondaryText.setEllipsize(TextUtils.TruncateAt.END);
        labelText.setEllipsize(TextUtils.TruncateAt.END);
        focusLabelText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        focusLabelText.setMarqueeRepeatLimit(-1);
        mainText3.setMaxLines(1);
        secondaryText.setMaxLines(1);
        focusMainText.setMaxLines(2);
        focusSecondaryText.setMaxLines(2);
        labelText.setMaxLines(1);
        focusLabelText.setMaxLines(1);

    }

    @Override
    public void onSizeChanged(int designWidth, int designHeight, boolean sizeChanged) {
        super.onSizeChanged(designWidth, designHeight, sizeChanged);
        int width = designWidth;
        int height = designHeight;
        // Parent canvases are sized to the picture area, while the text below it is placed by
        // layoutViews.
        layoutCanvases(designWidth, containerHeight);
        layoutViews(width, height, containerHeight);
    }

    private void layoutViews(int width, int height, int containerHeight) {
        final int unfocused_label_ml = DesignUIUtils.getSpacing8();
        final int unfocused_label_pl = DesignUIUtils.getSpacing16();
        if (isFocused()) {
            int h = 0;
            int mw, mh, sw, sh;
            mw = focusMainText.getDisplayWidth();
            mh = focusMainText.getDisplayHeight();
            sw = focusSecondaryText.getDisplayWidth();
            sh = focusSecondaryText.getDisplayHeight();
            // Focused text is kept 24 from each side. Widths above width - 48 are capped, and the
            // left edge, computed from the uncapped width, is clamped to 24. For width 300, a
            // 200-wide title spans 50 to 250 and a 280-wide one spans 24 to 276.
            final int max_width = width - 48;
            if (mw > max_width) {
                focusMainText.setMaxWidthDp(max_width);
            }
            if (sw > max_width) {
                focusSecondaryText.setMaxWidthDp(max_width);
            }
            // h is the text block height: the title, plus 8 and the subtitle when shown, split
            // around containerHeight. With mh 40 and sh 36, h is 84, so the title spans C-42 to
            // C-2 and the subtitle C+6 to C+42.
            if (focusMainText.isVisible()) {
                h += mh;
            }
            if (focusSecondaryText.isVisible()) {
                h += 8 + sh;
            }
            int left_mainText = (width - mw) /2;
            if (left_mainText < 24) {
                left_mainText = 24;
            }
            int left_secondaryText = (width - sw) /2;
            if (left_secondaryText < 24) {
                left_secondaryText = 24;
            }
            focusMainText.setDpBounds(
                    left_mainText, containerHeight - h/2,
                    (width - left_mainText), containerHeight - h/2 + mh);
            focusSecondaryText.setDpBounds(
                    left_secondaryText, containerHeight + h/2 - sh,
                    (width - left_secondaryText), containerHeight + h/2);
            // The label area is the text block plus 8 above and below and 4 more. It is computed
            // even when no text is shown, since focusRect uses it.
            int labelAreaHeight = h + 8*2+4;
            if (focusMainText.isVisible() || focusSecondaryText.isVisible()) {
                int txt_height = focusLabelText.getDisplayHeight();
                int txt_width = focusLabelText.getDisplayWidth();
                // 标签文本最大宽度，右侧为播放状态图标留出空间
                int max_label_text_w = width - 80 - DesignUIUtils.getSpacing4() - DesignUIUtils.getSpacing16()*2;
                // Label width is the smaller of its text width and the room left of the icon. The
                // cap is applied only when both are positive, so no cap is set for an empty or too
                // narrow label.
                max_label_text_w = Math.min(max_label_text_w, txt_width);
                if (max_label_text_w > 0 && txt_width > 0) {
                    focusLabelText.setMaxWidthDp(max_label_text_w);
                }
                // The label row sits just above the label area. The background's bottom is 8 above
                // the area top, the text's bottom is ml above that, and pl pads the text on each
                // side inside a background starting at x 8.
                focusLabelText.setDpBounds(
                        8 + unfocused_label_pl, containerHeight - labelAreaHeight/2 - 8 -unfocused_label_ml - txt_height,
                        8 + unfocused_label_pl + max_label_text_w, containerHeight - labelAreaHeight/2 - 8 -unfocused_label_ml);
                labelBackgroundSecondary.setDpBounds(
                        8, containerHeight - labelAreaHeight/2 - 8 -unfocused_label_ml*2 - txt_height,
                        8 + unfocused_label_pl*2 + max_label_text_w, containerHeight - labelAreaHeight/2 - 8);
                // The ad icon is right-aligned 12 from the edge, with its bottom on the label
                // background's bottom line. It is positioned only in this branch but drawn in both
                // states.
                adIcon.setDpBounds(
                        (width - adIcon.getDisplayWidth() - 12), containerHeight - labelAreaHeight/2 - 8 -adIcon.getDisplayHeight(),
                        (width - 12), containerHeight - labelAreaHeight/2 - 8);
            }

            // The mask is the text block grown by 72 above and below, centred on containerHeight
            // and reaching 48 past each side of the view.
            h += 72*2;
            focusTextBackground.setDpBounds(-48, containerHeight - h/2, width+48, containerHeight + h/2);
            // Both rects are 80 by 80 at the right edge. focusRect's vertical centre is 20 above
            // the label area top and normalRect's is on containerHeight; the icon takes focusRect
            // only while the mask is visible.
            focusRect.set(width - 80, containerHeight - labelAreaHeight/2 - 60, width, containerHeight - labelAreaHeight/2 + 20);
            normalRect.set(width - 80, containerHeight-40, width, containerHeight+40);
            if (focusTextBackground.isVisible()) {
                playStatusIcon.setDpBounds(focusRect.left, focusRect.top, focusRect.right, focusRect.bottom);
            }else {
                playStatusIcon.setDpBounds(normalRect.left, normalRect.top, normalRect.right, normalRect.bottom);
            }

        }else {
            // Unfocused text goes under the picture: the title 16 below containerHeight and the
            // subtitle 10 below the title. Each is capped to width - 16 and kept at least 8 from
            // the left, again centring by the uncapped width.
            int mw = mainText3.getDisplayWidth();
            int mh = mainText3.getDisplayHeight();
            final int no_focus_width = width - 16;
            if (mw > no_focus_width) {
                mainText3.setMaxWidthDp(no_focus_width);
            }
            int left_mainText = (width - mw) /2;
            if (left_mainText < 8) {
                left_mainText = 8;
            }
            mainText3.setDpBounds(left_mainText, containerHeight+16,
                    (width - left_mainText), containerHeight+16 + mh);

            int secondaryTextWidth = secondaryText.getDisplayWidth();
            int secondaryTextHeight = secondaryText.getDisplayHeight();
            // 设置secondaryText最大宽度
            if (secondaryTextWidth > no_focus_width) {
                secondaryText.setMaxWidthDp(no_focus_width);
            }
            int secondaryTextLeft = (width - secondaryTextWidth) / 2;
            if(secondaryTextLeft<8){
                secondaryTextLeft=8;
            }
            secondaryText.setDpBounds(secondaryTextLeft,mainText3.getDpBounds().bottom + 10,
                    (width-secondaryTextLeft),mainText3.getDpBounds().bottom + 10 + secondaryTextHeight);

            // The label sits inside the picture's bottom-left corner, with its background's bottom
            // 8 above containerHeight.
            int txt_height = labelText.getDisplayHeight();
            int txt_width = labelText.getDisplayWidth();
            // 播放状态下为播放状态图标留出空间，否则右侧留空48
            int max_label_text_w = width - 80 - DesignUIUtils.getSpacing4() - DesignUIUtils.getSpacing16()*2;
            int label_right;
            if (isPlaying()) {
                label_right = Math.min(max_label_text_w, txt_width);
            } else {
                label_right = Math.min(txt_width, width - 48);
            }
            // This is the same positive-width guard used for the focused label.
            if (label_right > 0 && txt_width > 0) {
                labelText.setMaxWidthDp(label_right);
            }

            labelText.setDpBounds(8 + unfocused_label_pl, containerHeight - 8 -unfocused_label_ml - txt_height,
                    8 + unfocused_label_pl + label_right, containerHeight - 8 -unfocused_label_ml);
            labelBackground.setDpBounds(8, containerHeight - 8 -unfocused_label_ml*2 - txt_height,
                    8 + unfocused_label_pl*2 + label_right, containerHeight - 8);
            // Icon bounds change only while playing; otherwise the last bounds stay. The icon is
            // not drawn when unfocused unless playing.
            if (isPlaying()) {
                normalRect.set(width - 80, containerHeight-40, width, containerHeight+40);
                playStatusIcon.setDpBounds(normalRect.left,normalRect.top,normalRect.right,normalRect.bottom);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The mask shows only when gaining focus with some focus text visible, so an item without
        // titles shows no mask. Losing focus always hides it.
        if (gainFocus) {
            if (focusMainText.isVisible() || focusSecondaryText.isVisible()) {
                focusTextBackground.setVisible(true);
            } else {
                focusTextBackground.setVisible(false);
            }
        } else {
            focusTextBackground.setVisible(false);
        }
        // Layout differs per focus state, so the canvases are positioned again here, except in
        // draw mode 1.
        if (getDrawMode() != 1) {
            layoutViews(getDesignWidth(), getDesignHeight(), containerHeight);
        }
    }

    @Override
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playStatusIcon.setDrawable(drawable);
    }

    @Override
    public void setSizeAndDirty(int width, int containerWidth, int containerHeight) {
        // containerHeight is stored before the parent call so that any layout the call leads to
        // reads the new value. The pivot is the centre of the picture area, not of the whole view,
        // so scaling grows around the picture.
        this.containerHeight = containerHeight;
        setPivotX(width/2f);
        setPivotY(containerHeight/2f);
        super.setSizeAndDirty(width, containerWidth, containerHeight);
    }

    @Override
    public void setMainText(CharSequence text) {
        // Both title canvases get the same text. No size pass or redraw is requested here, unlike
        // setTextVisible and setLabelText.
        mainText3.setText(text);
        focusMainText.setText(text);
    }

    public void setMainTextMaxLines(int lines) {
        mainText3.setMaxLines(lines);
    }

    public void setFocusMainTextMaxLines(int lines) {
        focusMainText.setMaxLines(lines);
    }

    public void setSecondaryText(CharSequence text) {
        secondaryText.setText(text);
        focusSecondaryText.setText(text);
    }

    public void setTextVisible(boolean mainTxtVisble, boolean secondTxtVisble) {
        // Visibility changes h in the focused layout, which moves the label and mask, so a size
        // pass is requested.
        mainText3.setVisible(mainTxtVisble);
        secondaryText.setVisible(secondTxtVisble);
        focusMainText.setVisible(mainTxtVisble);
        focusSecondaryText.setVisible(secondTxtVisble);
        requestSizeChanged();
    }

    // 同时设置focusLabelText和labelText文本
    public void setLabelText(CharSequence text) {
        labelText.setText(text);
        focusLabelText.setText(text);
        // There is no equality check, so any non-empty label triggers a size pass. An empty one
        // only hides the four label canvases and leaves their old bounds.
        if (TextUtils.isEmpty(text)) {
            labelBackground.setVisible(false);
            labelText.setVisible(false);
            focusLabelText.setVisible(false);
            labelBackgroundSecondary.setVisible(false);
        } else {
            labelBackground.setVisible(true);
            labelText.setVisible(true);
            focusLabelText.setVisible(true);
            labelBackgroundSecondary.setVisible(true);
            requestSizeChanged();
        }
    }

    public void setFocusMainTextColor(@ColorInt int color) {
        focusMainText.setTextColor(color);
    }

    public void setFocusSecondaryTextColor(@ColorInt int color) {
        focusSecondaryText.setTextColor(color);
    }

    public void setFocusTextLayoutBgDrawable(Drawable drawable) {
        focusTextBackground.setDrawable(drawable);
    }

    @Override
    public void clear() {
        // Only the texts and the play icon are reset. Visibility flags, mask and label drawables,
        // max line settings and text width caps carry over to the next item.
        super.clear();
        mainText3.setText((CharSequence) null);
        secondaryText.setText((CharSequence) null);
        focusMainText.setText((CharSequence) null);
        focusSecondaryText.setText((CharSequence) null);
        labelText.setText((CharSequence) null);
        focusLabelText.setText((CharSequence) null);
        playStatusIcon.setDrawable(null);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Only the unfocused title joins the text pass.
        super.onDrawText(canvas);
        mainText3.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Either the focus set or the plain set is drawn, never both. The ad icon, tags and the
        // play icon (when focused or playing) come last, so they cover the text.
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
            focusMainText.drawIfVisible(canvas);
            focusSecondaryText.drawIfVisible(canvas);
            labelBackgroundSecondary.drawIfVisible(canvas);
            focusLabelText.drawIfVisible(canvas);
        } else {
            mainText3.drawIfVisible(canvas);
            secondaryText.drawIfVisible(canvas);
            labelBackground.drawIfVisible(canvas);
            labelText.drawIfVisible(canvas);
        }
        adIcon.drawIfVisible(canvas);
        for (DrawableCanvas tag : tags) {
            tag.drawIfVisible(canvas);
        }
        if (isFocused() || isPlaying()) {
            playStatusIcon.drawIfVisible(canvas);
        }
    }

    @Override
    public int getTagsContainerHeight() {
        return containerHeight;
    }
}
