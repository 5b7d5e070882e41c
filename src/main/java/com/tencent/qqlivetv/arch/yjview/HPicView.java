/*
 * Draws a horizontal poster tile: a 332x187 dp poster rect on the left over a placeholder, with
 * three single-line texts stacked to its right. It also shows up to four corner tags, a light
 * effect while focused, and a focus shadow. The class implements OttTagTarget and reports the
 * poster rect as the tag container. onSizeChanged lays out images only on a real size change, but
 * the light and texts on every pass, while onSizeChangedEasy lays out just the images that
 * onDrawEasy draws. onFocusChanged attaches the light drawable when focus is gained and removes it
 * when focus is lost.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.yjcanvas.AnimatableWrapperDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.LightAnimDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class HPicView extends SpecifySizeView implements OttTagTarget {

    private SolidColorDrawable bgCanvasA = new SolidColorDrawable();
    private SolidColorDrawable bgCanvasB = new SolidColorDrawable();
    private DrawableCanvas bgPicCanvas = new DrawableCanvas();
    private DrawableCanvas posterCanvas = new DrawableCanvas();
    private DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas secondText = new TextCanvas();
    private TextCanvas thirdText = new TextCanvas();
    /**
     * Holds lightAnimDrawable only while the view is focused, and null otherwise.
     */
    private AnimatableWrapperDrawable lightCanvas = new AnimatableWrapperDrawable();
    /**
     * Built once per view from the common light drawable and reused on every focus gain.
     */
    private LightAnimDrawable lightAnimDrawable = new LightAnimDrawable(DrawableCache.getDrawable(R.drawable.common_light));
    /**
     * Poster rect in dp. The placeholder and poster fill it, the texts start 24dp to its right,
     * and the tags are sized against it.
     */
    private Rect bounds = new Rect(0, 0, 332, 187);
    private DrawableCanvas[] tagCanvases = new DrawableCanvas[4];

    public HPicView(Context context) {
        super(context);
        initCanvases();
    }

    public HPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCanvases();
    }

    public HPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * Registers the named canvases and then the four tags. The poster and tags have no drawable
     * until set, and the text colours are fixed here.
     */
    private void initCanvases() {
        addCanvas(bgCanvasA);
        addCanvas(bgCanvasB);
        addCanvas(bgPicCanvas);
        addCanvas(posterCanvas);
        addCanvas(focusShadowCanvas);
        addCanvas(mainText);
        addCanvas(secondText);
        addCanvas(thirdText);
        addCanvas(lightCanvas);

        for (int i = 0; i < tagCanvases.length; i++) {
            tagCanvases[i] = new DrawableCanvas();
            addCanvas(tagCanvases[i]);
        }

        bgCanvasA.setFillMode(7);
        bgCanvasB.setFillMode(7);
        bgPicCanvas.setFillMode(7);
        posterCanvas.setFillMode(6);
        focusShadowCanvas.setFillMode(6);
        mainText.setFillMode(6);
        secondText.setFillMode(6);
        thirdText.setFillMode(6);

        bgCanvasA.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        bgCanvasB.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        bgPicCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.default_image_icon));
        focusShadowCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_shadow_normal));
        mainText.setTextSizeDp(32);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_80));
        mainText.setMaxLines(1);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        secondText.setTextSizeDp(28);
        secondText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        secondText.setMaxLines(1);
        secondText.setEllipsize(TextUtils.TruncateAt.END);
        thirdText.setTextSizeDp(28);
        thirdText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        thirdText.setMaxLines(1);
        thirdText.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean changed) {
        super.onSizeChanged(w, h, changed);
        if (changed) {
            layoutImages(w, h);
        }
        // The light box is set on every pass, not only when changed is true, and covers the whole
        // view.
        lightCanvas.setDpBounds(0, 0, w, h);
        layoutTexts(w, h);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // Only the images are laid out here, since onDrawEasy draws only the background layers.
        layoutImages(w, h);
    }

    private void layoutImages(int w, int h) {
        bgCanvasA.setDpBounds(0, 0, w, h);
        bgCanvasB.setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        bgPicCanvas.setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        posterCanvas.setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        focusShadowCanvas.setDpBounds(-60, -60, 60 + w, 60 + h);
    }

    private void layoutTexts(int w, int h) {
        int delta;

        // Each text line gets a fixed 470dp max width regardless of w, and spans from 24dp right
        // of the poster rect to 24dp from the right edge.
        mainText.setMaxWidthDp(470);
        delta = mainText.getDisplayHeight();
        // The first line's top is 24dp below the view's top, and its height is the measured text
        // height.
        mainText.setDpBounds(bounds.right + 24, 24, w - 24, 24 + delta);

        secondText.setMaxWidthDp(470);
        delta = secondText.getDisplayHeight();
        // The second line is centred vertically: h=187 with a 40dp line gives 73..113 after
        // integer division, so in that case it ends exactly where the third line starts.
        secondText.setDpBounds(bounds.right + 24, (h - delta) / 2, w - 24, (h + delta) / 2);

        thirdText.setMaxWidthDp(470);
        delta = thirdText.getDisplayHeight();
        // For h=187 and a 40dp text the third line spans 113 to 153.
        thirdText.setDpBounds(bounds.right + 24, h - delta - 34, w - 24, h - 34);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Easy mode draws only the two colour layers and the placeholder; the poster, texts and
        // tags are left out.
        bgCanvasA.drawIfVisible(canvas);
        bgCanvasB.drawIfVisible(canvas);
        bgPicCanvas.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Uses the easy-mode layers as the base, then draws the poster, texts, tags, light and,
        // while focused, the shadow, each one over the previous.
        onDrawEasy(canvas);

        posterCanvas.drawIfVisible(canvas);
        mainText.drawIfVisible(canvas);
        secondText.drawIfVisible(canvas);
        thirdText.drawIfVisible(canvas);

        for (int i = 0; i < tagCanvases.length; i++) {
            tagCanvases[i].drawIfVisible(canvas);
        }

        lightCanvas.drawIfVisible(canvas);
        if (isFocused()) {
            focusShadowCanvas.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    public void setPosterDrawable(Drawable drawable) {
        posterCanvas.setDrawable(drawable);
        requestActualSizeChanged();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The light drawable is present only while the view is focused, so onDrawText draws it
        // only on the focused tile. clear also removes it.
        if (gainFocus) {
            lightCanvas.setDrawable(lightAnimDrawable);
        } else {
            lightCanvas.setDrawable(null);
        }
    }

    @Override
    public void clear() {
        super.clear();

        // Empties the poster, all three texts, the light, the focus shadow and every tag. The
        // colour layers and the placeholder keep their drawables.
        posterCanvas.setDrawable(null);
        mainText.setText(null);
        secondText.setText(null);
        thirdText.setText(null);
        lightCanvas.setDrawable(null);
        focusShadowCanvas.setDrawable(null);
        for (DrawableCanvas canvas : tagCanvases) {
            canvas.setDrawable(null);
        }
    }

    /**
     * Each text setter asks for a size pass because the line bounds come from measured text
     * heights in layoutTexts.
     */
    public void setMainText(CharSequence text) {
        mainText.setText(text);
        requestActualSizeChanged();
    }

    public void setSecondText(CharSequence text) {
        secondText.setText(text);
        requestActualSizeChanged();
    }

    public void setThirdText(CharSequence text) {
        thirdText.setText(text);
        requestActualSizeChanged();
    }

    /**
     * Reports the 332x187 poster rect, not the whole view, as the tag container.
     */
    @Override
    public int getTagsContainerWidth() {
        return bounds.width();
    }

    @Override
    public int getTagsContainerHeight() {
        return bounds.height();
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadowCanvas.setDrawable(drawable);
    }


    /**
     * Tag slots 0 to 3 map to left-top, right-top, left-bottom and right-bottom.
     */
    @Override
    public DrawableCanvas getLeftTopTag() {
        return tagCanvases[0];
    }

    @Override
    public DrawableCanvas getRightTopTag() {
        return tagCanvases[1];
    }

    @Override
    public DrawableCanvas getLeftBottomTag() {
        return tagCanvases[2];
    }

    @Override
    public DrawableCanvas getRightBottomTag() {
        return tagCanvases[3];
    }
}
