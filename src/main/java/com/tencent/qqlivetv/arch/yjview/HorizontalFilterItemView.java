/*
 * Draws a single-line filter chip whose size comes from its text rather than from the layout: the
 * label plus the 56-button padding on each side, at a fixed height of 56. Focus, selection and
 * highlight changes set the dirty flag and invalidate, and the next draw recomputes the text color
 * from the current state. The focus shadow is painted only while the view has focus.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

public class HorizontalFilterItemView extends SpecifySizeView {

    private final DrawableCanvas focusShadow;
    private final TextCanvas text;

    private int normalTextColor;
    private int focusTextColor;
    private int selectedTextColor;
    private int highlightTextColor;

    /**
     * Selects the highlight text color when the chip is neither focused nor selected.
     */
    private boolean highlighted;
    /**
     * Set by markDirty; onDrawNormal recomputes the text color while it is set.
     */
    private boolean dirty;

    @SuppressWarnings("unused")
    @TargetApi(21)
    public HorizontalFilterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        focusShadow = new DrawableCanvas();
        text = new TextCanvas();
        initView();
    }

    @SuppressWarnings("unused")
    public HorizontalFilterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusShadow = new DrawableCanvas();
        text = new TextCanvas();
        initView();
    }

    @SuppressWarnings("unused")
    public HorizontalFilterItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public HorizontalFilterItemView(Context context) {
        this(context, null);
    }

    private void initView() {
        addCanvas(focusShadow);
        addCanvas(text);
        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_56_button_normal));

        normalTextColor = DrawableCache.getColor(R.color.ui_color_white_60);
        focusTextColor = DrawableCache.getColor(R.color.white);
        selectedTextColor = DrawableCache.getColor(R.color.ui_color_orange_100);
        highlightTextColor = DrawableCache.getColor(R.color.white);

        text.setTextSizeDp(32);
        text.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        updateTextColor();

        setDrawMode(4);
    }

    private void updateTextColor() {
        // Priority is focused, then selected, then highlighted, then normal.
        if (isFocused()) {
            text.setTextColor(focusTextColor);
        } else if (isSelected()) {
            text.setTextColor(selectedTextColor);
        } else if (highlighted) {
            text.setTextColor(highlightTextColor);
        } else {
            text.setTextColor(normalTextColor);
        }
    }

    private void markDirty() {
        dirty = true;
        invalidate();
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean changed) {
        // The incoming width and height are ignored and rebuilt from the text each time: a 100x40
        // label gives a width of 2*padding + 100 and a height of 56.
        int rawWidth = text.getDisplayWidth();
        int rawHeight = text.getDisplayHeight();
        int w = DesignUIUtils.BUTTON.BUTTON_56.getPadding() * 2 + rawWidth;
        int h = 56;

        // The label is centered, so its left equals the padding and its top is (56 - 40) / 2 = 8
        // in that example.
        int l = (w - rawWidth) / 2;
        int t = (h - rawHeight) / 2;
        text.setDpBounds(l, t, l + rawWidth, t + rawHeight);

        // The shadow overhangs the chip by 20 on all four sides.
        focusShadow.setDpBounds(-20, -20, w + 20, h + 20);
        // The base class receives the derived size, not the requested one.
        super.onSizeChanged(w, h, changed);
    }

    @Override
    public void setSelected(boolean selected) {
        boolean old = isSelected();
        super.setSelected(selected);
        // The old value is read before super changes it, so only a real change marks the view
        // dirty.
        if (old != selected) {
            markDirty();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        markDirty();
    }

    public void setHighLighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            markDirty();
        }
    }

    @Override
    public void setFocusShadowDrawable(Drawable bitmap) {
        focusShadow.setDrawable(bitmap);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        if (dirty) {
            updateTextColor();
        }

        // The shadow is gated on focus here rather than by its visibility flag.
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
        }

        text.drawIfVisible(canvas);
    }

    public void setFocusMainTextColor(int color) {
        // Only stores the color; it shows once a later change marks the view dirty and a draw
        // recomputes the text color.
        focusTextColor = color;
    }

    public void setSelectedTextColor(int color) {
        // Only stores the color, like setFocusMainTextColor.
        selectedTextColor = color;
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        onDrawNormal(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        onDrawNormal(canvas);
    }

    public void setText(String text) {
        this.text.setText(text);
        // Sizes the view from the label's display size right after the text is set.
        setSize(this.text.getDisplayWidth(), this.text.getDisplayHeight());
        dirty();
    }

    @Override
    public void clear() {
        super.clear();
        // clear drops only the text; colors, highlight and shadow drawable are kept.
        text.setText(null);
    }
}
