/*
 * Uses the item's backgroundUrl, with two fixed Rect values, as the shadow drawable behind the
 * TextCss text styling. Without it the default is tried, then a view background chosen from four
 * by uiType.
 */
package com.tencent.qqlivetv.arch.css;

import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class ViewBackgroundCss extends TextCss {

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if ((data != null) && !TextUtils.isEmpty(data.backgroundUrl)) {
            shadowDrawable.loadUrlWithRects(data.backgroundUrl, new Rect(20, 20, 20, 20), new Rect(20, 20, 60, 60));
        } else if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawableQuad(
                    R.drawable.common_view_bg_normal,
                    R.drawable.common_view_bg_vip,
                    R.drawable.common_view_bg_gray,
                    R.drawable.common_view_bg_doki));
        }

    }
}
