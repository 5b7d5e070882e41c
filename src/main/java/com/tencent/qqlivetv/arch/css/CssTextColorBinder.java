/*
 * Holds a color state list whose focused color comes from the item's focusTextColor, set after the
 * ViewBackgroundCss binding. The list starts from white.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssTextColorBinder extends ViewBackgroundCss {
    public final CssColorStateList colorStateList =
            new CssColorStateList(colorOf(R.color.ui_color_white_100));

    protected void bindColor(@Nullable ItemData data) {
        if (data != null) {
            try {
                // Returns on success. Any parse failure, including null or empty text, drops
                // through to the pending colors or a UI-type white or dark red.
                colorStateList.setFocusedColorNow(parseColor(data.focusTextColor));
                return;
            } catch (Exception ignored) {
            }
        }
        if (!colorStateList.applyPendingColors()) {
            colorStateList.setFocusedColorNow(colorOf(uiType.pickColor(
                    R.color.ui_color_white_100,
                    R.color.ui_color_dark_red_100
            )));
        }
    }

    @Override
    public void bindData(@Nullable ItemData data) {
        super.bindData(data);
        bindColor(data);
    }

    @Override
    public void release() {
        super.release();
    }
}
