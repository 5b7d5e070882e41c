/*
 * Changes only the fallback focused text color of TextCss. An item's parsable textColor still
 * wins, then any pending colors; otherwise white or gold is picked by uiType instead of white or
 * dark red.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public abstract class TextColorCss extends TextCss {

    @Override
    protected void updateTextColor(@Nullable ItemData data) {
        if (data != null) {
            try {
                colorState.setFocusedColorNow(parseColor(data.textColor));
                return;
            } catch (Exception e) {
            }
        }
        if (!colorState.applyPendingColors()) {
            colorState.setFocusedColorNow(colorOf(uiType.pickColor(
                    R.color.ui_color_white_100,
                    R.color.ui_color_gold_100            // 黄马甲色
            )));
        }
    }
}
