/*
 * Draws a fixed-size tile from layered canvases: a default background that a supplied picture can
 * replace, a focus frame drawn only while the view has focus, and a single-line white title
 * centred near the bottom edge. Every constructor registers and styles the canvases once through
 * initCanvases. onSizeChanged then places them from the view's width and height, and derives the
 * title's box from its measured width. setBackgroundPic and clear flip visibility between the
 * default and picture canvases, so only one of the two is marked visible at a time.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class ChildStarView extends SpecifySizeView {

    private DrawableCanvas defaultCanvas = new DrawableCanvas();
    private DrawableCanvas picCanvas = new DrawableCanvas();
    private DrawableCanvas focusCanvas = new DrawableCanvas();
    private TextCanvas titleText = new TextCanvas();

    public ChildStarView(Context context) {
        super(context);
        initCanvases();
    }

    public ChildStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCanvases();
    }

    public ChildStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ChildStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * Public, and called by every constructor. It registers the four canvases, then loads the
     * focus frame, the default background and the title style. The picture canvas starts without a
     * drawable.
     */
    public void initCanvases() {
        addCanvas(picCanvas);
        addCanvas(focusCanvas);
        addCanvas(defaultCanvas);
        addCanvas(titleText);
        focusCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.child_star_focus));
        defaultCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.child_star_default));
        titleText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        titleText.setTextSizeDp(32);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        titleText.setFillMode(6);
        defaultCanvas.setFillMode(7);
    }

    @Override
    public void clear() {
        super.clear();

        titleText.setText(null);
        defaultCanvas.setVisible(true);
        picCanvas.setVisible(false);
        picCanvas.setDrawable(null);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);

        defaultCanvas.setDpBounds(0, 0, w, h);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean changed) {
        int titleTextWidth, titleTextHeight, left;
        if (changed){
            // Only on a real size change: the focus frame extends 70dp left and right and 54dp
            // above and below the view, while the default and picture canvases fill the view
            // exactly.
            focusCanvas.setDpBounds(-70, -54, 70 + w, 54 + h);
            defaultCanvas.setDpBounds(0, 0, w, h);
            picCanvas.setDpBounds(0, 0, w, h);
        }
        titleTextWidth = titleText.getDisplayWidth();
        titleTextHeight = titleText.getDisplayHeight();


        // 文字两端各预留 35dp
        left = (w - titleTextWidth) / 2;
        // Centres the title on its measured width but never closer than 35dp to either side. With
        // w=300, a 200dp title gives left 50 and a box of 50..250. A 260dp title gives 20, which
        // is clamped to 35, so the box 35..265 is only 230dp wide and the one-line marquee title
        // must fit inside it.
        if (left < 35) {
            left = 35;
        }

        // The title's bottom sits 12dp above the view's bottom, and its height is the measured
        // text height. This runs on every call, not only when changed is true, so a new title is
        // re-measured and re-centred even when the view size is unchanged.
        titleText.setDpBounds(left, h - 12 - titleTextHeight, w - left, h - 12);

        super.onSizeChanged(w, h, changed);
    }


    /**
     * Also sets the content description to the title. The size request matters because the title's
     * bounds are derived from its measured width in onSizeChanged.
     */
    public void setTitleText(CharSequence text) {
        setContentDescription(text);
        titleText.setText(text);
        requestSizeChanged();
    }

    /**
     * A null drawable restores the default background. A non-null one hides it and shows the
     * picture canvas. The picture canvas receives the drawable in both cases.
     */
    public void setBackgroundPic(Drawable drawable) {
        if (drawable != null) {
            defaultCanvas.setVisible(false);
            picCanvas.setVisible(true);
        } else {
            defaultCanvas.setVisible(true);
            picCanvas.setVisible(false);
        }
        picCanvas.setDrawable(drawable);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Draws only the default background, using drawForced where the other draw paths use
        // drawIfVisible.
        defaultCanvas.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // The picture canvas is not drawn on this path, so only the default background, the focus
        // frame and the title appear.
        defaultCanvas.drawIfVisible(canvas);
        if(isFocused()){
            focusCanvas.drawIfVisible(canvas);
        }
        titleText.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        defaultCanvas.drawIfVisible(canvas);
        if(isFocused()){
            focusCanvas.drawIfVisible(canvas);
        }
        // The picture is drawn after the default background and the focus frame, and the title
        // last, so the title stays on top.
        picCanvas.drawIfVisible(canvas);
        titleText.drawIfVisible(canvas);
    }

    @ViewDebug.ExportedProperty
    public CharSequence getText() {
        return titleText.getText();
    }

}
