/*
 * Draws a single-line title with an optional leading logo, either a plain drawable or a circular
 * bitmap, and sizes its width to fit that content. Each setter changes a canvas and calls
 * requestActualSizeChanged, so the next measure pass runs onSizeChanged. That method lays out the
 * logo and text inside the design size and reports the logo plus text width as the actual width.
 * The view is kept in normal draw mode, where all three draw hooks paint the same layers.
 */
package com.tencent.qqlivetv.arch.yjview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;

import com.tencent.qqlivetv.arch.yjcanvas.CircleImageDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;

public class TitleView extends SpecifySizeView {
    private TextCanvas textCanvas;                         // 文字
    private DrawableCanvas logoCanvas;                 // 左侧logo
    private CircleImageDrawable circleLogoCanvas;         // 左侧圆形图

    public TitleView(Context context) {
        super(context);

        // Every constructor creates the canvases after super returns and only then calls init,
        // which needs them.
        textCanvas = new TextCanvas();
        logoCanvas = new DrawableCanvas();
        circleLogoCanvas = new CircleImageDrawable();

        init();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        textCanvas = new TextCanvas();
        logoCanvas = new DrawableCanvas();
        circleLogoCanvas = new CircleImageDrawable();

        init();
    }

    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textCanvas = new TextCanvas();
        logoCanvas = new DrawableCanvas();
        circleLogoCanvas = new CircleImageDrawable();

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        textCanvas = new TextCanvas();
        logoCanvas = new DrawableCanvas();
        circleLogoCanvas = new CircleImageDrawable();

        init();
    }

    public void init() {
        // In normal mode, requestActualSizeChanged is served by onMeasure instead of being held
        // for easy mode.
        setDrawMode(DRAW_MODE_NORMAL);
        addCanvas(logoCanvas);
        addCanvas(circleLogoCanvas);
        addCanvas(textCanvas);

        // The text is kept to one line and drawn in every mode.
        textCanvas.setMaxLines(1);
        textCanvas.setDrawMode(DRAW_MODE_ALL_MASK);
    }

    public void setTitleText(CharSequence titleText) {
        // 无障碍所需
        setContentDescription(titleText);

        textCanvas.setText(titleText);
        // New text changes the content width, so the next measure recomputes the actual width.
        requestActualSizeChanged();
    }

    public void setTextSize(int textSize) {
        textCanvas.setTextSizeDp((float) textSize);
        requestActualSizeChanged();
    }

    public void setLeftCricleLogo(Bitmap logo) {
        circleLogoCanvas.setBitmap(logo);
        requestActualSizeChanged();
    }

    public void setLeftLogo(Drawable drawable) {
        logoCanvas.setDrawable(drawable);
        requestActualSizeChanged();
    }

    /**
     * Size and colour are set before the text so that the single size request from setTitleText
     * covers all three changes.
     */
    public void setTitle(CharSequence titleText, float textSize, int color) {
        textCanvas.setTextSizeDp(textSize);
        textCanvas.setTextColor(color);
        setTitleText(titleText);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        textCanvas.drawIfVisible(canvas);
        logoCanvas.drawIfVisible(canvas);
        circleLogoCanvas.drawIfVisible(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Text and normal modes paint exactly what easy mode paints.
        onDrawEasy(canvas);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        textCanvas.setText((CharSequence)null);
        logoCanvas.setDrawable(null);
        circleLogoCanvas.setBitmap((Bitmap) null);

        // super.clear dropped the mode to text, so normal mode is restored here.
        setDrawMode(DRAW_MODE_NORMAL);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean dirty) {
        // cl is where the text starts and cw is the running content width, both in dp.
        int cw = 0, cl = 0;

        // 左侧logo + 文字
        if(logoCanvas.hasDrawable()) {
            final int lw = logoCanvas.getDisplayWidth();
            final int lh = logoCanvas.getDisplayHeight();
            cl += lw + 12;
            cw += lw + 12;
            // The logo is centred vertically and then raised 8 dp. Example: h=60 and a 30x30 logo
            // give bounds (0,7,30,37), cl and cw both become 42 with the 12 dp gap, and the text
            // is limited to w-42.
            logoCanvas.setDpBounds(0, (h - lh) / 2 - 8, lw, (h + lh) / 2 - 8);

            final int wd = w - lw - 12;
            // When the logo and gap use up the whole width, -1 is passed instead of a width limit,
            // and no ellipsis is set.
            if(wd > 0) {
                textCanvas.setMaxWidthDp(wd);
                textCanvas.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                textCanvas.setMaxWidthDp(-1);
            }

            final int tw = textCanvas.getDisplayWidth();
            final int th = textCanvas.getDisplayHeight();
            textCanvas.setDpBounds(cl,  (h - th) / 2, cl + tw, (h + th) / 2);
            cw += tw;
        }
        // 左侧圆形图 + 文字
        else if(circleLogoCanvas.hasBitmap()) {
            // The circle is a fixed 80 dp square at the left edge; the text starts 92 dp in, after
            // a 12 dp gap.
            cw = 92;
            cl = 92;
            circleLogoCanvas.setDpBounds(0, (h - 80) / 2, 40 * 2, (h + 80) / 2);
            final int wd = w - 40 * 2 - 12;
            if(wd > 0) {
                textCanvas.setMaxWidthDp(wd);
                textCanvas.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                textCanvas.setMaxWidthDp(-1);
            }
            final int tw = textCanvas.getDisplayWidth();
            final int th = textCanvas.getDisplayHeight();
            textCanvas.setDpBounds(cl,  (h - th) / 2, cl + tw, (h + th) / 2);
            cw += tw;
        }
        else {
            // just only text view
            if(w > 0) {
                // Text alone may use the whole design width.
                textCanvas.setMaxWidthDp(w);
                textCanvas.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                textCanvas.setMaxWidthDp(-1);
            }
            final int tw = textCanvas.getDisplayWidth();
            final int th = textCanvas.getDisplayHeight();
            textCanvas.setDpBounds(0,  (h - th) / 2, tw, (h + th) / 2);
            cw += tw;
        }

        // The reported width is the content width, not the design width, so the view shrinks to
        // fit logo and text; with the 30 dp logo above and 100 dp of text it reports 142, and the
        // height stays the design height.
        w = cw;

        super.onSizeChanged(w, h, dirty);
    }

    @ViewDebug.CapturedViewProperty
    public CharSequence getText() {
        return textCanvas.getText();
    }
}
