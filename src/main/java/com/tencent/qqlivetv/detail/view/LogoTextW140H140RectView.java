/*
 * Draws a square tile with a logo in a fixed box near the top, a title below it and an optional
 * badge that overhangs the top edge. Logos can be set directly as Drawables, or loaded from URLs
 * through CssNetworkDrawable loaders. Each loader's property-change callback copies the loaded
 * result into the matching canvas. The title is kept in two text canvases: the one shown unfocused
 * is drawn over the gray background, and the one shown focused is single-line with marquee
 * ellipsis and drawn over focusShadow. onDrawText picks between these sets by checking isFocused
 * at draw time rather than by toggling visibility.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.Observable;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjcanvas.TextCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class LogoTextW140H140RectView extends SpecifySizeView
{
    private DrawableCanvas background = new DrawableCanvas();
    private DrawableCanvas focusShadow = new DrawableCanvas();
    private DrawableCanvas logo = new DrawableCanvas();
    private DrawableCanvas focusLogo = new DrawableCanvas();

    /**
     * These loaders feed the logo and focusLogo canvases through logoCallback and
     * focusLogoCallback.
     */
    private CssNetworkDrawable logoDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable focusLogoDrawable = new CssNetworkDrawable();

    protected TextCanvas mainText = new TextCanvas();
    protected TextCanvas focusMainText = new TextCanvas();
    protected DrawableCanvas newLogo = new DrawableCanvas();

    public LogoTextW140H140RectView(Context context) {
        super(context);
        initView();
    }

    public LogoTextW140H140RectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LogoTextW140H140RectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addCanvas(background);
        addCanvas(focusShadow);
        addCanvas(logo);
        addCanvas(focusLogo);
        addCanvas(mainText);
        addCanvas(focusMainText);
        addCanvas(newLogo);

        background.setFillMode(7);
        background.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_gray));
        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
        // The badge is loaded up front but stays hidden until setIsNewVisible(true).
        newLogo.setDrawable(DrawableCache.getDrawable(R.drawable.icon_new));
        newLogo.setVisible(false);

        mainText.setTextSizeDp(24.0F);
        mainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));

        focusMainText.setTextSizeDp(24.0F);
        focusMainText.setMaxLines(1);
        focusMainText.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
        // Only the focused copy of the title is limited to one line and scrolls. The unfocused
        // copy has no line limit set here.
        focusMainText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        focusMainText.setMarqueeRepeatLimit(-1);
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // The easy path needs only the background bounds, because onDrawEasy paints nothing else.
        background.setDpBounds(-20,-20,w+20,h+20);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean defChanged) {
        super.onSizeChanged(w, h, defChanged);
        // 四周扩散20dp
        background.setDpBounds(-20,-20,w+20,h+20);
        focusShadow.setDpBounds(-20,-20,w+20,h+20);;

        // Both logos share a fixed 56×56 box from x 42 to 98, which is horizontally centred when w
        // is 140.
        logo.setDpBounds(42,24,98,80);
        focusLogo.setDpBounds(42,24,98,80);

        // The badge box is 66×40 and starts 26 dp above the top edge, so it overhangs the tile.
        newLogo.setDpBounds(68,-26,134,14);

        int maxTitleWidth = w;
        int titleWidth = mainText.getDisplayWidth();
        int titleHeight = mainText.getDisplayHeight();
        int maxPadding = 8;
        // The title is centred, but its inset never drops below 8 dp. With w 140 and a title 100
        // wide the inset is 20, giving bounds 20..120. A title 130 wide would give 5, which is
        // raised to 8, giving bounds 8..132.
        int leftPadding = (maxTitleWidth - titleWidth) / 2;
        if(leftPadding < maxPadding)
            leftPadding = maxPadding;
        mainText.setDpBounds(leftPadding,92,maxTitleWidth-leftPadding,92+titleHeight);

        // The focused title is capped at w minus 16, which is 124 for w 140, and it shares the
        // unfocused title's rectangle.
        focusMainText.setMaxWidthDp(w - maxPadding*2);
        focusMainText.setDpBounds(leftPadding,92,maxTitleWidth-leftPadding,92+titleHeight);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        background.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        // Focus state, not canvas visibility, chooses between the shadow with the focused title
        // and the gray background with the normal title.
        if (isFocused()) {
            focusShadow.drawIfVisible(canvas);
            focusMainText.drawIfVisible(canvas);
        } else {
            background.drawIfVisible(canvas);
            mainText.drawIfVisible(canvas);
        }
        // The focus logo is used only while focused and only if it has a drawable. Otherwise the
        // normal logo is drawn in both states.
        if (isFocused() && focusLogo.hasDrawable())
            focusLogo.drawIfVisible(canvas);
        else
            logo.drawIfVisible(canvas);

        // The badge is drawn last so it sits on top of everything else.
        newLogo.drawIfVisible(canvas);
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
        logo.setDrawable(null);
        focusLogo.setDrawable(null);
        // The badge is hidden and the focus shadow drawable is dropped, but the gray background
        // stays.
        newLogo.setVisible(false);
        focusShadow.setDrawable(null);
        logoDrawable.clear();
        focusLogoDrawable.clear();
    }

    public void setText(CharSequence chars) {
        mainText.setText(chars);
        // Both title canvases get the same text, so it shows in either focus state.
        focusMainText.setText(chars);
        dirty();
    }

    public void setTextColor(@ColorInt int color) {
        mainText.setTextColor(color);
        focusMainText.setTextColor(color);
    }

    public void setTextSize(int textSize) {
        mainText.setTextSizeDp((float) textSize);
        focusMainText.setTextSizeDp((float) textSize);
    }

    public void setFocusMainTextColor(ColorStateList stateList) {
        mainText.setTextColors(stateList);
        focusMainText.setTextColors(stateList);
    }

    public void setLogo(String logoUrl) {
        // The callback is registered before loading starts, and the result arrives through
        // logoCallback.
        logoDrawable.addOnPropertyChangedCallback(logoCallback);
        logoDrawable.loadUrl(logoUrl);
    }

    public void setFocusLogo(String logoUrl) {
        focusLogoDrawable.addOnPropertyChangedCallback(focusLogoCallback);
        focusLogoDrawable.loadUrl(logoUrl);
    }

    /**
     * A Drawable given here goes straight to the canvas, without the network loader.
     */
    public void setLogo(Drawable logo) {
        this.logo.setDrawable(logo);
        dirty();
    }

    public void setFocusLogo(Drawable logo) {
        this.focusLogo.setDrawable(logo);
        dirty();
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        focusShadow.setDrawable(drawable);
        dirty();
    }

    public void setIsNewVisible(boolean isVisible) {
        newLogo.setVisible(isVisible);
        dirty();
    }

    /**
     * Only a BitmapDrawable result is accepted. Any other result, including null, clears the logo.
     */
    private Observable.OnPropertyChangedCallback logoCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Drawable drawable = ((CssNetworkDrawable) sender).get();
            if (drawable instanceof BitmapDrawable) {
                logo.setDrawable(drawable);
            } else {
                logo.setDrawable(null);
            }
        }
    };

    /**
     * This mirrors logoCallback but targets the focus logo canvas.
     */
    private Observable.OnPropertyChangedCallback focusLogoCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Drawable drawable = ((CssNetworkDrawable) sender).get();
            if (drawable instanceof BitmapDrawable) {
                focusLogo.setDrawable(drawable);
            } else {
                focusLogo.setDrawable(null);
            }
        }
    };
}
