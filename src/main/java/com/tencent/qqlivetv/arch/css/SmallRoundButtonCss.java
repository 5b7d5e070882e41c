/*
 * Replaces the focus shadow with a small rounded button background, with text colors from
 * TextColorCss. A non-empty buttonBackground supplies smallUrl ahead of backgroundUrl, and both
 * load with the same two Rect values. Otherwise the default or a 56 button resource picked by
 * uiType is used.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class SmallRoundButtonCss extends TextColorCss {

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (data != null) {
            if (!data.buttonBackground.isEmpty()) {
                shadowDrawable.loadUrlWithRects(data.buttonBackground.smallUrl, new Rect(50, 20, 50, 20), new Rect(50, 20, 110, 75));
                return;
            }
            if (!TextUtils.isEmpty(data.backgroundUrl)) {
                shadowDrawable.loadUrlWithRects(data.backgroundUrl, new Rect(50, 20, 50, 20), new Rect(50, 20, 110, 75));
                return;
            }

        }
        // Reached with a null item or with neither source set; the third quad entry repeats the
        // normal resource.
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_vip,
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_doki));
        }
    }
}
