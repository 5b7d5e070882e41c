/*
 * Base for logo-text cards: it returns a ViewBackgroundCss as the style sheet through the
 * createCss hook, which subclasses can override, and its setTitle does nothing.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.annotation.Nullable;

import com.tencent.qqlivetv.arch.css.FocusShadowCss;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.css.ViewBackgroundCss;

public abstract class BaseLogoViewModel extends LogoTextViewBaseModel {
    @Override
    @Nullable
    public FocusShadowCss createStyleSheet() {
        return createCss();
    }

    @Nullable
    public TextCss createCss() {
        return new ViewBackgroundCss();
    }

    public void setTitle(String title) {

    }
}
