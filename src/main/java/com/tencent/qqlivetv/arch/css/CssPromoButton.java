/*
 * Focus background for a promotional button built on TextColorCss. An item's buttonBackground URL
 * wins over focusBgUrl, and both are loaded with the same rects. Otherwise a per-UI-type button
 * drawable is used.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssPromoButton extends TextColorCss {
    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (data != null) {
            // buttonBackground must be non-null whenever data is, because isEmpty is called on it
            // directly.
            if (!data.buttonBackground.isEmpty()) {
                shadowDrawable.loadUrlWithRects(
                        data.buttonBackground.url,
                        new Rect(50, 20, 50, 20),
                        new Rect(50, 20, 110, 75)
                );
                return;
            } else if (!TextUtils.isEmpty(data.focusBgUrl)) {
                shadowDrawable.loadUrlWithRects(
                        data.focusBgUrl,
                        new Rect(50, 20, 50, 20),
                        new Rect(50, 20, 110, 75)
                );
                return;
            }
        }
        if (!shadowDrawable.applyDefault()) {
            // Unlike the dual-color buttons, the third slot uses its own child button drawable.
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_56_button_normal,
                    R.drawable.common_56_button_vip,
                    R.drawable.common_56_button_child,
                    R.drawable.common_56_button_doki
            ));
        }
    }
}
