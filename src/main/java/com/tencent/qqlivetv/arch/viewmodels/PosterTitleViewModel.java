/*
 * Decides whether a poster's main and secondary titles show, by titleShowMode and focus, and
 * chains the bind call through overridable hooks that end in a no-op success.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.text.TextUtils;

import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;

public abstract class PosterTitleViewModel extends StructItemCompatViewModel<PosterViewInfo> {
    protected boolean isMainTextVisible(PosterViewInfo data, boolean isFocused) {
        if (null == data || TextUtils.isEmpty(data.getMainText())) {
            return false;
        }
        // Modes 0, 2 and 3 show a non-empty main text; focus plays no part here.
        return data.titleShowMode == 0
                || data.titleShowMode == 2
                || data.titleShowMode == 3;
    }

    protected boolean isSecondaryTextVisible(PosterViewInfo data, boolean isFocused) {
        if (null == data || TextUtils.isEmpty(data.getSecondaryText())) {
            return false;
        }
        // Secondary text always shows in mode 0 and, in mode 3, only while focused; mode 2, for
        // example, never shows it.
        return data.titleShowMode == 0
                || (data.titleShowMode == 3 && isFocused);
    }

    public void setSelectedState(boolean select) {
    }

    @Override
    public boolean bindData(PosterViewInfo info) {
        return bindPosterInfo(info);
    }

    /**
     * Shows the poster info. The poster models bind it under one of the names below, so each
     * default passes it on to the next: bindPosterInfo, updateView, updateViewData.
     */
    public boolean bindPosterInfo(PosterViewInfo info) {
        return updateView(info);
    }

    public boolean updateView(PosterViewInfo info) {
        return updateViewData(info);
    }

    public boolean updateViewData(PosterViewInfo info) {
        // Reports success without touching any view.
        return true;
    }

}
