/*
 * Swaps the focus shadow for an orange rounded background. A non-empty backgroundUrl is loaded;
 * otherwise the default or one fixed resource is used, whatever the uiType.
 */
package com.tencent.qqlivetv.arch.css;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.item.ItemData;

public class OrangeRound100Css extends TextColorCss {

    @Override
    protected void updateShadow(@Nullable ItemData data) {
        if ((data != null) && !TextUtils.isEmpty(data.backgroundUrl)) {
            shadowDrawable.loadUrl(data.backgroundUrl);
            return;
        }
        if (!shadowDrawable.applyDefault()) {
            shadowDrawable.setResId(R.drawable.common_100_orange_round);
        }
    }
}
