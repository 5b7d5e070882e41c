/*
 * Draws a fixed 570 by 158 card: a grey background, a poster on the left, a duration label over
 * the poster's lower-left corner, up to three lines of main text on the right, a tag near the
 * poster's upper right and a play-status icon. Every part is a canvas placed in initViews or by
 * its setter and painted by onDrawNormal in every draw mode. The duration label is drawn only
 * while its text is non-empty, and the icon only while the view is focused or marked playing.
 * clear resets the content so the view can be reused.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;
import com.tencent.qqlivetv.arch.yjviewutils.DesignUIUtils;

/**
 * 海报卡片视图，左侧海报，右侧主文本
 */
public class PosterCardView extends SpecifySizeView {

    private final DrawableCanvas backgroundCanvas = new DrawableCanvas();

    private final DrawableCanvas posterCanvas = new DrawableCanvas();

    private final TextCanvas durationText = new TextCanvas();

    private final DrawableCanvas durationBackground = new DrawableCanvas();

    private final TextCanvas mainText = new TextCanvas();

    private DrawableCanvas focusShadow = new DrawableCanvas();

    private DrawableCanvas tagCanvas = new DrawableCanvas();

    private DrawableCanvas playIconCanvas = new DrawableCanvas();

    private boolean playing = false;

    public PosterCardView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setSize(570, 158);

        addCanvas(backgroundCanvas);
        addCanvas(posterCanvas);
        addCanvas(durationText);
        addCanvas(mainText);
        addCanvas(durationBackground);
        addCanvas(tagCanvas);
        addCanvas(playIconCanvas);

        // The background reaches 20 past each edge, the poster covers 15 to 243 by 15 to 143, and
        // the focus shadow reaches 60 past each edge.
        backgroundCanvas.setDpBounds(-20, -20, 590, 178);
        posterCanvas.setDpBounds(15, 15, 233 + 10, 143);
        mainText.setDpBounds(262, 20, 544, 140);
        focusShadow.setDpBounds(-60, -60, 630, 218);
        // The 80-square play icon ends at the card's right edge and extends 40 below its bottom.
        playIconCanvas.setDpBounds(490, 118, 570, 198);
        mainText.setTextSizeDp(28);
        durationText.setTextSizeDp(24);
        mainText.setEllipsize(TextUtils.TruncateAt.END);
        // A text width of 282 matches the 262 to 544 bounds.
        mainText.setMaxWidthDp(282);
        mainText.setMaxLines(3);
        durationText.setMaxLines(1);

        backgroundCanvas.setDrawable(getResources().getDrawable(R.drawable.common_view_bg_gray));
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
        if (backgroundCanvas.hasDrawable()) {
            backgroundCanvas.drawIfVisible(canvas);
        }
        if (posterCanvas.hasDrawable()) {
            posterCanvas.drawIfVisible(canvas);
        }
        if (focusShadow.hasDrawable()) {
            focusShadow.drawIfVisible(canvas);
        }
        // The duration and its background are skipped while the duration text is empty.
        if (!TextUtils.isEmpty(durationText.getText())) {
            if (durationBackground.hasDrawable()) {
                durationBackground.drawIfVisible(canvas);
            }
            durationText.drawIfVisible(canvas);
        }
        mainText.drawIfVisible(canvas);
        if (tagCanvas.hasDrawable()) {
            tagCanvas.drawIfVisible(canvas);
        }
        // The play icon is drawn last, on top, while focused or playing.
        if (isFocused() || isPlaying()) {
            playIconCanvas.drawIfVisible(canvas);
        }
    }

    /**
     * 设置焦点阴影，可传空
     */
    public void setFocusShadow(@Nullable Drawable drawable) {
        focusShadow.setDrawable(drawable);
    }

    /**
     * 设置海报
     */
    public void setPoster(@Nullable Drawable drawable) {
        posterCanvas.setDrawable(drawable);
    }

    /**
     * 设置主文本
     */
    public void setMainText(@NonNull String text) {
        mainText.setText(text);
    }

    /**
     * 设置时长文本，空字符串表示无时长
     */
    public void setDurationText(@NonNull String text) {
        // Empty text clears both the text and its background.
        if (TextUtils.isEmpty(text)) {
            durationText.setText("");
            durationBackground.setDrawable((Drawable) null);
        } else {
            durationBackground.setDrawable(getResources().getDrawable(R.drawable.common_view_label_bg_gray));
            durationText.setText(text);
            int width = durationText.getDisplayWidth();
            int height = durationText.getDisplayHeight();
            int hOffset = DesignUIUtils.getSpacing16();
            int vOffset = DesignUIUtils.getSpacing8();
            // Placed from the poster's left (15) and bottom (143), so the background, padded by
            // hOffset and vOffset, sits 8 inside both poster edges. Example with hOffset 16,
            // vOffset 8 and text 60 by 30: text 39 to 99 by 97 to 127, background 23 to 115 by 89
            // to 135.
            int durationBgLeft = 15 + hOffset + 8;
            int durationBgBottom = 143 - (vOffset + 8);
            int durationBgTop = durationBgBottom - height;
            int durationBgRight = durationBgLeft + width;
            durationText.setDpBounds(durationBgLeft, durationBgTop, durationBgRight, durationBgBottom);
            durationBackground.setDpBounds(durationBgLeft - hOffset, durationBgTop - vOffset,
                    durationBgRight + hOffset, durationBgBottom + vOffset);
        }
    }

    /**
     * 设置主文本和时长文本颜色
     */
    public void setTextColor(@ColorInt int color) {
        mainText.setTextColor(color);
        durationText.setTextColor(color);
    }

    /**
     * 设置播放状态图标
     */
    public void setPlayStatusIconDrawable(Drawable drawable) {
        playIconCanvas.setDrawable(drawable);
    }

    /**
     * 设置是否正在播放当前项
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * 是否正在播放当前项
     */
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void clear() {
        // The background, focus shadow and duration background keep their drawables; the duration
        // background stays hidden because the duration text is now empty.
        super.clear();
        posterCanvas.setDrawable((Drawable) null);
        tagCanvas.setDrawable((Drawable) null);
        durationText.setText("");
        mainText.setText("");
        playIconCanvas.setDrawable((Drawable) null);
        playing = false;
    }

    public void setTagSize(int width, int height) {
        // Right edge fixed at 233 and top at 25, growing left by width and down by height: 60 by
        // 30 gives 173,25 to 233,55.
        tagCanvas.setDpBounds(233 - width, 25, 233, height+25);
    }

    public void setTagImage(@Nullable Drawable drawable) {
        tagCanvas.setDrawable(drawable);
    }

    public void setPlayingIconVisible(boolean visible) {
    }

    public void setIsVipForPlayingIcon(boolean isVip) {
    }

}
