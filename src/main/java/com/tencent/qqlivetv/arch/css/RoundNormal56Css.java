/*
 * Uses the item's backgroundUrl as the shadow drawable. Without it, the code falls back to the
 * default or to a round resource chosen from two by uiType; text coloring comes from TextColorCss.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class RoundNormal56Css extends TextColorCss {
    
    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if ((data != null) && !TextUtils.isEmpty(data.backgroundUrl)) {
            shadowDrawable.loadUrl(data.backgroundUrl);
            return;
        }
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(uiType.pickDrawable(
                    R.drawable.common_56_round_normal,
                    R.drawable.common_56_round_vip
            ));
        }
    }
}
