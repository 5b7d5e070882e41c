/*
 * Builds a poster tile out of layered canvases registered with the base view: a background colour,
 * a centred placeholder icon, a main image or GIF, a focus shadow, a focus light and four corner
 * tags. init registers the canvases and loads their default drawables, and setSize in the base
 * class then drives onSizeChanged or onSizeChangedEasy, which lay out the tags and canvases
 * against the design size. setBgDrawable and setBgGifDrawable switch between the placeholder state
 * and loaded artwork, and a set GIF takes priority over a still image. clear returns the view to
 * the placeholder state for reuse, while subclasses supply onDrawNormal and the play-status icon.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.util.OttTagTarget;
import com.tencent.qqlivetv.arch.util.TagImageController;
import com.tencent.qqlivetv.arch.yjcanvas.AnimatableWrapperDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.LightAnimDrawable;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 视图类型
 * <br>有宽高设定、只有一个主标题
 * <br>图片支持bitmap、gif
 */
public abstract class PosterView extends SpecifySizeView implements OttTagTarget {

    /**
     * Corner tag canvases, filled in init; indices 0 to 3 are left-top, right-top, left-bottom and
     * right-bottom, matching the OttTagTarget getters below.
     */
    protected DrawableCanvas[] tags = new DrawableCanvas[4];
    protected SolidColorDrawable background = new SolidColorDrawable();                 // 背景色
    protected DrawableCanvas placeholder = new DrawableCanvas();       // 默认图片
    protected DrawableCanvas bgImage = new DrawableCanvas();         // 主图drawable
    protected DrawableCanvas adIcon = new DrawableCanvas();            // ad图标
    protected DrawableCanvas focusShadow = new DrawableCanvas();       // 聚焦阴影
    protected AnimatableWrapperDrawable bgGif = new AnimatableWrapperDrawable();       // 主图gif
    protected AnimatableWrapperDrawable lightCanvas = new AnimatableWrapperDrawable();     // 焦点光
    /**
     * Wraps the shared light drawable for the focus animation; it stays null when the light
     * resource can't be loaded, and focusing then puts null into lightCanvas.
     */
    protected LightAnimDrawable lightDrawable = null;

    private CharSequence mainText = null;
    /**
     * Only stored and reported by setPlaying and isPlaying; clear resets it to false.
     */
    private boolean playing = false;

    public PosterView(final Context context) {
        this(context, null);
    }
    
    public PosterView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public PosterView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PosterView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Each canvas is registered before its colour or drawable is set below, so the base view is
     * already its invalidator when those calls arrive.
     */
    private void init() {
        addCanvas(background);
        addCanvas(placeholder);
        addCanvas(bgImage);
        addCanvas(focusShadow);
        addCanvas(bgGif);
        addCanvas(lightCanvas);

        final Drawable lightDrawable = DrawableCache.getDrawable(R.drawable.common_light);
        if(lightDrawable != null) {
            this.lightDrawable = new LightAnimDrawable(lightDrawable);
        }

        // Background and placeholder draw in every mode, including easy mode; the focus shadow is
        // left out of easy mode.
        background.setDrawMode(DRAW_MODE_ALL_MASK);
        placeholder.setDrawMode(DRAW_MODE_ALL_MASK);
        focusShadow.setDrawMode(DRAW_MODE_EXCEPT_EASY_MASK);

        for(int i = 0; i<tags.length; ++i) {
            tags[i] = new DrawableCanvas();
            addCanvas(tags[i]);
        }

        background.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        placeholder.setDrawable(DrawableCache.getDrawable(R.drawable.default_image_icon));
        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_shadow_normal));
        adIcon.setDrawable(DrawableCache.getDrawable(R.drawable.ic_ad));
        adIcon.setVisible(false);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean dirty) {
        // Tags are re-placed only when the size really changed or was forced dirty, by handing
        // this view, which exposes the corner canvases and container size, to the tag controller.
        if(dirty) {
            TagImageController.layoutTags(this);
        }
        super.onSizeChanged(w, h, dirty);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        // Easy mode lays the canvases out against the design size, since that is what
        // getTagsContainerWidth and getTagsContainerHeight return.
        layoutCanvases(getTagsContainerWidth(), getTagsContainerHeight());
        super.onSizeChangedEasy(w, h);
    }

    /**
     * Bounds are in dp from the view's origin. Example: w=200, h=100 and a 40x40 placeholder give
     * placeholder bounds (80,30,120,70) and focus shadow bounds (-60,-60,260,160), which reach 60
     * dp past each edge; the ad icon sits 5 dp in from the bottom-right corner.
     */
    protected void layoutCanvases(final int w, final int h) {
        background.setDpBounds(0, 0, w, h);
        placeholder.setDpBounds((w - placeholder.getDisplayWidth())/2, (h - placeholder.getDisplayHeight())/2, (w +placeholder.getDisplayWidth()) / 2, (h + placeholder.getDisplayHeight()) / 2);
        bgImage.setDpBounds(0, 0, w, h);
        bgGif.setDpBounds(0, 0, w, h);
        focusShadow.setDpBounds(0 - 60, 0 - 60, w + 60, h + 60);
        adIcon.setDpBounds(w - adIcon.getDisplayWidth() - 5, h - adIcon.getDisplayHeight() - 5, w - 5, h - 5);
        lightCanvas.setDpBounds(0, 0, w, h);
    }

    public void setBgDrawable(Drawable drawable) {
        // While a GIF is set, the still image is ignored so that a late bitmap can't cover the
        // animation; clear removes the GIF and opens this path again.
        if(bgGif.hasDrawable()) {
            return;
        }

        if(drawable != null) {
            // 显示bitmap
            placeholder.setVisible(false);
            background.setVisible(false);
            bgImage.setVisible(true);
        } else {
            // 默认图
            placeholder.setVisible(true);
            background.setVisible(true);
            bgImage.setVisible(false);
        }

        // The drawable is stored even when null, which empties the main image canvas for the
        // placeholder state.
        bgImage.setDrawable(drawable);
    }

    public void setBgGifDrawable(@NonNull GifDrawable gifDrawable) {
        // Showing the GIF hides the still image but leaves its drawable in bgImage; the null
        // branch shows only the placeholder and background.
        if(gifDrawable != null) {
            placeholder.setVisible(false);
            background.setVisible(false);
            bgImage.setVisible(false);
            bgGif.setVisible(true);
        } else {
            placeholder.setVisible(true);
            background.setVisible(true);
            bgGif.setVisible(false);
        }

        bgGif.setDrawable(gifDrawable);
    }

    /**
     * 设置播放状态（播放/暂停)
     *
     * @param drawable 播放状态图片
     */
    public abstract void setPlayStatusIconDrawable(Drawable drawable);

    public void setAdIconVisible(final boolean isVisible) {
        adIcon.setVisible(isVisible);
    }

    @Override
    protected void onFocusChanged(final boolean focused, final int direction, @Nullable final Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The light animation is attached only while the view has focus and is detached on focus
        // loss.
        if(focused) {
            lightCanvas.setDrawable(lightDrawable);
        }
        else {
            lightCanvas.setDrawable(null);
        }
    }

    @Override
    @CallSuper
    protected void onDrawEasy(final Canvas canvas) {
        // Easy mode paints only the background colour and placeholder, and each is skipped once
        // setBgDrawable or setBgGifDrawable has hidden it.
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
    }

    @Override
    @CallSuper
    protected void onDrawText(final Canvas canvas)
    {
        background.drawIfVisible(canvas);
        placeholder.drawIfVisible(canvas);
        // The shadow is drawn only while focused; its bounds reach 60 dp beyond each edge of the
        // view.
        if (isFocused())
        {
            focusShadow.drawIfVisible(canvas);
        }
    }

    /**
     * Helper for subclass draw code; this class draws the light nowhere else.
     */
    protected void drawFocusLight(final Canvas canvas) {
        lightCanvas.drawIfVisible(canvas);
    }

    @Override
    @CallSuper
    public void clear() {
        // The base clear drops the draw mode back to text mode.
        super.clear();
        // Restores the state that setBgDrawable(null) produces and also drops any GIF, so the next
        // setBgDrawable is no longer ignored.
        placeholder.setVisible(true);
        background.setVisible(true);
        bgImage.setVisible(false);
        bgImage.setDrawable(null);
        bgGif.setVisible(false);
        bgGif.setDrawable(null);
        adIcon.setVisible(false);
        lightCanvas.setDrawable(null);

        // Corner tags lose their drawables.
        for(DrawableCanvas tag : tags) {
            tag.setDrawable(null);
        }

        setPlaying(false);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadow.setDrawable(drawable);
    }

    @Override
    public DrawableCanvas getLeftTopTag() {
        return tags[0];
    }

    @Override
    public DrawableCanvas getRightTopTag() {
        return tags[1];
    }

    @Override
    public DrawableCanvas getLeftBottomTag() {
        return tags[2];
    }

    @Override
    public DrawableCanvas getRightBottomTag() {
        return tags[3];
    }

    @Override
    public int getTagsContainerWidth() {
        // The tag container uses the design size set through setSize, not the actual measured
        // size.
        return getDesignWidth();
    }

    @Override
    public int getTagsContainerHeight() {
        return getDesignHeight();
    }

    /**
     * Forces the dirty flag when the caller expects a height other than the current design height,
     * so the next recomputation runs the tag layout. Example: design height 100 and a call with
     * (200,100,120) set the flag, but on the main thread an unchanged 200x100 with no pending
     * request makes setSize skip the recomputation, and the flag waits for the next setSize that
     * does recompute.
     */
    @CallSuper
    public void setSizeAndDirty(final int width, final int height, final int expectedHeight) {

        // 期望高度与当前容器高度不同时，强制标记尺寸已变化
        if(expectedHeight != getTagsContainerHeight()) {
            setSizeDirty(true);
        }

        super.setSize(width, height);
    }

    /** The logo shown in the poster's label; posters without a label ignore it. */
    public void setLabelTextLogoDrawable(Drawable drawable) {
    }

    /** The background of the poster's label; posters without a label ignore it. */
    public void setLabelTextBgDrawable(Drawable drawable) {
    }

    // 主标题
    public void setMainText(final CharSequence mainText) {
        this.mainText = mainText;
        setContentDescription(this.mainText);    // 无障碍所需
    }

    @ViewDebug.ExportedProperty
    public CharSequence getMainText() {
        return mainText;
    }

    /**
     * 文本副标签
     */
    @ViewDebug.ExportedProperty
    public CharSequence getSecondaryText() {
        return null;
    }

    /**
     * 标记是否在播放视频
     */
    public void setPlaying(boolean isPlaying)
    {
        playing = isPlaying;
    }

    /**
     * 是否在播放视频
     */
    public boolean isPlaying()
    {
        return playing;
    }
}
