/*
 * Draws one selectable mode tile: a 334 dp background picture at the bottom centre with a focus
 * shadow behind it, a tick icon shown while selected, a tips picture across the top and a one-line
 * title placed below the tile. Setters pass pictures and text into the canvases registered in
 * initCanvases. setTitleText requests a new size because onSizeChanged places the title from its
 * measured size and adds that height to the view. All three draw paths end in onDrawEasy, which
 * draws the shadow and tips only while focused.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class ModeItemView extends SpecifySizeView {
    private DrawableCanvas backgroundCanvas = new DrawableCanvas();
    private DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    private DrawableCanvas tickCanvas = new DrawableCanvas();
    private DrawableCanvas tipsCanvas = new DrawableCanvas();
    private TextCanvas titleCanvas = new TextCanvas();

    public ModeItemView(Context context) {
        super(context);
        initCanvases();
    }

    public ModeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCanvases();
    }

    public ModeItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(21)
    public ModeItemView(Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr,
                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * Each constructor calls this after the superclass is built, and canvases are added in a fixed
     * order. The shadow and tick pictures are fixed here, while the background and tips pictures
     * come from the setters. The tick starts hidden until setSelected shows it.
     */
    public void initCanvases() {
        setDrawMode(4);
        addCanvas(backgroundCanvas);
        addCanvas(focusShadowCanvas);
        addCanvas(tickCanvas);
        addCanvas(tipsCanvas);
        addCanvas(titleCanvas);

        focusShadowCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_260_round_focus_shadow_normal));
        tickCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.mode_select_tick));

        titleCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        titleCanvas.setTextSizeDp(48.0F);
        titleCanvas.setMaxLines(1);
        titleCanvas.setFillMode(7);

        tickCanvas.setVisible(false);
    }

    public void setTitleText(CharSequence charSequence) {
        // The title is also the content description, so accessibility services read the same text
        // that is shown on screen.
        setContentDescription(charSequence);

        titleCanvas.setText(charSequence);
        // The title's measured width and height feed onSizeChanged, so new text needs a fresh size
        // pass.
        requestSizeChanged();
    }

    public void setBackgroundPic(Drawable drawable) {
        backgroundCanvas.setDrawable(drawable);
    }

    public void setTipsPic(Drawable drawable) {
        tipsCanvas.setDrawable(drawable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        tickCanvas.setVisible(selected);
    }

    @Override
    public void clear() {
        super.clear();

        // Resets the title, background and tick for reuse; the tips picture and the focus shadow
        // keep their current drawables.
        titleCanvas.setText(null);
        backgroundCanvas.setDrawable(null);
        tickCanvas.setVisible(false);
    }

    @Override
    public void onSizeChanged(int dpwidth, int dpheight, boolean sizeChanged) {
        // The 334 dp square is centred horizontally and pinned to the bottom edge. Example: a 400
        // x 400 dp view gives left (400-334)/2 = 33 and top 400-334 = 66, so the square spans
        // 33..367 by 66..400, and the shadow uses the same box.
        final int bgAreaWidth = 334;
        final int bgAreaHeight = 334;

        final int tagWidth = 64;
        final int tagHeight = 64;

        final int bgAreaLeft = (dpwidth - bgAreaWidth) / 2;
        final int bgAreaTop = dpheight - bgAreaHeight;

        focusShadowCanvas.setDpBounds(bgAreaLeft,
                bgAreaTop,
                bgAreaLeft + bgAreaWidth,
                dpheight);

        backgroundCanvas.setDpBounds(bgAreaLeft,
                bgAreaTop,
                bgAreaLeft + bgAreaWidth,
                dpheight);

        // The 64 dp tick is centred on the bottom edge; for a 400 x 400 dp view it spans 168..232
        // horizontally and 336..400 vertically.
        tickCanvas.setDpBounds((dpwidth - tagWidth) / 2,
                dpheight - tagHeight,
                (dpwidth + tagWidth) / 2,
                dpheight);

        final int tipHeight = 220;
        tipsCanvas.setDpBounds(0, 0, dpwidth, tipHeight);

        final int titleSpacing = 16;
        final int titleWidth = titleCanvas.getDisplayWidth();
        final int titleHeight = titleCanvas.getDisplayHeight();
        // The title sits 16 dp below the given height and is centred by its measured width.
        titleCanvas.setDpBounds((dpwidth - titleWidth) / 2,
                dpheight + titleSpacing,
                (dpwidth + titleWidth) / 2,
                dpheight + titleSpacing + titleHeight);

        // The height passed on grows by the title block so the title falls inside the view; with a
        // 60 dp title, a 400 dp request becomes 476 dp.
        dpheight += titleSpacing + titleHeight;
        super.onSizeChanged(dpwidth, dpheight, sizeChanged);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Later layers paint over earlier ones, so the title is drawn last and the focus-only
        // layers go underneath the background.
        if (isFocused()) {
            focusShadowCanvas.drawIfVisible(canvas);
            tipsCanvas.drawIfVisible(canvas);
        }
        backgroundCanvas.drawIfVisible(canvas);
        tickCanvas.drawIfVisible(canvas);
        titleCanvas.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // The text and normal modes reuse the easy path, so every mode draws the same layers.
        onDrawEasy(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @ViewDebug.ExportedProperty
    public CharSequence getText() {
        return titleCanvas.getText();
    }
}
