/*
 * Shows a poster image and, while the view is focused, a separate focus image over a shadow that
 * spreads 60 dp beyond each edge. Each image comes either from a URL, loaded by a
 * CssNetworkDrawable whose callback copies the bitmap into its canvas, or from a drawable resource
 * when the URL is empty. onFocusChanged toggles visibility, and onDrawText also branches on
 * isFocused. Focused, the view draws the shadow then the focus image; unfocused, it draws only the
 * normal image. clear detaches both callbacks before clearing the loaders and canvases.
 */
package com.tencent.qqlivetv.detail.view;

import android.content.Context;
import android.databinding.Observable;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjcanvas.DrawableCanvas;
import com.tencent.qqlivetv.arch.yjview.SpecifySizeView;

public class PosterW340H140View extends SpecifySizeView
{
    private DrawableCanvas focusImage = new DrawableCanvas();
    protected DrawableCanvas focusShadow = new DrawableCanvas();
    private DrawableCanvas normalImage = new DrawableCanvas();
    private CssNetworkDrawable normalImageDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable focusImageDrawable = new CssNetworkDrawable();

    public PosterW340H140View(Context context) {
        super(context);
        initView();
    }

    public PosterW340H140View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PosterW340H140View(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addCanvas(focusImage);
        addCanvas(normalImage);
        addCanvas(focusShadow);

        focusImage.setFillMode(7);
        focusShadow.setFillMode(6);
        // This shadow is the default. setFocusShadowDrawable can replace it.
        focusShadow.setDrawable(DrawableCache.getDrawable(R.drawable.common_view_focus_shadow_normal));
    }

    @Override
    public void onSizeChangedEasy(int w, int h) {
        super.onSizeChangedEasy(w, h);
        // The easy path sets only the bounds that onDrawEasy uses, plus the shadow's.
        normalImage.setDpBounds(0,0,w,h);
        // Example: a 340×140 view gives a shadow from (-60,-60) to (400,200), which is 460×260.
        focusShadow.setDpBounds(-60,-60,w+60,h+60);
    }

    @Override
    public void onSizeChanged(int w, int h, boolean defChanged) {
        super.onSizeChanged(w, h, defChanged);
        normalImage.setDpBounds(0,0,w,h);
        focusImage.setDpBounds(0,0,w,h);
        focusShadow.setDpBounds(-60,-60,w+60,h+60);
    }

    @Override
    protected void onDrawEasy(Canvas canvas) {
        normalImage.drawForced(canvas);
    }

    @Override
    protected void onDrawText(Canvas canvas) {
        if(isFocused()) {
            // The shadow is painted before the focus image so the image sits over it.
            focusShadow.drawIfVisible(canvas);

            focusImage.drawIfVisible(canvas);
        } else {
            normalImage.drawIfVisible(canvas);
        }
    }

    @Override
    protected void onDrawNormal(Canvas canvas) {
        onDrawText(canvas);
    }

    @Override
    public void clear() {
        super.clear();
        focusImage.setDrawable(null);
        normalImage.setDrawable(null);
        // The default shadow is discarded here too, so a shadow appears after clear only once
        // setFocusShadowDrawable is called again.
        focusShadow.setDrawable(null);

        normalImageDrawable.removeOnPropertyChangedCallback(normalImageCallback);
        focusImageDrawable.removeOnPropertyChangedCallback(focusImageCallback);

        normalImageDrawable.clear();
        focusImageDrawable.clear();
    }

    public void setNormalImage(String url, @DrawableRes int defaultImageId) {
        // A null or empty URL uses the resource immediately and registers no callback.
        if (!TextUtils.isEmpty(url)) {
            normalImageDrawable.addOnPropertyChangedCallback(normalImageCallback);
            normalImageDrawable.loadUrl(url);
        } else {
            normalImage.setDrawable(DrawableCache.getDrawable(defaultImageId));
        }
    }

    public void setFocusImage(String url, @DrawableRes int defaultImageId) {
        // Same rule as setNormalImage, applied to the focus image.
        if (!TextUtils.isEmpty(url)) {
            focusImageDrawable.addOnPropertyChangedCallback(focusImageCallback);
            focusImageDrawable.loadUrl(url);
        } else {
            focusImage.setDrawable(DrawableCache.getDrawable(defaultImageId));
        }
    }

    /**
     * Only a BitmapDrawable result is used. Anything else, including null, leaves the normal image
     * empty.
     */
    private Observable.OnPropertyChangedCallback normalImageCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Drawable drawable = ((CssNetworkDrawable) sender).get();
            if (drawable instanceof BitmapDrawable) {
                normalImage.setDrawable(drawable);
            } else {
                normalImage.setDrawable(null);
            }
        }
    };

    /**
     * This mirrors normalImageCallback for the focus image canvas.
     */
    private Observable.OnPropertyChangedCallback focusImageCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Drawable drawable = ((CssNetworkDrawable) sender).get();
            if (drawable instanceof BitmapDrawable) {
                focusImage.setDrawable(drawable);
            } else {
                focusImage.setDrawable(null);
            }
        }
    };

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The visibility flags agree with the isFocused branch in onDrawText, so both must hold
        // for a canvas to be drawn.
        if(gainFocus) {
            focusImage.setVisible(true);
            focusShadow.setVisible(true);
            normalImage.setVisible(false);
        } else {
            focusImage.setVisible(false);
            focusShadow.setVisible(false);
            normalImage.setVisible(true);
        }
    }

    @Override
    public void setFocusShadowDrawable(Drawable drawable) {
        // No layout request is made, because the shadow bounds depend only on the view size.
        focusShadow.setDrawable(drawable);
    }
}
