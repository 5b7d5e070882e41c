/*
 * Replaces the focus shadow with a large rounded button background, while TextColorCss handles the
 * text. A non-empty buttonBackground supplies largeUrl ahead of backgroundUrl, and both load with
 * the same two Rect values. Without either, the default or a button resource picked by uiType is
 * used.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class LargeRoundButtonCss extends TextColorCss {

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (data != null) {
            if (!data.buttonBackground.isEmpty()) {
                shadowDrawable.loadUrlWithRects(data.buttonBackground.largeUrl, new Rect(60, 20, 60, 20), new Rect(60, 20, 140, 90));
                return;
            }
            if (!TextUtils.isEmpty(data.backgroundUrl)) {
                shadowDrawable.loadUrlWithRects(data.backgroundUrl, new Rect(60, 20, 60, 20), new Rect(60, 20, 140, 90));
                return;
            }

        }
        // Reached with a null item or with neither source set; the third quad entry repeats the
        // normal resource.
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_72_button_normal,
                    R.drawable.common_72_button_vip,
                    R.drawable.common_72_button_normal,
                    R.drawable.common_72_button_doki));
        }
    }
}
