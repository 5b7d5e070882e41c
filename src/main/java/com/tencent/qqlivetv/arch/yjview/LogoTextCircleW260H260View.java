/*
 * Draws a round logo card: a gray rounded background and a circular image filling a width-by-width
 * square at the top, with a single-line marquee caption below it. The circle, its overhanging
 * background and the focus shadow are sized from the width alone, while the caption takes the
 * space from width + 20 down to the full height. The focus shadow is drawn only while the view is
 * focused, between the background and the image.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.CircleImageDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class LogoTextCircleW260H260View extends SpecifySizeView {

    private DrawableCanvas backgroundCanvas = new DrawableCanvas();
    private CircleImageDrawable circleBitmap = new CircleImageDrawable();
    private DrawableCanvas focusShadow = new DrawableCanvas();
    private TextCanvas mainText = new TextCanvas();

    @SuppressWarnings("unused")
    @TargetApi(21)
    public LogoTextCircleW260H260View(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @SuppressWarnings("unused")
    public LogoTextCircleW260H260View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressWarnings("unused")
    public LogoTextCircleW260H260View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("unused")
    public LogoTextCircleW260H260View(Context context) {
        this(context, null);
    }

    private void initView() {
        addCanvas(backgroundCanvas);
        addCanvas(circleBitmap);
        addCanvas(focusShadow);
        addCanvas(mainText);
        backgroundCanvas.setFillMode(7);
        circleBitmap.setFillMode(6);
        backgroundCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_260_gray_round));
        mainText.setTextSizeDp(36);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        mainText.setMarqueeRepeatLimit(-1);
        mainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mainText.setMaxLines(1);
    }

    @Override
    public void onSizeChangedEasy(int width, int height) {
        super.onSizeChangedEasy(width, height);
        //指定背景的大小（-20，-20,+20,+20）
        backgroundCanvas.setDpBounds(-20, -20, width + 20, width + 20);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean changed) {
        super.onSizeChanged(width, height, changed);
        // The background and the focus shadow both overhang the square by 20 on each side, so the
        // shadow lines up with the background.
        backgroundCanvas.setDpBounds(-20, -20, width + 20, width + 20);
        circleBitmap.setDpBounds(0, 0, width, width);
        focusShadow.setDpBounds(-20, -20, width + 20, width + 20);
        // The caption is centered: width 260 and text 200 give 30 to 230; text wider than the view
        // makes textLeft negative, and clamping it to 0 keeps the bounds at the full width.
        int textWidth = mainText.getDisplayWidth();
        int textLeft = (width - textWidth) / 2;
        if (textLeft < 0) {
            textLeft = 0;
        }
        // The caption starts 20 below the square's bottom and runs to the view's bottom edge.
        mainText.setDpBounds(textLeft, width + 20, width - textLeft, height);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // Easy mode paints only the background, through drawForced rather than drawIfVisible.
        backgroundCanvas.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Layer order matters: the focus shadow goes above the background but under the circle
        // image, so the image stays on top.
        if (isFocused()) {
            backgroundCanvas.drawIfVisible(canvas);
            focusShadow.drawIfVisible(canvas);
            circleBitmap.drawIfVisible(canvas);
            mainText.drawIfVisible(canvas);
        } else {
            backgroundCanvas.drawIfVisible(canvas);
            circleBitmap.drawIfVisible(canvas);
            mainText.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        mainText.setText(null);
        // clear drops the caption and the image but keeps the background drawable set in initView.
        circleBitmap.setBitmap(null);
    }

    public void setMainText(CharSequence text) {
        mainText.setText(text);
        dirty();
    }

    public void setMainTextColor(ColorStateList colorStateList) {
        mainText.setTextColors(colorStateList);
    }

    public void setCircleBitmap(Bitmap bitmap) {
        circleBitmap.setBitmap(bitmap);
        dirty();
    }

    @Override
    public void setFocusShadowDrawable(Drawable bitmap) {
        focusShadow.setDrawable(bitmap);
    }
}
