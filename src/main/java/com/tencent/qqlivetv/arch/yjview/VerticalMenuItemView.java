/*
 * A single-line vertical menu entry drawn from six layered canvas elements: a focus shadow, the
 * text, a thin side line and three alternative icons. Focus, selection and highlight changes only
 * mark the state dirty and invalidate. The next draw runs refreshDrawState, which picks the text
 * colour and which line and icon are visible, checking focused first, then selected, then
 * highlighted, then plain. onSizeChanged places the text first, then the line, then the icons
 * relative to the text bounds. The layout setters only store values, and onSizeChanged reads them.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

/**
 * 封装样式简单的menuitem
 *
 */
public class VerticalMenuItemView extends SpecifySizeView {
    /**
     * Each element is registered with the base view in initDefaults. onDrawNormal paints them from
     * the shadow up to the focused icon, so later elements cover earlier ones.
     */
    private final DrawableCanvas focusShadowElement = new DrawableCanvas();
    private final DrawableCanvas rightlineElement = new DrawableCanvas();
    private final TextCanvas mainText = new TextCanvas();
    private final DrawableCanvas normalImage = new DrawableCanvas();
    private final DrawableCanvas selectedImage = new DrawableCanvas();
    private final DrawableCanvas focusedImage = new DrawableCanvas();

    /**
     * rightlineVisible is checked at draw time on top of the per-state visibility set in
     * refreshDrawState. rightlineOnRight picks the edge for the line, and when true it also
     * right-aligns the text.
     */
    private boolean rightlineVisible = true;
    private boolean rightlineOnRight = true;

    /**
     * Only onSizeChanged reads these layout inputs. leftOffset and textMaxLength apply only when
     * fixedTextWidth is true. offsetPadding is the gap between an icon's right edge and the text's
     * left edge.
     */
    private boolean fixedTextWidth = false;
    private int textMaxLength = 340;
    private int leftOffset = 40;
    private int rightOffset = 40;
    private int offsetPadding = 24;

    private int focusTextColor;
    private int normalTextColor;
    private int selectedTextColor;
    private int highlightTextColor;

    private boolean highlighted;
    /**
     * Set by markStateDirty and checked at the start of every onDrawNormal.
     */
    private boolean stateDirty;

    public VerticalMenuItemView(Context context) {
        this(context, null);
    }

    public VerticalMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both three- and four-argument constructors end in initDefaults, and the shorter ones
        // chain to the three-argument one, so every path gets the same setup.
        initDefaults();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerticalMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaults();
    }

    private void initDefaults() {
        addCanvas(focusShadowElement);
        addCanvas(rightlineElement);
        addCanvas(mainText);
        addCanvas(normalImage);
        addCanvas(selectedImage);
        addCanvas(focusedImage);

        focusShadowElement.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
        rightlineElement.setDrawable(DrawableCache.getDrawable(R.drawable.common_navigate_underline_vertical_normal));

        focusTextColor = DrawableCache.getColor(R.color.white);
        normalTextColor = DrawableCache.getColor(R.color.ui_color_white_60);
        selectedTextColor = DrawableCache.getColor(R.color.ui_color_orange_100);
        highlightTextColor = DrawableCache.getColor(R.color.white);

        mainText.setTextSizeDp(40);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        mainText.setMaxLines(1);

        // Applies the colours and visibilities for the current state straight away instead of
        // waiting for a state change to mark the view dirty.
        refreshDrawState();

        setDrawMode(4);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Every draw mode renders the same layers through onDrawNormal.
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // State changes only set the flag, so the colour and visibility work waits until the view
        // is actually drawn.
        if (stateDirty) {
            refreshDrawState();
        }
        focusShadowElement.drawIfVisible(canvas);
        mainText.drawIfVisible(canvas);
        if (rightlineVisible) {
            rightlineElement.drawIfVisible(canvas);
        }
        normalImage.drawIfVisible(canvas);
        selectedImage.drawIfVisible(canvas);
        focusedImage.drawIfVisible(canvas);
    }

    private void refreshDrawState() {
        // The updates are bracketed by setBlockCanvasInvalidate(true) and (false), and every
        // branch falls through to the closing call. An early return added in between would leave
        // the block set to true.
        setBlockCanvasInvalidate(true);
        focusShadowElement.setVisible(isFocused());

        // Focus is tested before selection, so a focused and selected item uses focusTextColor,
        // hides the selected icon and shows the focused one.
        if (isFocused()) {
            mainText.setTextColor(focusTextColor);

            rightlineElement.setVisible(false);

            selectedImage.setVisible(false);

            focusedImage.setAlpha(255);
            focusedImage.setVisible(true);

            normalImage.setVisible(false);
        } else if (isSelected()) { //选中background
            mainText.setTextColor(selectedTextColor);

            rightlineElement.setVisible(true);

            selectedImage.setVisible(true);
            focusedImage.setVisible(false);
            normalImage.setVisible(false);
        } else {
            if (highlighted) {
                mainText.setTextColor(highlightTextColor);
                normalImage.setAlpha(255);
                rightlineElement.setVisible(false);
            } else {
                mainText.setTextColor(normalTextColor);
                // The plain, unhighlighted state draws the normal icon at alpha 153 of 255, while
                // the highlighted state uses full 255.
                normalImage.setAlpha(0x99);
                rightlineElement.setVisible(false);
            }

            selectedImage.setVisible(false);
            focusedImage.setVisible(false);
            normalImage.setVisible(true);
        }

        setBlockCanvasInvalidate(false);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean sizeChanged) {
        // The shadow reaches 20 past every edge; for a 400 by 100 item its bounds are -20,-20 to
        // 420,120.
        focusShadowElement.setDpBounds(-20,-20,w + 20,h + 20);
        int displayMainTextWidth = mainText.getDisplayWidth();
        int mainTextHeight = mainText.getDisplayHeight();
        // Centres the text vertically: h = 100 and a text height of 40 give a top of 30.
        int textTop = (h - mainTextHeight) / 2;

        if (fixedTextWidth) {
            mainText.setDpBounds(leftOffset, textTop, leftOffset + textMaxLength, textTop + mainTextHeight);
            mainText.setMaxWidthDp(textMaxLength);
        } else {
            // Right-aligns the text against rightOffset. With w = 400, a text width of 200 and
            // rightOffset 40, the left edge is 160 and the bounds run 160 to 360. A text width of
            // 360 would give 0, which is raised to 32.
            int textCenterHor = w - displayMainTextWidth - rightOffset;
            if (textCenterHor < 32) {
                textCenterHor = 32;
            }
            if (rightlineOnRight) {
                mainText.setDpBounds(textCenterHor, textTop, w - rightOffset, textTop + mainTextHeight);
            } else {
                // With the line on the left, rightOffset is used as the text's left edge and the
                // text runs to the full width.
                mainText.setDpBounds(rightOffset, textTop, w + 0, textTop + mainTextHeight);
            }
        }

        int rightlineHeight = rightlineElement.getDisplayHeight();
        int rightlineWidth = rightlineElement.getDisplayWidth();
        int rightlineTop = (h - rightlineHeight) / 2;

        if (rightlineOnRight) {
            // The line sits 10 in from the chosen edge and is centred vertically.
            rightlineElement.setDpBounds(w - rightlineWidth - 10, rightlineTop, w - 10, rightlineTop + rightlineHeight);
        } else {
            rightlineElement.setDpBounds(10, rightlineTop, rightlineWidth + 10, rightlineTop + rightlineHeight);
        }

        int normalImageWidth = normalImage.getDisplayWidth();
        int normalImageHeight = normalImage.getDisplayHeight();
        int normalImageHeightP = (h - normalImageHeight)/2;
        // The icon's left edge comes from the text bounds set just above, so this must run after
        // the text is placed. With text left 160, offsetPadding 24 and icon width 40, the icon
        // spans 96 to 136. The selected and focused icons get the same bounds as the normal one.
        int leftPosNormal = mainText.getDpBounds().left - offsetPadding - normalImageWidth;
        normalImage.setDpBounds(leftPosNormal, normalImageHeightP, leftPosNormal + normalImageWidth, normalImageHeightP + normalImageHeight);
        focusedImage.setDpBounds(leftPosNormal, normalImageHeightP, leftPosNormal + normalImageWidth, normalImageHeightP + normalImageHeight);
        selectedImage.setDpBounds(leftPosNormal, normalImageHeightP, leftPosNormal + normalImageWidth, normalImageHeightP + normalImageHeight);

        super.onSizeChanged(w, h, sizeChanged);
    }

    @Override
    public void setSelected(boolean selected) {
        // Read before super.setSelected changes it, so a repeated call with the same value does
        // not trigger a redraw.
        final boolean wasSelected = isSelected();

        super.setSelected(selected);

        if (wasSelected != selected) {
            markStateDirty();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Marked on both gaining and losing focus, since either one changes the colour and icon
        // choice.
        markStateDirty();
    }

    public void setHighlighted(boolean newValue) {
        if (highlighted != newValue) {
            highlighted = newValue;

            markStateDirty();
        }
    }

    private void markStateDirty() {
        stateDirty = true;
        invalidate();
    }

    /**
     * setRightOffsets and setLeftOffsets both write the shared offsetPadding, so the last call
     * wins. Nothing is relaid out here; the values apply the next time onSizeChanged runs.
     */
    public void setRightOffsets(int rightOffsets, int offsetPadding) {
        this.rightOffset = rightOffsets;
        this.offsetPadding = offsetPadding;
    }

    public void setLeftOffsets(int leftOffsets, int offsetPadding) {
        this.leftOffset = leftOffsets;
        this.offsetPadding = offsetPadding;
    }

    public void enableFixedTextWidth() {
        // Nothing in this class turns fixed width off again, and clear() leaves it as is.
        this.fixedTextWidth = true;
    }

    public void setTextMaxLength(int textMaxLength) {
        this.textMaxLength = textMaxLength;
    }
    public void setIsRightline(boolean rightline) {
        this.rightlineOnRight = rightline;
    }

    public void setNeedDrawRightline(boolean needDrawRightline) {
        this.rightlineVisible = needDrawRightline;
    }
    public void setTextSize(int textSize) {
        mainText.setTextSizeDp(textSize);
    }
    public void setText(String text) {
        mainText.setText(text);
        dirty();
    }
    public void setNormalImage(Drawable normalDrawable) {
        normalImage.setDrawable(normalDrawable);
    }
    public void setFocusedImage(Drawable focusedImage) {
        this.focusedImage.setDrawable(focusedImage);
        dirty();
    }

    public void setSelectedImage(Drawable selectedImage) {
        this.selectedImage.setDrawable(selectedImage);
        dirty();
    }

    public void setRightline(Drawable rightline) {
        this.rightlineElement.setDrawable(rightline);
        dirty();
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        this.focusShadowElement.setDrawable(drawable);
    }

    public void setFocusMainTextColor(@ColorInt int color) {
        // Only stored; it shows at the next refreshDrawState, which runs on draw after a focus,
        // selection or highlight change.
        focusTextColor = color;
    }

    /** The text colour while the item is neither focused, selected nor highlighted. */
    public void setNormalTextColor(@ColorInt int color) {
        normalTextColor = color;
        dirty();
    }

    public void setSelectedTextColor(@ColorInt int color) {
        selectedTextColor = color;
        dirty();
    }

    @Override
    public void clear() {
        // Resets the line flags, text, the three icons and the draw mode. Colours, offsets, fixed
        // width, the focus shadow and the line drawable keep their values.
        super.clear();
        rightlineOnRight = true;
        rightlineVisible = true;

        mainText.setText(null);

        normalImage.setDrawable(null);
        selectedImage.setDrawable(null);
        focusedImage.setDrawable(null);

        setDrawMode(4);
    }
}
