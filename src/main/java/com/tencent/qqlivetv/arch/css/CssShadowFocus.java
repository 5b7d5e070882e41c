/*
 * Uses the same shadow rule as CssRoundShadow, but with one fallback drawable for every UI type:
 * the item's focusShadowUrl if set, else the default, else the common round focus shadow.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class CssShadowFocus extends CssSingleColor {
    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if (data != null && !TextUtils.isEmpty(data.focusShadowUrl)) {
            shadowDrawable.loadUrl(data.focusShadowUrl);
        } else if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(R.drawable.common_100_round_focus_shadow);
        }
    }
}
