/*
 * Draws one pill-shaped letter key whose text colour depends on state: focus wins over selection,
 * selection wins over highlight, and otherwise the normal colour is used. setSelected,
 * onFocusChanged and setHighLighted only set colorDirty and invalidate. onDrawNormal then
 * reapplies the colour through updateTextColor before it draws. onSizeChanged ignores the
 * requested size and derives the key size from the current text. Every draw mode goes through
 * onDrawNormal, which paints the shadow only while focused.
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

public class MusicLetterItemView extends SpecifySizeView {
    private final DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    private final TextCanvas textCanvas = new TextCanvas();

    private int normalTextColor;
    private int focusTextColor;
    private int selectedTextColor;
    private int highLightedTextColor;

    private boolean colorDirty;
    private boolean highLighted;

    public MusicLetterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(21)
    public MusicLetterItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so each
     * construction path runs initCanvases exactly once.
     */
    public MusicLetterItemView(Context context) {
        this(context, null);
    }

    public MusicLetterItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initCanvases() {
        addCanvas(focusShadowCanvas);
        addCanvas(textCanvas);
        focusShadowCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_56_button_normal));

        // These are the default colours for each state. The focus and selected colours can be
        // replaced later through the setters below.
        normalTextColor = DrawableCache.getColor(R.color.ui_color_white_60);
        focusTextColor = DrawableCache.getColor(R.color.white);
        selectedTextColor = DrawableCache.getColor(R.color.ui_color_orange_100);
        highLightedTextColor = DrawableCache.getColor(R.color.white);

        textCanvas.setTextSizeDp(40.0F);
        textCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        // Applies the colour for whatever state the view has at this moment, replacing the colour
        // set on the line above.
        updateTextColor();

        setDrawMode(4);
    }

    /**
     * Picks one colour by priority. Example: a view that is both selected and highlighted shows
     * the selected colour, and it switches to the focus colour once it gains focus.
     */
    private void updateTextColor() {
        if (isFocused()) {
            textCanvas.setTextColor(focusTextColor);
        } else if (isSelected()) {
            textCanvas.setTextColor(selectedTextColor);
        } else if (highLighted) {
            textCanvas.setTextColor(highLightedTextColor);
        } else {
            textCanvas.setTextColor(normalTextColor);
        }
    }

    /**
     * Defers the colour change to the next draw instead of touching the text canvas inside each
     * state callback.
     */
    private void markColorDirty() {
        colorDirty = true;
        invalidate();
    }

    @Override
    public void onSizeChangedEasy(int width, int height) {
        super.onSizeChangedEasy(width, height);
    }

    @Override
    public void onSizeChanged(int dpwidth, int dpheight, boolean sizeChanged) {
        // Both arguments are ignored. The width is the text width plus 18 dp on each side, and the
        // height is fixed at 56 dp. Example: a 30 x 40 dp text gives w = 66 and h = 56, with the
        // text box at 18..48 by 8..48.
        int textW = textCanvas.getDisplayWidth();
        int textH = textCanvas.getDisplayHeight();
        final int w = 18 + textW + 18;
        final int h = 56;
        final int l = (w - textW) / 2;
        final int t = (h - textH) / 2;
        textCanvas.setDpBounds(l, t, l + textW, t + textH);

        final int focusShadowLeftOffset = 20;
        final int focusShadowTopOffset = 20;
        final int focusShadowRightOffset = 20;
        final int focusShadowBottomOffset = 20;
        // The shadow reaches 20 dp past every edge, so for w = 66 and h = 56 it spans -20..86 by
        // -20..76, outside the view's own box.
        focusShadowCanvas.setDpBounds(-focusShadowLeftOffset,
                -focusShadowTopOffset, w + focusShadowRightOffset, h + focusShadowBottomOffset);

        // The derived w and h replace the requested size when it is passed to the superclass.
        super.onSizeChanged(w, h, sizeChanged);
    }

    @Override
    public void setSelected(boolean selected) {
        boolean oldSelected = isSelected();
        super.setSelected(selected);
        // Comparing against the old state skips the colour update and redraw when the selection is
        // set to the value it already has.
        if (oldSelected != selected) {
            markColorDirty();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        markColorDirty();
    }

    public void setHighLighted(boolean highLighted) {
        if (this.highLighted != highLighted) {
            this.highLighted = highLighted;
            markColorDirty();
        }
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadowCanvas.setDrawable(drawable);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        if (colorDirty) {
            updateTextColor();
        }
        if (isFocused()) {
            focusShadowCanvas.drawIfVisible(canvas);
        }
        textCanvas.drawIfVisible(canvas);
    }

    public void setFocusMainTextColor(int color) {
        // The new colour appears at the next colour update, which runs from onDrawNormal while
        // colorDirty is set.
        focusTextColor = color;
    }

    public void setSelectedTextColor(int color) {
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
        textCanvas.setText(text);
        // Requests a size that matches the text; onSizeChanged then pads it to the final key size.
        setSize(textCanvas.getDisplayWidth(), textCanvas.getDisplayHeight());
        dirty();
    }

    @Override
    public void clear() {
        super.clear();
        textCanvas.setText(null);
    }

    /**
     * Exposes the text canvas so callers can change text styling directly.
     */
    public TextCanvas getTextCanvas() {
        return this.textCanvas;
    }
}
