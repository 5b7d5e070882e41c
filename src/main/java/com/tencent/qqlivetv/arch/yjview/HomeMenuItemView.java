/*
 * Draws one home navigation menu entry as layered canvases in a single view, in either a text mode
 * (focus shadow, label, underline) or an image mode (normal, selected and focused images), with a
 * red dot on top in both. Setters and focus or selection changes only set the dirty flag and
 * invalidate, and onDrawNormal then calls refreshState to pick visibility, color and alpha for the
 * current state before drawing. onSizeChanged lays out every canvas in dp from the measured text
 * or image size and needs a concrete height. Switching modes or changing the label width asks for
 * a new size pass.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

public class HomeMenuItemView extends SpecifySizeView {

    private final DrawableCanvas focusShadow;
    private final DrawableCanvas underLine;
    private final TextCanvas menuText;

    private final DrawableCanvas normalImage;
    private final DrawableCanvas selectedImage;
    private final DrawableCanvas focusedImage;

    private final DrawableCanvas redDot;

    private int normalColor;
    private int selectedColor;
    private int focusedColor;
    private int highlightColor;
    /**
     * Lifts the idle (unfocused, unselected) look to the full highlight text color or full image
     * alpha instead of the dimmed normal one.
     */
    private boolean highlighted;
    private int picWidth;

    /**
     * Set by markDirty and read at draw time; while it is set, each onDrawNormal reapplies
     * refreshState.
     */
    private boolean dirty;
    /**
     * Chooses which canvas group onDrawNormal draws and how onSizeChanged derives the width and
     * the red dot position.
     */
    private boolean imageMenu;

    @SuppressWarnings("unused")
    @TargetApi(21)
    public HomeMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        focusShadow = new DrawableCanvas();
        underLine = new DrawableCanvas();
        menuText = new TextCanvas();

        normalImage = new DrawableCanvas();
        selectedImage = new DrawableCanvas();
        focusedImage = new DrawableCanvas();
        redDot = new DrawableCanvas();
        imageMenu = false;

        // Runs only after every canvas field is assigned, since it registers them with addCanvas
        // and reads them in refreshState.
        initView();
    }

    @SuppressWarnings("unused")
    public HomeMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusShadow = new DrawableCanvas();
        underLine = new DrawableCanvas();
        menuText = new TextCanvas();

        normalImage = new DrawableCanvas();
        selectedImage = new DrawableCanvas();
        focusedImage = new DrawableCanvas();
        redDot = new DrawableCanvas();
        imageMenu = false;

        initView();
    }

    @SuppressWarnings("unused")
    public HomeMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public HomeMenuItemView(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void requestActualSizeChanged() {
        super.requestActualSizeChanged();
    }

    private void initView() {
        // All seven canvases are registered in both modes; the mode only decides which of them
        // onDrawNormal draws.
        addCanvas(focusShadow);
        addCanvas(underLine);
        addCanvas(menuText);

        addCanvas(normalImage);
        addCanvas(selectedImage);
        addCanvas(focusedImage);
        addCanvas(redDot);

        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_72_button_normal));
        underLine.setDrawable(DrawableCache.getDrawable(R.drawable.common_navigate_underline_horizontal_normal));
        redDot.setDrawable(DrawableCache.getDrawable(R.drawable.red_dot_icon));
        // The red dot starts hidden and only setRedDotVisible shows it.
        redDot.setVisible(false);

        focusedColor = Color.WHITE;
        highlightColor = Color.WHITE;
        normalColor = DrawableCache.getColor(R.color.ui_color_white_60);
        selectedColor = DrawableCache.getColor(R.color.ui_color_orange_100);
        menuText.setTextSizeDp(32);
        // Applies the initial colors and visibility so the first frame matches the unfocused state
        // without waiting for the dirty flag.
        refreshState();
        setDrawMode(4);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Every draw mode falls through to onDrawNormal, so the item looks the same whichever mode
        // the base view picks.
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // State is resolved here rather than in each setter, so several changes before one frame
        // cost a single refreshState.
        if (dirty) {
            refreshState();
        }
        if (imageMenu) {
            normalImage.drawIfVisible(canvas);
            selectedImage.drawIfVisible(canvas);
            focusedImage.drawIfVisible(canvas);
        } else {
            focusShadow.drawIfVisible(canvas);
            menuText.drawIfVisible(canvas);
            underLine.drawIfVisible(canvas);
        }

        // The red dot is drawn last, on top of either group.
        redDot.drawIfVisible(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean changed) {

        //这个控件必须知道自己的具体高度
        if (height == -1) {
            throw new IllegalArgumentException("HomeMenuItemView can not use a wrap height");
        }

        // The label size is read even in image mode, because the red dot's top below still follows
        // the label bounds.
        int rawWidth = menuText.getDisplayWidth();
        int rawHeight = menuText.getDisplayHeight();

        // 宽度为 -1 时按图片比例或文字宽度计算
        if (width == -1) {
            if (imageMenu) {
                int w = normalImage.getDisplayWidth();
                int h = normalImage.getDisplayHeight();
                // Image mode scales the normal image to the given height and then trims 48: a
                // 200x100 image at height 72 gives 200*72/100 - 48 = 96; a zero image height
                // yields 0 instead of dividing by zero.
                width = h == 0 ? 0 : (w * height / h - 48);
            } else {
                // Text mode uses the label width plus the 72-button padding on each side.
                width = DesignUIUtils.BUTTON.BUTTON_72.getPadding() * 2 + rawWidth;
            }
        }
        // Width never drops below 80, so a computed 96 stays 96 while a computed 50 becomes 80.
        width = Math.max(160 - 80, width);

        // The focus shadow spills 30 past each side but keeps the item's height.
        focusShadow.setDpBounds(-30, 0, width + 30, height);
        // Centers the label: width 200 and a 120x40 label in height 72 give l = 40 and t = 16.
        int l = (width - rawWidth) / 2;
        int t = (height - rawHeight) / 2;
        menuText.setDpBounds(l, t, l + rawWidth, t + rawHeight);
        l = (width - underLine.getDisplayWidth()) / 2;
        // The underline sits 8 below the label's bottom (64 in that example), centered
        // horizontally on its own drawable width.
        t = menuText.getDpBounds().bottom + 8;
        underLine.setDpBounds(l, t, l + underLine.getDisplayWidth(), t + underLine.getDisplayHeight());

        // The three images share one rectangle, 24 wider on each side, so swapping between states
        // never shifts the picture.
        normalImage.setDpBounds(-24, 0, width + 24, height);
        focusedImage.setDpBounds(-24, 0, width + 24, height);
        selectedImage.setDpBounds(-24, 0, width + 24, height);

        int left;
        int top;
        if (imageMenu) {
            // In image mode the dot hugs the image's right edge: width 96 and a 20-wide dot give
            // right = 120 and left = 120 - 45 + 2 - 10 = 67; its top still follows the label
            // bounds.
            left = normalImage.getDpBounds().right - 45 + 2 - redDot.getDisplayWidth() / 2;
            top = menuText.getDpBounds().top - redDot.getDisplayHeight() / 2;
        } else {
            // In text mode the dot is centered 2 past the label's right end and on the label's top
            // edge.
            left = menuText.getDpBounds().right + 2 - redDot.getDisplayWidth() / 2;
            top = menuText.getDpBounds().top - redDot.getDisplayHeight() / 2;
        }
        redDot.setDpBounds(left, top, left + redDot.getDisplayWidth(), top + redDot.getDisplayHeight());

        // The base class receives the derived width, not the -1 that came in.
        super.onSizeChanged(width, height, changed);
    }

    public void setImageMenu(boolean value) {
        // Switching modes changes both the width rule and the visible canvases, so a real change
        // requests a new size and marks the state dirty; setting the same value does nothing.
        if (imageMenu != value) {
            imageMenu = value;
            requestActualSizeChanged();
            markDirty();
        }
    }

    public void setHighlighted(boolean value) {
        if (highlighted != value) {
            highlighted = value;
            markDirty();
        }
    }

    private void markDirty() {
        // Only flags and invalidates; the actual state is applied during the next draw.
        dirty = true;
        invalidate();
    }

    private void refreshState() {
        // All visibility, color and alpha changes happen between setBlockCanvasInvalidate(true)
        // and (false), and every branch falls through to the final release.
        setBlockCanvasInvalidate(true);

        // Priority is focused, then selected, then idle; highlighted matters only in the idle
        // case.
        if (imageMenu) {
            if (isFocused()) {
                selectedImage.setVisible(false);
                focusedImage.setVisible(true);
                normalImage.setVisible(false);
            } else if (isSelected()) {
                selectedImage.setVisible(true);
                focusedImage.setVisible(false);
                normalImage.setVisible(false);
            } else {
                if (highlighted) {
                    normalImage.setAlpha(255);
                } else {
                    // 0x99 is 153 of 255, so an idle, unhighlighted image is drawn at about 60%
                    // opacity.
                    normalImage.setAlpha(0x99);
                }

                selectedImage.setVisible(false);
                focusedImage.setVisible(false);
                normalImage.setVisible(true);
            }
        } else {
            // The focus shadow follows focus alone; the underline shows only when the item is
            // selected but not focused.
            focusShadow.setVisible(isFocused());

            if (isFocused()) {
                menuText.setTextColor(focusedColor);
                underLine.setVisible(false);
            } else if (isSelected()) {
                menuText.setTextColor(selectedColor);
                underLine.setVisible(true);
            } else {
                if (highlighted) {
                    menuText.setTextColor(highlightColor);
                    underLine.setVisible(false);
                } else {
                    menuText.setTextColor(normalColor);
                    underLine.setVisible(false);
                }
            }
        }

        setBlockCanvasInvalidate(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // The old value is read before super changes it, so markDirty fires only on a real change.
        boolean old = isSelected();
        super.setSelected(selected);
        if (old != selected) {
            markDirty();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Any focus change, gained or lost, marks the state dirty.
        markDirty();
    }

    public void setText(String t, int textSizeDp) {
        //通过该方法保证了，这个控件是可以正常被 tts 读 text
        setContentDescription(t);
        // The width is sampled before the change, so layout is requested again only when the new
        // text or size changes the label width, and only in text mode, where the width comes from
        // the text.
        int w = menuText.getDisplayWidth();
        menuText.setText(t);
        menuText.setTextSizeDp(textSizeDp);
        if (menuText.getDisplayWidth() != w) {
            if (imageMenu == false) {
                requestActualSizeChanged();
            }
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        // Applied at once only when selected but not focused, matching refreshState's priority;
        // otherwise the stored color waits for the next refreshState.
        if (isSelected() && !isFocused()) {
            menuText.setTextColor(selectedColor);
        }
    }

    public void setFocusedColor(int color) {
        focusedColor = color;
        if (isFocused()) {
            menuText.setTextColor(focusedColor);
        }
    }

    public void setNormalImage(Drawable bitmap) {
        normalImage.setDrawable(bitmap);
        dirty();
    }

    public void setFocusedImage(Drawable bitmap) {
        focusedImage.setDrawable(bitmap);
        dirty();
    }

    public void setSelectedImage(Drawable bitmap) {
        selectedImage.setDrawable(bitmap);
        dirty();
    }

    public void setRedDotVisible(boolean b) {
        redDot.setVisible(b);
        requestSizeChanged();
    }

    public void setFocusShadow(Drawable bitmap) {
        focusShadow.setDrawable(bitmap);
    }

    public void setPicWidth(int picWidth) {
        if (this.picWidth != picWidth) {
            this.picWidth = picWidth;
        }
    }

    public void setUnderLine(Drawable drawable) {
        underLine.setDrawable(drawable);
    }

    @Override
    public void clear() {
        super.clear();
        // clear returns the view to text mode, drops the label and image drawables, then reapplies
        // state directly instead of waiting for a dirty draw.
        imageMenu = false;

        menuText.setText(null);
        normalImage.setDrawable(null);
        selectedImage.setDrawable(null);
        focusedImage.setDrawable(null);
        refreshState();
        setDrawMode(4);
    }

    @ViewDebug.ExportedProperty
    public CharSequence getText() {
        return menuText.getText();
    }

    public TextCanvas getMenuText() {
        return menuText;
    }
}
