/*
 * Draws a language row from four stacked canvases: background, focus highlight, label text and an
 * optional left logo, added in that order so later ones paint on top. onSizeChanged lays them out,
 * with both backgrounds extending 20 beyond each edge and the logo and text placed as a group, or
 * the text alone when no logo is set. While focused, drawing swaps the gray background for the
 * focus background. setRightText requests a new size pass only when the text really changes.
 */
package com.lanvenex.video.activity.language;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

/**
 * 32字号的语言列表项
 */
public class LanguageItemView extends SpecifySizeView {

    private DrawableCanvas backgroundCanvas = new DrawableCanvas();
    private DrawableCanvas focusCanvas = new DrawableCanvas();
    private TextCanvas textCanvas = new TextCanvas();
    private DrawableCanvas logoCanvas = new DrawableCanvas();

    public LanguageItemView(Context context) {
        super(context);
        initCanvases();
    }

    public LanguageItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCanvases();
    }

    public LanguageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCanvases();
    }

    private void initCanvases() {
        addCanvas(backgroundCanvas);
        addCanvas(focusCanvas);
        addCanvas(textCanvas);
        addCanvas(logoCanvas);
        backgroundCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_gray));
        backgroundCanvas.setFillMode(7);
        focusCanvas.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
        focusCanvas.setFillMode(6);
        textCanvas.setFillMode(6);
        textCanvas.setTextSizeDp(32.0f);
        textCanvas.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        textCanvas.setMaxLines(1);
        textCanvas.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textCanvas.setMarqueeRepeatLimit(-1);
        logoCanvas.setFillMode(6);
    }

    @Override
    public void onSizeChangedEasy(int actualWidth, int actualHeight) {
        super.onSizeChangedEasy(actualWidth, actualHeight);
        // For a 322 by 96 view the background spans -20,-20 to 342,116.
        backgroundCanvas.setDpBounds(-20, -20, actualWidth + 20, actualHeight + 20);
    }

    @Override
    public void onSizeChanged(int width, int height, boolean realSizeChanged) {
        super.onSizeChanged(width, height, realSizeChanged);
        backgroundCanvas.setDpBounds(-20, -20, width + 20, height + 20);
        focusCanvas.setDpBounds(-20, -20, width + 20, height + 20);
        boolean hasLogo = logoCanvas.hasDrawable();
        if (hasLogo) {
            int logoDw = logoCanvas.getDisplayWidth();
            int logoDh = logoCanvas.getDisplayHeight();
            int textDw = textCanvas.getDisplayWidth();
            int textDh = textCanvas.getDisplayHeight();
            // center logo and text as a group, keeping at least 8 on each side
            int padding = (width - logoDw - textDw - 8) >> 1;
            if (padding < 8) {
                padding = 8;
            }
            int logoRight = padding + logoDw;
            logoCanvas.setDpBounds(padding, (height - logoDh) >> 1,
                    logoRight, (height + logoDh) >> 1);
            // This is the room left for text after both paddings, the logo and the 8 gap, which is
            // 322-37-37-40-8 = 200 in the example above. A view no wider than the logo plus 24
            // makes it zero or negative, and layout then throws.
            int maxWidth = width - padding - padding - logoDw - 8;
            if (maxWidth <= 0) {
                throw new IllegalArgumentException("width of view is too small!!");
            }
            // Vertical centring: a text 40 high in a view 96 high gets top 28 and bottom 68.
            int top = (height - textDh) >> 1;
            textCanvas.setMaxWidthDp(maxWidth);
            textCanvas.setDpBounds(logoRight + 8, top, width - padding, height - top);
        } else {
            int textDw = textCanvas.getDisplayWidth();
            int textDh = textCanvas.getDisplayHeight();
            int padding;
            if (width - textDh > 16) {
                padding = (width - textDw) >> 1;
            } else {
                padding = 8;
            }
            int top = (height - textDh) >> 1;
            // The text may use the full width minus 8 on each side.
            textCanvas.setMaxWidthDp(width - 16);
            textCanvas.setDpBounds(padding, top, width - padding, height - top);
        }
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        // The easy draw path paints only the background.
        backgroundCanvas.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Focus shows the focus drawable in place of the gray background, and the logo is drawn
        // last, over the text.
        if (isFocused()) {
            focusCanvas.drawIfVisible(canvas);
        } else {
            backgroundCanvas.drawIfVisible(canvas);
        }
        textCanvas.drawIfVisible(canvas);
        if (logoCanvas.hasDrawable()) {
            logoCanvas.drawIfVisible(canvas);
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Dropping the text lets a recycled row start empty until setRightText binds a new label.
        textCanvas.setText((CharSequence) null);
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusCanvas.setDrawable(drawable);
    }

    public void setTextColor(@ColorInt int color) {
        textCanvas.setTextColor(color);
    }

    public void setRightText(CharSequence rightText) {
        // Unchanged text skips both the set and the size request, which avoids a new size pass on
        // every rebind.
        if (!TextUtils.equals(rightText, textCanvas.getText())) {
            textCanvas.setText(rightText);
            requestActualSizeChanged();
        }
    }

    public void setLeftLogoDrawable(Drawable drawable) {
        logoCanvas.setDrawable(drawable);
    }
}
