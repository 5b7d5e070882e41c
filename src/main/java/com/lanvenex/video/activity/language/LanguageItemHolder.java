/*
 * Binds one Locale to a LanguageItemView and keeps its text colour and tick icon in step with
 * focus and the holder's state flag. createView must run before bindData or any focus update,
 * since both return early while the view is null.
 */
package com.lanvenex.video.activity.language;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.utils.LocaleHelper;

import java.util.Locale;

/**
 * 语言列表项
 */
public class LanguageItemHolder extends StyledViewModel<Locale> {

    private LanguageItemView languageItemView;


    @Override
    public void createView(@NonNull ViewGroup parent) {
        Context context = parent.getContext();
        languageItemView = new LanguageItemView(context);
        languageItemView.setFocusable(true);
        languageItemView.setFocusableInTouchMode(true);
        // The row has a fixed size of 322 by 96, and the view's layout places the tick and label
        // within it.
        languageItemView.setSize(322, 96);
        bindView(languageItemView);
    }

    @Override
    public void attachLifecycle(@Nullable LifecycleOwner owner) {
        super.attachLifecycle(owner);
    }

    @Override
    public void detachLifecycle(@Nullable LifecycleOwner owner) {
        super.detachLifecycle(owner);
        if (languageItemView != null) {
            // Clears the label text so a detached, reused view does not show the previous locale.
            languageItemView.clear();
        }
    }

    @Override
    public void bindData(Locale data) {
        super.bindData(data);
        if (languageItemView == null || data == null) {
            return;
        }
        // Three locales get fixed names written in their own script, and the auto locale gets a
        // fixed translate label. Any other locale shows its language name in that same language,
        // so French shows "français".
        String locale = "";
        if (data.toString().equals("zh_CN")) {
            locale = "简体中文";
        } else if (data.toString().equals("zh_TW")) {
            locale = "繁體中文";
        } else if (data.toString().equals("in")) {
            locale = "Bahasa indonesia";
        } else if (LocaleHelper.isAutoLocale(data)) {
            locale = "by Google Translate";
        } else {
            locale = data.getDisplayLanguage(data);
        }
        languageItemView.setRightText(locale);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        super.onFocusChange(view, hasFocus);
        // Every focus change restyles the row, so the tick and colour follow the highlight.
        updateFocusState();
    }

    @Override
    protected void setPosition(int position) {
        super.setPosition(position);
        // Only these two positions trigger a style refresh here.
        if (position == 2 || position == 1) {
            updateFocusState();
        }
    }

    /**
     * There are four outcomes. Flag set and focused gives white text with the disabled tick; flag
     * set and unfocused gives orange text with a tick picked by UI type. Flag clear gives white
     * text and no tick, plus the normal focus background when focused.
     */
    private void updateFocusState() {
        if (languageItemView == null) {
            return;
        }
        if (getStateFlag(1)) {
            if (languageItemView.isFocused()) {
                languageItemView.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
                languageItemView.setFocusShadowDrawable(
                        DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
                languageItemView.setLeftLogoDrawable(DrawableCache.getDrawable(R.drawable.icon_tick_disable));
            } else {
                languageItemView.setTextColor(DrawableCache.getColor(R.color.ui_color_orange_100));
                languageItemView.setLeftLogoDrawable(
                        DrawableCache.getDrawable(getUiType().pickDrawable(
                                R.drawable.icon_tick_enable,
                                R.drawable.icon_tick_golden)));
            }
        } else {
            if (languageItemView.isFocused()) {
                languageItemView.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
                languageItemView.setFocusShadowDrawable(
                        DrawableCache.getDrawable(R.drawable.common_view_bg_normal));
                languageItemView.setLeftLogoDrawable(null);
            } else {
                languageItemView.setTextColor(DrawableCache.getColor(R.color.ui_color_white_100));
                languageItemView.setLeftLogoDrawable(null);
            }
        }
    }

}
