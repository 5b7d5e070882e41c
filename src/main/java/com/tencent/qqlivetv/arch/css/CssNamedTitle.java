/*
 * Variant of CssDualImage whose title color can come from a caller-supplied color string when the
 * item has no titleColor. The shadow binding is inherited unchanged; only the order of title color
 * sources differs.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssNamedTitle extends CssDualImage {
    /**
     * Color string that is parsed only when the item gives no titleColor and uiType is UI_NORMAL;
     * empty means there is no fallback.
     */
    private String fallbackText = "";

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        super.updateShadow(data);
    }

    @Override
    protected void bindTitleColor(ItemData data) {
        // An item color wins when present; a null or empty one skips parseColor instead of
        // throwing into the catch.
        if (data != null && !TextUtils.isEmpty(data.titleColor)) {
            try {
                titleColor.set(parseColor(data.titleColor));
            } catch (Exception ignored) {
                if (!titleColor.applyPendingColor()) {
                    titleColor.set(colorOf(uiType.pickColor(
                            R.color.white,
                            R.color.ui_color_brown_100
                    )));
                }
            }
        } else if (uiType == UiType.UI_NORMAL) {
            if (!TextUtils.isEmpty(fallbackText)) {
                try {
                    titleColor.set(parseColor(fallbackText));
                } catch (Exception ignored) {
                    if (!titleColor.applyPendingColor()) {
                        titleColor.set(colorOf(uiType.pickColor(
                                R.color.white,
                                R.color.ui_color_brown_100
                        )));
                    }
                }
            } else {
                if (!titleColor.applyPendingColor()) {
                    titleColor.set(colorOf(uiType.pickColor(
                            R.color.white,
                            R.color.ui_color_brown_100
                    )));
                }
            }
        } else {
            // Non-normal UI types ignore fallbackText and go straight to the pending or UI-type
            // color.
            if (!titleColor.applyPendingColor()) {
                titleColor.set(colorOf(uiType.pickColor(
                        R.color.white,
                        R.color.ui_color_brown_100
                )));
            }
        }
    }

    /**
     * Takes effect on the next bindData; a null value counts as empty for TextUtils.isEmpty.
     */
    public void setFallbackText(String fallbackText) {
        this.fallbackText = fallbackText;
    }
}
