/*
 * Draws a circular image tile. A gray round ring sits behind either the circular bitmap, with an
 * optional tag pinned to its bottom, or a default icon when no bitmap is set, and a single-line
 * caption goes below the circle. The image area is a w-by-w square at the top of the view, and the
 * caption occupies the band from w+20 down to h. Two text canvases hold the same string: a
 * fixed-colour ellipsized one shown while unfocused, and a marquee one with caller-set state
 * colours shown while focused, together with a focus shadow. setMainText and setCircleBitmap
 * supply content, and clear empties the text, bitmap and tag.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.CircleImageDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class CircleImageW260H260View extends SpecifySizeView {

    private DrawableCanvas grayRoundCanvas = new DrawableCanvas();
    private DrawableCanvas defaultIconCanvas = new DrawableCanvas();
    private CircleImageDrawable circleBitmapCanvas = new CircleImageDrawable();
    private DrawableCanvas tagCanvas = new DrawableCanvas();
    private DrawableCanvas focusShadowCanvas = new DrawableCanvas();
    private TextCanvas subTextCanvas = new TextCanvas();
    private TextCanvas mainText = new TextCanvas();
    private TextCanvas focusMainText = new TextCanvas();

    public CircleImageW260H260View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleImageW260H260View(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCanvases();
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one, so initCanvases
     * runs exactly once per instance.
     */
    public CircleImageW260H260View(Context context) {
        this(context, null);
    }

    public CircleImageW260H260View(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers the eight canvases and sets their static styling. The circle bitmap, tag and focus
     * shadow have no content until their setters supply it.
     */
    private void initCanvases() {
        addCanvas(grayRoundCanvas);
        addCanvas(defaultIconCanvas);
        addCanvas(circleBitmapCanvas);
        addCanvas(tagCanvas);
        addCanvas(focusShadowCanvas);
        addCanvas(subTextCanvas);
        addCanvas(mainText);
        addCanvas(focusMainText);
        grayRoundCanvas.setFillMode(7);
        defaultIconCanvas.setFillMode(7);
        circleBitmapCanvas.setFillMode(6);
        tagCanvas.setFillMode(6);

        grayRoundCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_260_gray_round));
        defaultIconCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.default_image_icon_circle));
        mainText.setTextSizeDp(36);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_60));
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        mainText.setMaxLines(1);
        focusMainText.setTextSizeDp(36);
        focusMainText.setMarqueeRepeatLimit(-1);
        focusMainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        focusMainText.setMaxLines(1);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);

        // The gray ring extends 20dp beyond the w-by-w image square on every side, and the default
        // icon fills the square. Both use w for their height, not h, so they stay square.
        grayRoundCanvas.setDpBounds(-20, -20, 20 + w, 20 + w);
        defaultIconCanvas.setDpBounds(0, 0, w, w);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean changed) {
        super.onSizeChanged(w, h, changed);
        int mainTextLeftPadding, mainTextWidth, left;
        if (changed){
            grayRoundCanvas.setDpBounds(-20, -20, 20 + w, 20 + w);
            defaultIconCanvas.setDpBounds(0, 0, w, w);
            circleBitmapCanvas.setDpBounds(0, 0, w, w);
            // The focus shadow reaches 37dp past the image square on each side.
            focusShadowCanvas.setDpBounds(-37, -37, 37 + w, 37 + w);
        }
        // Tag bounds are computed only here, and only when a tag drawable is set, so a tag given
        // through setTagDrawable is placed the next time onSizeChanged runs. The tag is centred
        // horizontally and its bottom matches the circle's bottom: w=260 with a 100x40 tag gives
        // left 80, right 180, top 220 and bottom 260.
        if(tagCanvas.hasDrawable()){
            int tagWidth = tagCanvas.getDisplayWidth();
            int tagHeight = tagCanvas.getDisplayHeight();
            int tagLeft = (w - tagWidth) / 2;
            // Reads the circle bounds set above when changed is true, or the bounds left from an
            // earlier call otherwise.
            int tagTop = circleBitmapCanvas.getDpBounds().bottom - tagHeight;
            tagCanvas.setDpBounds(tagLeft, tagTop, w - tagLeft, circleBitmapCanvas.getDpBounds().bottom);
        }

        mainTextWidth = mainText.getDisplayWidth();
        mainTextLeftPadding = 0;
        // Centres the caption on its measured width. A caption wider than w gives a negative left,
        // which is clamped to 0 so the box spans the full width. w=260 with a 180dp caption gives
        // left 40 and a box of 40..220.
        left = (w - mainTextWidth) / 2;
        if (left < mainTextLeftPadding) {
            left = mainTextLeftPadding;
        }

        mainText.setMaxWidthDp(w);
        // Both caption canvases get the same box, starting 20dp below the image square, so
        // switching focus does not move the text.
        mainText.setDpBounds(left, w + 20, w - left, h);
        focusMainText.setDpBounds(left, w + 20, w - left, h);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        grayRoundCanvas.drawForced(canvas);
        defaultIconCanvas.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // The focused and unfocused paths draw the same image layers. They differ only in that the
        // focused path adds the focus shadow and swaps the caption for its marquee copy.
        if (isFocused()) {
            grayRoundCanvas.drawIfVisible(canvas);
            // The tag is drawn only together with a bitmap, never over the default icon.
            if(circleBitmapCanvas.hasBitmap()){
                circleBitmapCanvas.drawIfVisible(canvas);
                if(tagCanvas.hasDrawable()){
                    tagCanvas.drawIfVisible(canvas);
                }
            }else{
                defaultIconCanvas.drawIfVisible(canvas);
            }
            focusShadowCanvas.drawIfVisible(canvas);
            focusMainText.drawIfVisible(canvas);
        } else {
            grayRoundCanvas.drawIfVisible(canvas);
            if(circleBitmapCanvas.hasBitmap()){
                circleBitmapCanvas.drawIfVisible(canvas);
                if(tagCanvas.hasDrawable()){
                    tagCanvas.drawIfVisible(canvas);
                }
            }else{
                defaultIconCanvas.drawIfVisible(canvas);
            }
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
        focusMainText.setText(null);
        circleBitmapCanvas.setBitmap(null);
        tagCanvas.setDrawable(null);
    }

    /**
     * Both caption canvases receive the text. A size pass is requested because the caption's box
     * is derived from its measured width.
     */
    public void setMainText(CharSequence text) {
        mainText.setText(text);
        focusMainText.setText(text);
        requestActualSizeChanged();
    }

    /**
     * These colours apply only to the focused caption. The unfocused one keeps the fixed colour
     * set in initCanvases.
     */
    public void setFocusMainTextColor(ColorStateList colors) {
        focusMainText.setTextColors(colors);
    }


    public void setCircleBitmap(Bitmap bitmap){
        circleBitmapCanvas.setBitmap(bitmap);
        dirty();
    }

    public void setTagDrawable(Drawable drawable){
        tagCanvas.setDrawable(drawable);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable){
        focusShadowCanvas.setDrawable(drawable);
    }
}
