/*
 * Draws a circular poster with a title under it, made of canvases added in initView and sized in
 * onSizeChanged. The image is a square as wide as the view, and the text sits in the strip below
 * it. A focused view shows a focus shadow and a marquee copy of the title; an unfocused one shows
 * the ellipsized title. When no bitmap is set, the placeholder image is drawn in its place.
 */
package com.tencent.qqlivetv.detail.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.CircleImageDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class CirclePosterView extends SpecifySizeView {

    /**
     * Holds the loaded bitmap; while it has none, the draw methods fall back to defaultImage.
     */
    private CircleImageDrawable circleImage = new CircleImageDrawable();
    private DrawableCanvas defaultImage = new DrawableCanvas();
    private DrawableCanvas focusShadow = new DrawableCanvas();
    /**
     * Shown when unfocused: one line ending in an ellipsis.
     */
    private TextCanvas titleText = new TextCanvas();
    /**
     * Shown when focused: one line that scrolls as a marquee; setText keeps it in step with
     * titleText.
     */
    private TextCanvas marqueeText = new TextCanvas();

    public CirclePosterView(Context context) {
        super(context);
        initView();
    }

    public CirclePosterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CirclePosterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        // The canvases are added in this order: placeholder, bitmap, shadow, then the two texts.
        addCanvas(defaultImage);
        addCanvas(circleImage);
        addCanvas(focusShadow);

        addCanvas(titleText);
        addCanvas(marqueeText);

        defaultImage.setFillMode(7);
        defaultImage.setDrawable(DrawableCache.getDrawable(R.drawable.default_image_icon_circle));

        titleText.setTextSizeDp(28.0F);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);

        marqueeText.setTextSizeDp(28.0F);
        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeText.setMarqueeRepeatLimit(-1);
        marqueeText.setMaxLines(1);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // The placeholder is a square with the view's width as its side, matching circleImage's
        // bounds.
        defaultImage.setDpBounds(0, 0, w, w);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean layoutChanged) {
        super.onSizeChanged(w, h, layoutChanged);

        circleImage.setDpBounds(0, 0, w, w);
        // The shadow reaches 18 past each edge of the image square, so it draws outside the image.
        focusShadow.setDpBounds(-18, -18, w + 18, w + 18);

        // Width is clamped to the view's design width and height to the strip below the square.
        // For a 200 x 260 view, a title 120 wide spans 40 to 160, and its height is at most 60.
        int textWidth = Math.min(titleText.getDisplayWidth(), getDesignWidth());
        int textHeight = Math.min(titleText.getDisplayHeight(), getDesignHeight() - getDesignWidth());

        titleText.setDpBounds((getDesignWidth() - textWidth) >> 1,
                getDesignHeight() - textHeight,
                (getDesignWidth() + textWidth) >> 1,
                getDesignHeight());
        // Both texts get the same bounds and limits, so focus changes swap them without moving the
        // text.
        titleText.setMaxWidthDp(getDesignWidth());

        marqueeText.setDpBounds((getDesignWidth() - textWidth) >> 1,
                getDesignHeight() - textHeight,
                (getDesignWidth() + textWidth) >> 1,
                getDesignHeight());
        marqueeText.setMaxWidthDp(getDesignWidth());
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // The easy path draws only the placeholder and ignores focus and text.
        defaultImage.drawForced(canvas);
    }


    @Override
    protected void onDrawText(Canvas canvas) {
        // Focused and unfocused states draw the same image choice; they differ only in the shadow
        // and in which text is drawn.
        if (hasFocus()) {
            if (circleImage.hasBitmap()) {
                circleImage.drawIfVisible(canvas);
            } else {
                defaultImage.drawIfVisible(canvas);
            }

            focusShadow.drawIfVisible(canvas);
            marqueeText.drawIfVisible(canvas);
        } else {
            if (circleImage.hasBitmap()) {
                circleImage.drawIfVisible(canvas);
            } else {
                defaultImage.drawIfVisible(canvas);
            }

            titleText.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        // Normal drawing uses the same focus-dependent logic as onDrawText.
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        // Clears every canvas, including the placeholder drawable set in initView.
        defaultImage.setDrawable((Drawable) null);
        circleImage.setBitmap(null);
        focusShadow.setDrawable((Drawable) null);
        titleText.setText((CharSequence) null);
        marqueeText.setText((CharSequence) null);
    }

    public void setContent(@Nullable Bitmap bitmap) {
        this.circleImage.setBitmap(bitmap);
        dirty();
    }

    public void setFocusShadow(@Nullable Drawable drawable) {
        this.focusShadow.setDrawable(drawable);
    }

    public void setText(String text) {
        this.titleText.setText(text);
        // Both text canvases hold the same string, so focus changes never show different text.
        this.marqueeText.setText(text);
        dirty();
    }

    public void setTextSize(int sizeDp) {
        this.titleText.setTextSizeDp((float) sizeDp);
        this.marqueeText.setTextSizeDp((float) sizeDp);
    }

    public void setTextColor(@ColorInt int color) {
        this.titleText.setTextColor(color);
        this.marqueeText.setTextColor(color);
    }
}
