/*
 * Draws one row of a ranking table: a translucent white background, a title centered at a fixed x,
 * a logo slot, a subtitle, and a series of value texts spread evenly across the remaining width.
 * onSizeChanged sets every position from the measured text sizes, the hasLogo flag and the
 * rankTexts list. onFocusChanged recolors the subtitle and the value texts, and all three draw
 * modes end up in onDrawEasy. clear empties rankTexts and resets the texts, logos, subtitle color,
 * hasLogo and draw mode so the row can be reused.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.CircleImageDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

import java.util.ArrayList;
import java.util.List;

public class MatchRankListRowView extends SpecifySizeView {

    private SolidColorDrawable background = new SolidColorDrawable();
    private TextCanvas title = new TextCanvas();
    private TextCanvas subtitle = new TextCanvas();
    private CircleImageDrawable circleLogo = new CircleImageDrawable();
    private DrawableCanvas logo = new DrawableCanvas();
    private DrawableCanvas focusShadow = new DrawableCanvas();
    /**
     * Drawn and laid out in list order, left to right; clear empties the list.
     */
    private List<TextCanvas> rankTexts = new ArrayList<>();

    /**
     * columnOffset shifts where the value columns start past x = 120, and rightPadding is kept
     * free at the right edge; both enter the itemWidth calculation.
     */
    private int columnOffset = 0;
    private int rightPadding = 0;
    private int itemWidth = 0;
    /**
     * Read only in onSizeChanged, where it moves the subtitle from x = 120 to x = 196 to leave
     * room for the 48-wide logo slot.
     */
    private boolean hasLogo = false;

    public MatchRankListRowView(Context context) {
        super(context);
        initView();
    }

    public MatchRankListRowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MatchRankListRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MatchRankListRowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        setDrawMode(4);
        addCanvas(background);
        addCanvas(title);
        addCanvas(subtitle);
        addCanvas(logo);
        addCanvas(circleLogo);
        addCanvas(focusShadow);

        background.setColor(DrawableCache.getColor(R.color.ui_color_white_10));
        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_shadow_normal));
        title.setMaxLines(1);
        title.setTextSizeDp(28);
        title.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));

        subtitle.setMaxLines(1);
        subtitle.setTextSizeDp(28);
        subtitle.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_1_100));
    }

    public void setBackgroundAlpha(int alpha) {
        // Values outside 0..255 are ignored, so the previous color stays. Only the alpha changes;
        // the color stays white.
        if (alpha >= 0 && alpha <= 255) {
            background.setColor(Color.argb(alpha, 255, 255, 255));
        }
    }

    public void setHasLogo(boolean hasLogo) {
        this.hasLogo = hasLogo;
    }

    public void setCricleLogo(Bitmap bitmap) {
        circleLogo.setBitmap(bitmap);
        dirty();
    }

    public void setLogo(Drawable drawable) {
        logo.setDrawable(drawable);
        dirty();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        // Focused rows switch the subtitle and every value text to full white, and unfocused rows
        // switch them back to gray. The title keeps its color in both states.
        subtitle.setTextColor(gainFocus ? DrawableCache.getColor(R.color.ui_color_white_100)
                : DrawableCache.getColor(R.color.ui_color_gray_1_100));

        for (TextCanvas rankText : rankTexts) {
            rankText.setTextColor(gainFocus ? DrawableCache.getColor(R.color.ui_color_white_100)
                    : DrawableCache.getColor(R.color.ui_color_gray_1_100));
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        background.drawIfVisible(canvas);
        // The focus shadow is drawn only while focused, over the background and under the texts
        // and logos.
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
        }
        title.drawIfVisible(canvas);
        subtitle.drawIfVisible(canvas);
        logo.drawIfVisible(canvas);
        circleLogo.drawIfVisible(canvas);
        for (TextCanvas rankText : rankTexts) {
            rankText.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Text and normal modes both delegate here, so every draw mode paints the same content.
        onDrawEasy(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        title.setText(null);
        subtitle.setText(null);
        logo.setDrawable(null);
        circleLogo.setBitmap(null);
        rankTexts.clear();
        // The subtitle color is restored because a row cleared while focused would otherwise keep
        // the focused white.
        subtitle.setTextColor(DrawableCache.getColor(R.color.ui_color_gray_1_100));
        hasLogo = false;
        setDrawMode(4);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean requestInvalidate) {
        super.onSizeChanged(w, h, requestInvalidate);

        background.setDpBounds(0, 0, w, h);
        // The shadow extends 60 past every edge of the row, so it spills into the neighboring
        // area.
        focusShadow.setDpBounds(-60, -60, w + 60, h + 60);

        int subWidth = title.getDisplayWidth();
        int subHeight = title.getDisplayHeight();
        int left = 80;
        int right;
        // The title is centered on x = 80 rather than starting there; a 40-wide title spans
        // 60..100.
        title.setDpBounds(left - subWidth / 2, (h - subHeight) / 2, left + subWidth / 2, (h + subHeight) / 2);

        subWidth = subtitle.getDisplayWidth();
        subHeight = subtitle.getDisplayHeight();
        // The subtitle starts after the 120..168 logo slot plus a gap when hasLogo is true, and at
        // the slot's own left edge otherwise.
        left = hasLogo ? 196 : 120;
        right = left + subWidth;
        subtitle.setDpBounds(left, (h - subHeight) / 2, right, (h + subHeight) / 2);

        // Both logo canvases share one 48 x 48 box, vertically centered, so whichever has content
        // appears in the same place.
        logo.setDpBounds(120, (h - 48) / 2, 168, (h + 48) / 2);
        circleLogo.setDpBounds(120, (h - 48) / 2, 168, (h + 48) / 2);

        int curLeft = 120 + columnOffset;
        if (rankTexts.size() > 0 ) {
            // The remaining width is split evenly. With w = 1000, no offset or padding and 4
            // texts, itemWidth = (1000 - 120) / 4 = 220. The guard avoids dividing by zero when
            // the list is empty.
            itemWidth = (w - curLeft - rightPadding) / rankTexts.size();
        }
        for (TextCanvas rankText : rankTexts) {
            subWidth = rankText.getDisplayWidth();
            subHeight = rankText.getDisplayHeight();
            // Each text is centered in its column; in the example the centers fall at 230, 450,
            // 670 and 890.
            int start = curLeft + itemWidth / 2;
            left = start - subWidth / 2;
            right = start + subWidth / 2;
            rankText.setDpBounds(left, (h - subHeight) / 2, right, (h + subHeight) / 2);
            curLeft += itemWidth;
        }
    }
}
