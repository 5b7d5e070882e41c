/*
 * Draws one horizontal menu tab on a single view: a focus shadow, a centered label and an
 * underline beneath it. Selection, focus and highlight changes mark the view dirty and invalidate,
 * and the next draw runs refreshState to choose the text color and whether the shadow and the
 * underline are visible. onSizeChanged requires a concrete width and height, then replaces the
 * width with the label width plus 20 on each side and positions the label and underline inside it.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class HorizontalMenuItemView extends SpecifySizeView {

    private final DrawableCanvas focusShadow;
    private final DrawableCanvas underLine;
    private final TextCanvas menuText;

    private int normalColor;
    private int selectedColor;
    private int focusedColor;
    private int highlightColor;
    /**
     * Gap between the label's bottom and the underline's top; the setter does not relayout, so a
     * new value applies at the next onSizeChanged.
     */
    private int lineTextMargin = 10;
    private boolean highlighted;
    private boolean dirty;
    /**
     * Scratch rectangle reused for each getBaselineOffset call during layout.
     */
    private final Rect bounds = new Rect();

    @SuppressWarnings("unused")
    public HorizontalMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        focusShadow = new DrawableCanvas();
        underLine = new DrawableCanvas();
        menuText = new TextCanvas();
        initView();
    }

    @SuppressWarnings("unused")
    public HorizontalMenuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public HorizontalMenuItemView(Context context) {
        this(context, null);
        // Only the Context-only constructor makes the view focusable; the other constructors do
        // not set it.
        setFocusable(true);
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

    public void setLineTextMargin(int lineTextMargin) {
        this.lineTextMargin = lineTextMargin;
    }

    private void initView() {
        addCanvas(focusShadow);
        addCanvas(underLine);
        addCanvas(menuText);

        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_56_button_normal));
        underLine.setDrawable(DrawableCache.getDrawable(R.drawable.common_navigate_underline_horizontal_normal));

        focusedColor = Color.WHITE;
        highlightColor = Color.WHITE;
        normalColor = DrawableCache.getColor(R.color.ui_color_white_60);
        selectedColor = DrawableCache.getColor(R.color.ui_color_orange_100);
        menuText.setTextSizeDp(36);
        // Applies the initial colors and visibility so the first frame is correct before any dirty
        // flag is set.
        refreshState();
        setDrawMode(4);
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
        if (dirty) {
            refreshState();
        }

        focusShadow.drawIfVisible(canvas);
        menuText.drawIfVisible(canvas);
        underLine.drawIfVisible(canvas);
    }

    private void refreshState() {
        setBlockCanvasInvalidate(true);
        // The shadow shows only while focused and the underline only while selected and unfocused;
        // highlighted changes only the idle text color.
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

        setBlockCanvasInvalidate(false);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean changed) {

        //这个控件必须知道自己的具体宽和高
        if (height == -1 || width == -1) {
            throw new IllegalArgumentException("VerticalMenuItemView can not use a wrap height or width");
        }

        int rawWidth = menuText.getDisplayWidth();
        int rawHeight = menuText.getDisplayHeight();
        // The incoming width only passes the -1 check; the layout width is the label width plus 20
        // on each side, so a 100-wide label gives 140.
        int w = rawWidth + 20 * 2;

        // The shadow overhangs 25 on the left and right and 15 on the top and bottom.
        focusShadow.setDpBounds(-25, -15, w + 25, height + 15);
        // l is the label's right edge: (140 + 100) / 2 = 120, so the label spans 20 to 120.
        int l = (w + rawWidth) / 2;
        // The top adds the baseline offset before halving, which moves the label down by half of
        // it: height 80, label height 48 and offset 8 give (80 - 48 + 8) / 2 = 20.
        int t = (height - rawHeight + menuText.getBaselineOffset(bounds)) / 2;
        menuText.setDpBounds(l - rawWidth, t, l, t + rawHeight);
        // The underline starts lineTextMargin below the label, 20 + 48 + 10 = 78 with the default
        // margin, and is centered on w.
        int b = t + rawHeight + lineTextMargin;
        underLine.setDpBounds((w - underLine.getDisplayWidth()) / 2, b,
                (w + underLine.getDisplayWidth()) / 2, b + underLine.getDisplayHeight());

        super.onSizeChanged(w, height, changed);
    }

    @Override
    public void setSelected(boolean selected) {
        boolean old = isSelected();
        super.setSelected(selected);
        if (old != selected) {
            markDirty();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        markDirty();
    }

    public void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            markDirty();
        }
    }

    private void markDirty() {
        dirty = true;
        invalidate();
    }

    public void setText(String t, int textSizeDp) {
        int w = menuText.getDisplayWidth();
        menuText.setText(t);
        menuText.setTextSizeDp(textSizeDp);
        // Layout is requested again only when the label width actually changed.
        if (menuText.getDisplayWidth() != w) {
            requestActualSizeChanged();
        }
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        if (isSelected() && !isFocused()) {
            menuText.setTextColor(selectedColor);
        }
    }

    public void setFocusedColor(int color) {
        focusedColor = color;
        // Applied at once only when the item is both selected and focused; otherwise the stored
        // color is used the next time refreshState runs.
        if (isSelected() && isFocused()) {
            menuText.setTextColor(focusedColor);
        }
    }

    public void setHighLightColor(int color) {
        // Only stores the color; it is applied the next time refreshState runs.
        highlightColor = color;
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadow.setDrawable(drawable);
    }

    public void setUnderLine(Drawable drawable) {
        underLine.setDrawable(drawable);
    }

    @Override
    public void clear() {
        super.clear();
        menuText.setText(null);
        // clear also drops the underline drawable, so none remains until setUnderLine supplies
        // one.
        underLine.setDrawable(null);
        refreshState();
        setDrawMode(4);
    }
}
