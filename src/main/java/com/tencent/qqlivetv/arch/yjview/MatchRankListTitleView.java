/*
 * Draws a header band: a translucent white fill with a single-line title centered inside it.
 * setTitleText calls dirty(), and onSizeChanged centers the title from its measured size. Every
 * draw mode ends in onDrawEasy, which paints the fill first and the title on top.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.SolidColorDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class MatchRankListTitleView extends SpecifySizeView {

    private TextCanvas title = new TextCanvas();
    private SolidColorDrawable background = new SolidColorDrawable();

    public MatchRankListTitleView(Context context) {
        super(context);
        initView();
    }

    public MatchRankListTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MatchRankListTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MatchRankListTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        setDrawMode(4);
        addCanvas(background);
        addCanvas(title);

        background.setColor(DrawableCache.getColor(R.color.ui_color_white_20));
        title.setMaxLines(1);
        title.setTextSizeDp(36);
        title.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
    }

    public void setTitleText(CharSequence text) {
        title.setText(text);
        // Only calls dirty(); the title's centered bounds are computed from its measured size when
        // onSizeChanged next runs.
        dirty();
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        background.drawIfVisible(canvas);
        // The fill is painted first so the title stays readable on top of it.
        title.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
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
        // Resets the draw mode to the one set in initView, so a reused header draws the same way
        // as a new one.
        setDrawMode(4);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean requestInvalidate) {
        super.onSizeChanged(w, h, requestInvalidate);

        // The fill covers exactly the view, with no bleed past its edges.
        background.setDpBounds(0, 0, w, h);

        int subWidth = title.getDisplayWidth();
        int subHeight = title.getDisplayHeight();
        // Centers both ways. For w = 400, h = 80 and a 200 x 48 title the bounds are (100, 16,
        // 300, 64).
        title.setDpBounds((w - subWidth) / 2, (h - subHeight) / 2, (w + subWidth) / 2, (h + subHeight) / 2);
    }
}
