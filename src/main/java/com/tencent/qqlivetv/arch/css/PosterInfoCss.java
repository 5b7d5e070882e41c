package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;

import com.tencent.qqlivetv.model.item.ImageInfo;

/**
 * Style of a two-line poster title (view_title_double_line): the title takes colorState, the
 * subtitle colorStateList and the background shadowDrawable. The text colours that go with the
 * picture (ImageInfo) may replace them: setImageInfo hands the picture's colours to
 * applyImageInfo (title) and applyFocusImageInfo (subtitle), which the card decides.
 */
public abstract class PosterInfoCss extends CssTextColorBinder {

    public void setImageInfo(@Nullable ImageInfo imageInfo) {
        applyImageInfo(imageInfo);
        applyFocusImageInfo(imageInfo);
    }

    protected abstract void applyImageInfo(@Nullable ImageInfo imageInfo);

    protected abstract void applyFocusImageInfo(@Nullable ImageInfo imageInfo);
}
