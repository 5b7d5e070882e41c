/*
 * Base for curve-shaped logo-text buttons that show one logo when unfocused and another when
 * focused, each held in a network drawable. On bind, both drawables load from URLs stored in the
 * style sheet's title and subtitle text when that sheet is a TextCss. Property-change callbacks
 * then push each loaded bitmap into the subclass's LogoTextCurveH72View. The mBound flag, set only
 * through setBound, stops that URL loading so icons chosen by a subclass stay, and
 * unregisterListeners clears it again. attachLifecycle reloads both drawables, and detachLifecycle
 * clears them and empties the view.
 */
package com.tencent.qqlivetv.arch.cards;

import android.databinding.Observable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.LogoTextViewBaseModel;
import com.tencent.qqlivetv.arch.yjview.LogoTextCurveH72View;

public abstract class LogoTextCurveBaseModel extends LogoTextViewBaseModel {

    private CssNetworkDrawable logoDrawable = new CssNetworkDrawable();
    private CssNetworkDrawable focusLogoDrawable = new CssNetworkDrawable();
    /**
     * When true, bindCssDrawables returns at once and loads no style sheet URLs.
     */
    private boolean mBound = false;

    @Override
    public boolean acceptStruct(Object infoObject) {
        return bindLogoTextInfo((LogoTextViewInfo) infoObject);
    }

    @Override
    public boolean bindLogoTextInfo(LogoTextViewInfo logoTextViewInfo) {
        super.bindLogoTextInfo(logoTextViewInfo);

        bindCssDrawables();

        return true;
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner lifecycle) {
        super.attachLifecycle(lifecycle);

        // Both drawables reload on every attach, pairing with the clear in detachLifecycle.
        logoDrawable.reload();
        focusLogoDrawable.reload();
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner lifecycle) {
        super.detachLifecycle(lifecycle);

        // The drawables are cleared only while view info exists, but the view's two logos are set
        // to null either way.
        if (getViewInfo() != null) {
            logoDrawable.clear();
            focusLogoDrawable.clear();
        }

        getLogoView().setLogoDrawable(null);
        getLogoView().setFocusLogoDrawable(null);
    }

    @Override
    public void unregisterListeners() {
        super.unregisterListeners();
        // Resetting the flag lets the next bind or config change load the style sheet URLs again.
        mBound = false;

        getLogoView().clear();
    }

    /**
     * Sets a resource id on the normal logo drawable. LogoTextFollowCurveModel calls it after
     * setBound(true), so the URL loading in bindCssDrawables does not run on later binds.
     */
    public void setLogoResource(@DrawableRes int drawableRes) {
        logoDrawable.setResId(drawableRes);
    }

    /**
     * 设置焦点状态下的图标
     */
    public void setFocusLogoResource(@DrawableRes int drawableRes) {
        focusLogoDrawable.setResId(drawableRes);
    }

    private void bindCssDrawables() {
        if (mBound) {
            return;
        }

        // Only a TextCss carries the URLs; any other style sheet leaves both drawables untouched.
        // Both callbacks are added on every run that passes the mBound guard.
        FocusShadowCss css = getStyleSheet();
        if (css instanceof TextCss) {
            logoDrawable.addOnPropertyChangedCallback(logoDrawableCallback);
            focusLogoDrawable.addOnPropertyChangedCallback(focusLogoDrawableCallback);
            logoDrawable.loadUrl(((TextCss) css).titleText.get());
            focusLogoDrawable.loadUrl(((TextCss) css).subtitleText.get());
        }
    }

    private Observable.OnPropertyChangedCallback logoDrawableCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;

            Drawable bitmapDrawable = drawable.get();
            // Only bitmap drawables are shown; anything else, including null, clears the unfocused
            // logo.
            if (bitmapDrawable instanceof BitmapDrawable) {
                getLogoView().setLogoDrawable(bitmapDrawable);
            } else {
                getLogoView().setLogoDrawable(null);
            }
        }
    };

    private Observable.OnPropertyChangedCallback focusLogoDrawableCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            CssNetworkDrawable drawable = (CssNetworkDrawable) sender;

            Drawable bitmapDrawable = drawable.get();
            if (bitmapDrawable instanceof BitmapDrawable) {
                getLogoView().setFocusLogoDrawable(bitmapDrawable);
            } else {
                getLogoView().setFocusLogoDrawable(null);
            }
        }
    };

    @Override
    public void onConfigChanged(@Nullable String mainText, @Nullable UiType uiType, @Nullable String key, @Nullable String subText) {
        super.onConfigChanged(mainText, uiType, key, subText);
        // Re-runs the URL loading after the config change, unless mBound is set.
        bindCssDrawables();
    }

    @NonNull
    protected abstract LogoTextViewInfo getViewInfo();

    @NonNull
    public abstract LogoTextCurveH72View getLogoView();

    public void setBound(boolean mBound) {
        this.mBound = mBound;
    }
}
