/*
 * Draws a horizontal recommendation tile. A placeholder image, or a caller-supplied picture, fills
 * a fixed 228x128 dp rect at the top-left, with a title and a one-line subtitle to the right of
 * that rect. Up to four corner tags can be shown, plus a play icon while the tile is focused or
 * playing. The class implements OttTagTarget, so TagImageController.layoutTags receives this view,
 * and getTagsContainerWidth and getTagsContainerHeight report the image rect. Images are laid out
 * on size changes, while layoutTexts runs on every onSizeChanged pass. The subtitle has two
 * canvases, one ellipsized for the unfocused state and one marquee for the focused state, and
 * onDrawText switches their visibility on each draw from the current focus.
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
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class DetailRecommendPicView extends SpecifySizeView implements OttTagTarget {
    /**
     * Image rect in dp. The second colour layer, the placeholder and the supplied picture are all
     * drawn in it, the texts start 18dp to its right, and the tag container size is taken from it.
     */
    private  Rect bounds = new Rect(0, 0, 228, 128);
    private SolidColorDrawable bgCanvasA = new SolidColorDrawable();
    private SolidColorDrawable bgCanvasB = new SolidColorDrawable();
    private DrawableCanvas bgPicCanvas = new DrawableCanvas();
    private DrawableCanvas focusBgCanvas = new DrawableCanvas();
    private DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    private DrawableCanvas playIconCanvas = new DrawableCanvas();
    private TextCanvas titleText = new TextCanvas();
    private TextCanvas subTitleText = new TextCanvas();
    private TextCanvas focusSubTitleText = new TextCanvas();
    /**
     * Four corner tags indexed 0 left-top, 1 right-top, 2 left-bottom and 3 right-bottom, matching
     * the OttTagTarget getters. They are created in initCanvases.
     */
    private DrawableCanvas[] tagCanvases = new DrawableCanvas[4];
    /**
     * Set by setPlaying and reset by clear. Together with focus, it decides whether the play icon
     * is drawn.
     */
    private boolean playing = false;

    public DetailRecommendPicView(Context context) {
        super(context);
        initCanvases();
    }

    public DetailRecommendPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCanvases();
    }

    public DetailRecommendPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailRecommendPicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * Creates and registers the tag canvases after the named ones. The play icon, focus background
     * and tags have no drawable until setters supply one.
     */
    private void initCanvases() {
        addCanvas(bgCanvasA);
        addCanvas(bgCanvasB);
        addCanvas(bgPicCanvas);
        addCanvas(focusBgCanvas);
        addCanvas(focusShadowCanvas);
        addCanvas(titleText);
        addCanvas(subTitleText);
        addCanvas(focusSubTitleText);
        addCanvas(playIconCanvas);

        bgCanvasA.setFillMode(7);
        bgCanvasB.setFillMode(7);
        bgPicCanvas.setFillMode(7);
        focusShadowCanvas.setFillMode(6);
        titleText.setFillMode(6);
        subTitleText.setFillMode(6);
        focusSubTitleText.setFillMode(6);
        playIconCanvas.setFillMode(6);

        for (int i = 0; i < tagCanvases.length; i++) {
            tagCanvases[i] = new DrawableCanvas();
            addCanvas(tagCanvases[i]);
        }

        bgCanvasA.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        bgCanvasB.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        bgPicCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.default_image_icon));
        focusShadowCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_shadow_normal));
        titleText.setTextSizeDp(32);
        titleText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        subTitleText.setTextSizeDp(28);
        subTitleText.setMaxLines(1);
        subTitleText.setEllipsize(TextUtils.TruncateAt.END);
        focusSubTitleText.setTextSizeDp(28);
        focusSubTitleText.setMaxLines(1);
        focusSubTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        focusSubTitleText.setMarqueeRepeatLimit(-1);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // In this mode the image layout uses the design width and height rather than the passed w
        // and h, and the texts are not laid out.
        layoutImages(getDesignWidth(), getDesignHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, boolean changed) {
        super.onSizeChanged(w, h, changed);
        // Images and tags are re-laid out only when the size actually changed, but texts are laid
        // out on every pass, since new text changes their measured height.
        if (changed){
            layoutImages(w, h);
            TagImageController.layoutTags(this);
        }
        layoutTexts(w, h);
    }

    private void layoutImages(int w ,int h) {
        bgCanvasA.setDpBounds(0, 0, w, h);
        // bgCanvasA covers the whole view, while bgCanvasB, the placeholder and the supplied
        // picture share the image rect. The focus shadow extends 60dp past every edge.
        bgCanvasB.setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        bgPicCanvas.setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        focusBgCanvas.setDpBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        focusShadowCanvas.setDpBounds(-60, -60, 60 + w, 60 + h);
    }

    private void layoutTexts(int w ,int h){
        int textHeight;

        textHeight = titleText.getDisplayHeight();
        // The text column runs from 18dp right of the image rect to 18dp from the right edge, so
        // its max width is w minus 228 minus 36. For example, w=600 gives 336, with bounds
        // 246..582.
        titleText.setMaxWidthDp(w - bounds.right - 36);
        // The title's bottom sits 66dp above the view's bottom, and its top is that minus the
        // measured height. The subtitle below it ends 22dp from the bottom.
        titleText.setDpBounds(bounds.right + 18, h - 66 - textHeight,  w-18, h - 66);

        textHeight = subTitleText.getDisplayHeight();
        subTitleText.setMaxWidthDp(w - bounds.right - 36);
        subTitleText.setDpBounds(bounds.right + 18, h-22 - textHeight, w-18, h-22);

        focusSubTitleText.setMaxWidthDp(w - bounds.right - 36);
        // The focused subtitle reuses the unfocused subtitle's measured height, so both occupy the
        // same box and a focus change does not shift the line.
        focusSubTitleText.setDpBounds(bounds.right + 18, h-22 - textHeight, w-18, h-22);

        // The play icon box is 80dp square, flush with the right edge and centred on the bottom
        // edge, so half of it lies below the view.
        playIconCanvas.setDpBounds(w-80, h-40, w, h+40);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        bgCanvasA.drawForced(canvas);
        bgCanvasB.drawForced(canvas);
        bgPicCanvas.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        bgCanvasA.drawIfVisible(canvas);
        bgCanvasB.drawIfVisible(canvas);
        bgPicCanvas.drawIfVisible(canvas);
        // Subtitle visibility is switched here on every draw from the current focus, so the shown
        // variant always follows isFocused.
        if (isFocused()) {
            focusShadowCanvas.drawIfVisible(canvas);
            subTitleText.setVisible(false);
            focusSubTitleText.setVisible(true);
            focusSubTitleText.drawIfVisible(canvas);
        } else {
            subTitleText.setVisible(true);
            focusSubTitleText.setVisible(false);
            subTitleText.drawIfVisible(canvas);
        }
        // A supplied background is drawn after the placeholder layers and the subtitle, in the
        // image rect. It is skipped when none was set.
        if(focusBgCanvas.hasDrawable()){
            focusBgCanvas.drawIfVisible(canvas);
        }

        titleText.drawIfVisible(canvas);
        if(isFocused() || isPlaying()){
            // 只有焦点或播放的时候才会显示这个图标
            playIconCanvas.drawIfVisible(canvas);
        }
        // Tags are drawn last, above the title and the play icon.
        for(DrawableCanvas tagCanvas : tagCanvases){
            tagCanvas.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The shadow's visibility tracks focus, and onDrawText also draws it only while the view
        // is focused.
        focusShadowCanvas.setVisible(gainFocus);
    }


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

    /**
     * The tag container is the 228x128 image rect, not the whole view.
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

    @Override
    public void clear() {
        super.clear();

        // Restores the placeholder state: the image layers are visible, the supplied background
        // and focus shadow are dropped and hidden, and the texts are emptied. It also turns
        // playing off and clears every tag and the play icon.
        bgCanvasA.setVisible(true);
        bgCanvasB.setVisible(true);
        bgPicCanvas.setVisible(true);
        focusBgCanvas.setDrawable(null);
        focusBgCanvas.setVisible(false);
        focusShadowCanvas.setDrawable(null);
        focusShadowCanvas.setVisible(false);
        titleText.setText(null);
        subTitleText.setText(null);
        focusSubTitleText.setText(null);
        playing = false;
        playIconCanvas.setDrawable(null);

        for(DrawableCanvas canvas: tagCanvases){
            canvas.setDrawable(null);
        }
    }

    public void setPlaying(boolean play) {
        playing = play;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The icon shows only while isFocused or isPlaying is true.
     */
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playIconCanvas.setDrawable(drawable);
    }

    public void setMainText(CharSequence text) {
        titleText.setText(text);
        requestActualSizeChanged();
    }


    /**
     * The first text goes to the unfocused subtitle and the second to the focused marquee one, so
     * the two states can show different strings.
     */
    public void setSubTexts(CharSequence text, CharSequence text2) {
        subTitleText.setText(text);
        focusSubTitleText.setText(text2);
        requestActualSizeChanged();
    }

    /**
     * A non-null drawable hides the placeholder and bgCanvasB and shows focusBgCanvas in their
     * place, while null restores them. bgCanvasA, which fills the whole view, stays visible either
     * way.
     */
    public void setBgDrawable(Drawable drawable) {
        if (drawable != null) {
            focusBgCanvas.setVisible(true);
            bgPicCanvas.setVisible(false);
            bgCanvasB.setVisible(false);
        } else {
            focusBgCanvas.setVisible(false);
            bgPicCanvas.setVisible(true);
            bgCanvasB.setVisible(true);
        }
        focusBgCanvas.setDrawable(drawable);
    }
}
